// Stand-in for Bukkit's Player: holds the item in its inventory's held slot.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends HumanEntity {

	private final PlayerInventory inventory = new PlayerInventory();

	public Player(String name) { super(name); }
	public ItemStack getItemInHand() { return inventory.getItem(inventory.getHeldItemSlot()); }
	public void setItemInHand(ItemStack item) { inventory.setItem(inventory.getHeldItemSlot(), item); }
	public PlayerInventory getInventory() { return inventory; }
}
