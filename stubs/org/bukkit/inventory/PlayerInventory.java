// Stand-in for Bukkit's PlayerInventory: 36 slots, of which "held" is the one in hand.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {

	public int held;

	public PlayerInventory() { super(InventoryType.PLAYER, new ItemStack[36]); }
	public ItemStack getItem(int slot) { return items[slot]; }
	public void setItem(int slot, ItemStack item) { items[slot] = item; }
	public int getHeldItemSlot() { return held; }

	// As in Bukkit, the first stack of the same type and tags goes, not only the same object.
	public void removeItem(ItemStack... remove) {
		for (ItemStack item : remove) {
			for (int slot = 0; slot < items.length; slot++) {
				if (items[slot] != null && items[slot].getType() == item.getType() && items[slot].nbt.equals(item.nbt)) {
					items[slot] = null;
					break;
				}
			}
		}
	}
}
