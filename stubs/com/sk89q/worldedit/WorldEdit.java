// Stand-in for WorldEdit: its event bus.
package com.sk89q.worldedit;

import com.sk89q.worldedit.util.eventbus.EventBus;

public class WorldEdit {

	private static final WorldEdit instance = new WorldEdit();
	private final EventBus eventBus = new EventBus();

	public static WorldEdit getInstance() { return instance; }
	public EventBus getEventBus() { return eventBus; }
}
