// Stand-in for Bukkit's MapMeta.
package org.bukkit.inventory.meta;

import org.bukkit.map.MapView;

/**
 * Keeps only a view.
 */
public class MapMeta extends ItemMeta {

	private MapView view;

	public MapView getMapView() { return view; }
	public void setMapView(MapView view) { this.view = view; }
}
