// Stand-in for Bukkit's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Built from values passed in directly, with no InventoryView, slot or click type as in Bukkit.
 */
public class InventoryClickEvent extends Event {

	private final HumanEntity whoClicked;
	private final Inventory inventory;
	private final InventoryType.SlotType slotType;
	private final ItemStack currentItem;

	public InventoryClickEvent(HumanEntity whoClicked, Inventory inventory, InventoryType.SlotType slotType, ItemStack currentItem) {
		this.whoClicked = whoClicked;
		this.inventory = inventory;
		this.slotType = slotType;
		this.currentItem = currentItem;
	}

	public HumanEntity getWhoClicked() { return whoClicked; }
	public Inventory getInventory() { return inventory; }
	public InventoryType.SlotType getSlotType() { return slotType; }
	public ItemStack getCurrentItem() { return currentItem; }
}
