// Stand-in for Bukkit's ItemMeta: lore and flags, handed out as copies.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.bukkit.inventory.ItemFlag;

/**
 * Only lore and flags are held, while Bukkit's ItemMeta is an interface with much more.
 */
public class ItemMeta implements Cloneable {

	private List<String> lore;
	private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

	public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
	public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
	public void addItemFlags(ItemFlag... add) { flags.addAll(Arrays.asList(add)); }
	public void removeItemFlags(ItemFlag... remove) { flags.removeAll(Arrays.asList(remove)); }
	public boolean hasItemFlag(ItemFlag flag) { return flags.contains(flag); }

	@Override
	public ItemMeta clone() {
		try {
			ItemMeta copy = (ItemMeta) super.clone();
			copy.lore = getLore();
			copy.flags = EnumSet.copyOf(flags);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
