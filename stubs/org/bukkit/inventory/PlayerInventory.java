// Stand-in for Bukkit's PlayerInventory: 36 slots, of which "held" is the one in hand.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {

	public int held;

	public PlayerInventory() { super(InventoryType.PLAYER, new ItemStack[36]); }
	public ItemStack getItem(int slot) { return items[slot]; }
	public void setItem(int slot, ItemStack item) { items[slot] = item; }
	public int getHeldItemSlot() { return held; }
}
