// Start: the server's part in its shortest form; loads the plug-in, lets one player join and runs each typed line as that player's command.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.MapMeta;
import org.bukkit.map.MapView;

public class Console {

	public static void main(String[] args) throws Exception {
		Bukkit.load(new File("plugins/AntiMapCopy"));
		// This player prints each message to standard output instead of keeping it in its message
		// list.
		Player player = new Player("Steve") {
			@Override
			public void sendMessage(String message) {
				System.out.println(message);
			}
		};
		player.permissions.addAll(Arrays.asList("antimapcopy.use", "antimapcopy.delete", "antimapcopy.updates"));
		ItemStack map = new ItemStack(Material.FILLED_MAP);
		MapMeta meta = (MapMeta) map.getItemMeta();
		meta.setMapView(new MapView(true));
		map.setItemMeta(meta);
		player.setItemInHand(map);
		Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			Bukkit.dispatchCommand(player, line.trim());
		}
	}
}
