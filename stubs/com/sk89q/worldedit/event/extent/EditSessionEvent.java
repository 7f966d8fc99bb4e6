// Stand-in for WorldEdit's EditSessionEvent: lets a handler wrap the extent of an edit session.
package com.sk89q.worldedit.event.extent;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.world.World;

public class EditSessionEvent {

	private final World world;
	private Extent extent;
	private final EditSession.Stage stage;

	public EditSessionEvent(World world, Extent extent, EditSession.Stage stage) {
		this.world = world;
		this.extent = extent;
		this.stage = stage;
	}

	public World getWorld() { return world; }
	public Extent getExtent() { return extent; }
	public void setExtent(Extent extent) { this.extent = extent; }
	public EditSession.Stage getStage() { return stage; }
}
