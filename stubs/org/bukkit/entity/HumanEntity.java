// Stand-in for Bukkit's HumanEntity: an id and the inventory it has open.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class HumanEntity extends CommandSender {

	private final UUID uuid = UUID.randomUUID();
	public Inventory openInventory;

	public HumanEntity(String name) { super(name); }
	public UUID getUniqueId() { return uuid; }
	public void closeInventory() { openInventory = null; }
}
