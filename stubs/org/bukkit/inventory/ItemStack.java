// Stand-in for Bukkit's ItemStack: a type, its meta, and the NBT tags that NBT-API reads and writes.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.MapMeta;

public class ItemStack {

	private final Material type;
	private ItemMeta meta;
	public final Map<String, Object> nbt = new HashMap<>();

	public ItemStack(Material type) {
		this.type = type;
		meta = type == Material.FILLED_MAP ? new MapMeta() : new ItemMeta();
	}

	public Material getType() { return type; }
	public ItemMeta getItemMeta() { return meta.clone(); }
	public void setItemMeta(ItemMeta meta) { this.meta = meta.clone(); }

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type);
		copy.meta = meta.clone();
		copy.nbt.putAll(nbt);
		return copy;
	}
}
