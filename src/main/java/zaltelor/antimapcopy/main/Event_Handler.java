/*
 * Bukkit listener that enforces protection. It blocks taking a map or banner from a result slot
 * when any item in that inventory carries the AntiMapCopy tag, unless the clicker is the owner and
 * OwnerCanCopy is on. Placed protected banners are recorded in Storage, and when such a block is
 * broken its banner drop is tagged again with the stored owner. hasAntiMapCopy reads the tags into
 * a MapCopy and returns a fresh MapCopy for untagged items. On join, players with the update
 * permission are told about updates.
 */
package zaltelor.antimapcopy.main;

import de.tr7zw.nbtapi.NBTItem;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class Event_Handler implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        //Updatemessage Senden
        if (e.getPlayer().hasPermission("antimapcopy.updates") && Config.UpdateChecker && Main.Updates) {
            e.getPlayer().sendMessage(
                    "§8[§4AntiMapCopy§8] §cEs sind Updates vorhanden!\n" + "§6"
                            + "https://www.spigotmc.org/resources/AntiMapCopy.94107/");
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {
        // Type names are matched by substring, so every banner colour and wall banners count. The
        // tags are read from the banner item being placed.
        if (Config.BannerProtection && e.getBlock().getType().toString().contains("BANNER")) {
            MapCopy mapCopy = hasAntiMapCopy(e.getItemInHand());

            if (mapCopy.Protection) {
                Storage.setProtected(e.getBlock(), mapCopy);
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onBlockBreak(BlockBreakEvent e) {
        if (Config.BannerProtection) {
            // Runs at HIGH priority and ignores events already cancelled by earlier handlers, so a
            // cancelled break keeps the stored record.
            if (e.isCancelled()) {
                return;
            }
            if (e.getBlock().getType().toString().contains("BANNER")) {
                MapCopy mapCopy = Storage.isProtected(e.getBlock());
                if (mapCopy != null) {

                    // The record is removed first. Drops are then spawned by hand, banners
                    // re-tagged with the stored UUID and name, and the block is cleared to air.
                    Storage.deleteProtected(e.getBlock());

                    for (ItemStack item : e.getBlock().getDrops()) {
                        if (item.getType().toString().contains("BANNER")) {
                            e.getBlock().getWorld().dropItem(e.getBlock().getLocation(),
                                    Command_Executer.setProtection(item, mapCopy.UUID, mapCopy.Name));
                        } else {
                            e.getBlock().getWorld().dropItem(e.getBlock().getLocation(), item);
                        }
                    }
                    e.getBlock().setType(Material.AIR);
                }
            }
        }
    }

    @EventHandler
    public void onInventoryClickEvent(InventoryClickEvent e) {
        //Der Item ist der Resultat Slot in einem Create Menu
        if (e.getSlotType() == InventoryType.SlotType.RESULT) {
            if (e.getInventory().getType() != InventoryType.MERCHANT && e.getCurrentItem() != null) {
                if (e.getCurrentItem().getType().toString().equals("FILLED_MAP") || e.getCurrentItem().getType() == Material.MAP || e.getCurrentItem().getType().toString().contains("BANNER")) {

                    // suchen nach einem Item, der den Kopierschutz hat ...
                    for (ItemStack items : e.getInventory()) {
                        if (items != null) {
                            if (items.getType() != Material.AIR) {

                                MapCopy mapCopy = hasAntiMapCopy(items);
                                if (mapCopy.Protection) {
                                    // Blocked unless OwnerCanCopy is on and the clicker's UUID
                                    // equals the stored owner.
                                    if (!Config.OwnerCanCopy || !mapCopy.UUID.equals(e.getWhoClicked().getUniqueId().toString())) {
                                        e.setCancelled(true);
                                        e.getWhoClicked().sendMessage(Config.CantCopy);
                                        if (Config.CloseInvenntory) {
                                            e.getWhoClicked().closeInventory();
                                        }
                                        // Returns on the first blocking item, so the message is
                                        // sent only once per click.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Name keeps MapCopy's default when the MapCopyName tag is absent, and Protection takes the
     * stored boolean value.
     */
    private MapCopy hasAntiMapCopy(ItemStack item) {
        NBTItem nbti = new NBTItem(item);
        if (nbti.hasKey("AntiMapCopy")) {
            MapCopy mapCopy = new MapCopy();
            mapCopy.Protection = nbti.getBoolean("AntiMapCopy");
            mapCopy.UUID = nbti.getString("MapCopyOwner");
            if (nbti.hasKey("MapCopyName")) {
                mapCopy.Name = nbti.getString("MapCopyName");
            }
            return mapCopy;
        }
        return new MapCopy();
    }
}
