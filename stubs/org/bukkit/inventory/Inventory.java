// Stand-in for Bukkit's Inventory: a typed row of slots.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Iterator;

import org.bukkit.event.inventory.InventoryType;

/**
 * A class over the passed array, unlike Bukkit's interface.
 */
public class Inventory implements Iterable<ItemStack> {

	private final InventoryType type;
	protected final ItemStack[] items;

	public Inventory(InventoryType type, ItemStack... items) {
		this.type = type;
		this.items = items;
	}

	public InventoryType getType() { return type; }

	@Override
	public Iterator<ItemStack> iterator() { return Arrays.asList(items).iterator(); }
}
