// Stand-in for NBT-API's NBTItem: works on a copy of the item, which getItem hands back with its tags.
package de.tr7zw.nbtapi;

import org.bukkit.inventory.ItemStack;

public class NBTItem {

	private final ItemStack item;

	public NBTItem(ItemStack item) { this.item = item.clone(); }
	public boolean hasKey(String key) { return item.nbt.containsKey(key); }
	public String getString(String key) { return (String) item.nbt.get(key); }
	public Boolean getBoolean(String key) { return Boolean.TRUE.equals(item.nbt.get(key)); }
	public void setString(String key, String value) { item.nbt.put(key, value); }
	public void setBoolean(String key, Boolean value) { item.nbt.put(key, value); }
	public void removeKey(String key) { item.nbt.remove(key); }
	public ItemStack getItem() { return item.clone(); }
}
