// Stand-in for Bukkit's MapView: a map, locked or not.
package org.bukkit.map;

public class MapView {

	private final boolean locked;

	public MapView(boolean locked) { this.locked = locked; }
	public boolean isLocked() { return locked; }
}
