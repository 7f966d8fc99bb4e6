// Stand-in for Bukkit's InventoryType.
package org.bukkit.event.inventory;

public enum InventoryType {
	WORKBENCH, MERCHANT, PLAYER;

	public enum SlotType {
		RESULT
	}
}
