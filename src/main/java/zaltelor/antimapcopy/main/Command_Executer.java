/*
 * Handles the player command that copy-protects the held map or banner, its "delete", "help" and
 * "plugin" subcommands, and tab completion. Protection writes the NBT tags AntiMapCopy,
 * MapCopyOwner and MapCopyName through NBTItem and puts a lore line naming the owner first in the
 * lore. Deletion removes AntiMapCopy and MapCopyOwner and drops the first lore line, so the two
 * paths rely on that line staying at index 0. In both paths the held slot is first set to air and
 * then filled with the changed copy.
 */
package zaltelor.antimapcopy.main;

import de.tr7zw.nbtapi.NBTItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.MapMeta;
import org.bukkit.map.MapView;

public class Command_Executer implements CommandExecutor, TabCompleter {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Only players hold items, so any other sender just gets the NoPlayer message.
		if (!(sender instanceof Player)) {
			sender.sendMessage(Config.NoPlayer);
			return false;
		}
		Player player = (Player) sender;

		// With no arguments, the held item is protected. This needs the antimapcopy.use permission
		// and a map or banner in hand.
		if (args.length == 0) {

			if (player.hasPermission("antimapcopy.use")) {
				if (hasMap(player)) {

					ItemStack item = player.getItemInHand();

					// setProtection may return the item unchanged when it is already tagged or is
					// an unlocked map, so the slot always gets an item back.
					player.setItemInHand(new ItemStack(Material.AIR));
					player.getInventory().setItem(player.getInventory().getHeldItemSlot(),
							setProtection(item, player.getUniqueId().toString(), sender.getName(), player));
				} else {
					player.sendMessage(Config.NoMap);
				}
			} else {
				player.sendMessage(Config.NoPermission);
			}
		} else {

			if (args[0].equalsIgnoreCase("delete")) {
				if (hasMap(player)) {
					NBTItem nbti = new NBTItem(player.getItemInHand());
					// Besitzer der Karte auslesen
					String Owner = "";
					if (nbti.hasKey("MapCopyOwner")) {
						Owner = nbti.getString("MapCopyOwner");
					}
					// Either the global delete permission or, with OwnerCanRemove enabled, a
					// stored owner UUID equal to the player's own.
					if (player.hasPermission("antimapcopy.delete")
							|| (Config.RemoveOwn && player.getUniqueId().toString().equals(Owner))) {
						if (nbti.hasKey("AntiMapCopy")) {

							// Rauslöchen des NBTTags
							nbti.removeKey("AntiMapCopy");
							nbti.removeKey("MapCopyOwner");

							// Das Item noch einmal setzen (NBT Tags hat sich geändert)
							player.setItemInHand(new ItemStack(Material.AIR));
							// nbti.getItem() gives back the item carrying the changed tags, and it
							// is put into the held slot before its meta is read again.
							player.getInventory().setItem(player.getInventory().getHeldItemSlot(), nbti.getItem());
							ItemMeta meta = player.getItemInHand().getItemMeta();

							List<String> list = new ArrayList<String>();
							if (meta.getLore() != null) {
								list = meta.getLore();
							}
							// Assumes the protection lore line that setProtectionBackend inserted
							// is still the first entry.
							list.remove(0);
							meta.setLore(list);

							// Undoes the tooltip-hiding flags that setProtectionBackend added to
							// banners.
							if (Config.RemoveBannerLore && player.getItemInHand().getType().toString().contains("BANNER")) {
								meta.removeItemFlags(ItemFlag.HIDE_ATTRIBUTES);
								meta.removeItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
							}

							player.getItemInHand().setItemMeta(meta);

							// Nachricht
							player.sendMessage(Config.AntiCopyRemove);
						} else {
							// Nachricht
							player.sendMessage(Config.HasNoKey);
						}
					} else {
						// Nachricht
						player.sendMessage(Config.NoPermission);
					}
				} else {
					player.sendMessage(Config.NoMap);
				}
			}

			// These are separate ifs, so an unknown argument sends nothing and the method still
			// returns true.
			if (args[0].equalsIgnoreCase("help")) {
				player.sendMessage(Config.Help);
			}

			if (args[0].equalsIgnoreCase("plugin")) {

				player.sendMessage("§8----- §4AntiMapCopy §8-----");
				player.sendMessage("§2");
				player.sendMessage("§2Das Plugin AntiMapCopy wurde von §6Mapwright§2 programmiert!");
				player.sendMessage("§2Version: §6" + Main.pl.getDescription().getVersion());
				player.sendMessage("§2");
				player.sendMessage("§8----------------------");
			}

		}

		return true;
	}

	/**
	 * Accepts the held item when its type name is MAP with Main.minecraft18 set, or FILLED_MAP
	 * otherwise. With BannerProtection on, any type whose name contains BANNER is also accepted,
	 * so every banner colour counts.
	 */
	public static boolean hasMap(Player player){
		// Spieler hat das Item in der Hand
		if (player.getItemInHand() != null) {
			if (Main.minecraft18) {
				// Und es ist eine MAP
				if (player.getItemInHand().getType().toString().equals("MAP")) {
					return true;
				} else if (Config.BannerProtection && player.getItemInHand().getType().toString().contains("BANNER")) {
					return true;
				}
			} else {
				// Und es ist eine MAP
				if (player.getItemInHand().getType().toString().equals("FILLED_MAP")) {
					return true;
				} else if (Config.BannerProtection && player.getItemInHand().getType().toString().contains("BANNER")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same type test as hasMap for any item, but without the banner case. setProtection uses it to
	 * decide whether the lock rule applies.
	 */
	public static boolean isMap(ItemStack item){
		if (Main.minecraft18) {
			// Und es ist eine MAP
			if (item.getType().toString().equals("MAP")) {
				return true;
			}
		} else {
			// Und es ist eine MAP
			if (item.getType().toString().equals("FILLED_MAP")) {
				return true;
			}

		}
		return false;
	}

	/**
	 * Player-facing variant that sends a message for each outcome. On 1.14+ with RequireLock, an
	 * unlocked map comes back untouched with NotLocked. Banners skip that check because isMap is
	 * false for them.
	 */
	public static ItemStack setProtection(ItemStack item, String UUID, String Name, Player player) {
		if(Main.minecraft14 && Config.RequireLock && isMap(item) && !isLocked(item)){
			player.sendMessage(Config.NotLocked);
			return item;
		}else{
			NBTItem nbti = new NBTItem(item);
			if (!nbti.hasKey("AntiMapCopy")) {
				player.sendMessage(Config.AntiCopySet);
				return setProtectionBackend(item,UUID,Name);
			} else {
				player.sendMessage(Config.HasKey);
				return item;
			}

		}
	}

	/**
	 * Silent variant with no lock check and no messages, used when re-tagging banner drops.
	 */
	public static ItemStack setProtection(ItemStack item, String UUID, String Name) {
		NBTItem nbti = new NBTItem(item);
		if (!nbti.hasKey("AntiMapCopy")) {
			return setProtectionBackend(item,UUID,Name);
		} else {
			return item;
		}
	}

	/**
	 * Only called after isMap matched, so the MapMeta cast applies. A missing meta or map view
	 * counts as not locked.
	 */
	private static boolean isLocked(ItemStack item){
		MapMeta mapMeta = (MapMeta)item.getItemMeta();
		if(mapMeta == null) return false;
		MapView view = mapMeta.getMapView();
		if(view == null) return false;
		return view.isLocked();
	}

	/**
	 * Writes the three tags, then inserts the lore line at index 0. For example, Lore "§cAntiCopy
	 * from §2%player%" with Name "Steve" gives "§cAntiCopy from §2Steve" ahead of any existing
	 * lore.
	 */
	private static ItemStack setProtectionBackend(ItemStack item, String UUID, String Name){
		NBTItem nbti = new NBTItem(item);
		// Setzen des NBTTags
		nbti.setBoolean("AntiMapCopy", true);
		nbti.setString("MapCopyOwner", UUID);
		nbti.setString("MapCopyName", Name);

		// Das Item noch einmal setzen (NBT Tags hat sich geändert)
		ItemStack nbtitem = nbti.getItem();
		ItemMeta meta = nbtitem.getItemMeta();

		List<String> list = new ArrayList<String>();
		if (meta.getLore() != null) {
			list = meta.getLore();
		}
		list.add(0, Config.Lore.replace("%player%", Name));
		meta.setLore(list);

		// With RemoveBannerLore, banners get their attribute and potion-effect tooltips hidden.
		// The delete branch removes these flags again.
		if (Config.RemoveBannerLore && item.getType().toString().contains("BANNER")) {
			meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
			meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		}

		nbtitem.setItemMeta(meta);

		return nbtitem;
	}

	/**
	 * Suggests "delete" to holders of antimapcopy.delete, or to the stored owner of the held
	 * protected item when OwnerCanRemove is on. Otherwise it returns null, which leaves Bukkit's
	 * default completion.
	 */
	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		// Spieler darf alle Karten deliten
		if (sender.hasPermission("antimapcopy.delete")) {
			return Arrays.asList("delete");
		} else if (Config.RemoveOwn && sender instanceof Player) {
			Player player = (Player) sender;
			if (hasMap(player)) {
				NBTItem nbti = new NBTItem(player.getItemInHand());
				String Owner = "";
				if (nbti.hasKey("MapCopyOwner")) {
					Owner = nbti.getString("MapCopyOwner");
					if (Owner.equals(player.getUniqueId().toString())) {
						return Arrays.asList("delete");
					}
				}
			}
		}
		return null;
	}
}
