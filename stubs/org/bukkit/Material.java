// Stand-in for Bukkit's Material: the types the plug-in compares.
package org.bukkit;

public enum Material {
	AIR, MAP, FILLED_MAP, WHITE_BANNER, WHITE_WALL_BANNER
}
