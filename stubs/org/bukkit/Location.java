// Stand-in for Bukkit's Location: only handed on, so it needs no accessors.
package org.bukkit;

public class Location {

	public Location(World world, double x, double y, double z) { }
}
