// Stand-in for Bukkit's World: blocks by position, and the items dropped in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {

	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();
	public final List<ItemStack> dropped = new ArrayList<>();

	public World(String name) { this.name = name; }
	public String getName() { return name; }
	public Block getBlockAt(int x, int y, int z) { return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(this, x, y, z)); }
	/**
	 * This only records the item; Bukkit's dropItem spawns an Item entity in the world and returns
	 * it.
	 */
	public void dropItem(Location location, ItemStack item) { dropped.add(item); }
}
