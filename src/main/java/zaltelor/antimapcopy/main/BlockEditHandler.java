/*
 * Hooks WorldEdit edit sessions so that, just before changes are applied, each session's extent is
 * wrapped in a WorldEditNBTRemover tied to the matching Bukkit world.
 */
package zaltelor.antimapcopy.main;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.event.extent.EditSessionEvent;
import com.sk89q.worldedit.util.eventbus.Subscribe;

import org.bukkit.Bukkit;
import org.bukkit.World;

public class BlockEditHandler {

	@Subscribe
	public void wrapExtent(EditSessionEvent event) {
		if (event.getStage().equals(EditSession.Stage.BEFORE_CHANGE)) {
			World world = Bukkit.getWorld(event.getWorld().getName());
			event.setExtent(new WorldEditNBTRemover(event.getExtent(), world));
		}
	}
}
