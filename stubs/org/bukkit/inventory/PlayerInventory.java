// Stand-in for Bukkit's PlayerInventory: 36 slots, the first one held.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {

	public PlayerInventory() { super(InventoryType.PLAYER, new ItemStack[36]); }
	public ItemStack getItem(int slot) { return items[slot]; }
	public void setItem(int slot, ItemStack item) { items[slot] = item; }
	public int getHeldItemSlot() { return 0; }

	public void removeItem(ItemStack... remove) {
		for (ItemStack item : remove) {
			int slot = Arrays.asList(items).indexOf(item);
			if (slot >= 0) {
				items[slot] = null;
			}
		}
	}
}
