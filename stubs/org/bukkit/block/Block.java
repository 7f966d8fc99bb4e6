// Stand-in for Bukkit's Block: a typed position in a world.
package org.bukkit.block;

import java.util.Collection;
import java.util.Collections;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block {

	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() { return type; }
	public void setType(Material type) { this.type = type; }

	/** The item the block drops; a wall banner drops its banner. */
	public Collection<ItemStack> getDrops() {
		return type == Material.AIR ? Collections.emptyList()
				: Collections.singletonList(new ItemStack(Material.valueOf(type.name().replace("WALL_", ""))));
	}

	public World getWorld() { return world; }
	public Location getLocation() { return new Location(world, x, y, z); }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
}
