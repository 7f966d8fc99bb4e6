// Stand-in for Bukkit's JavaPlugin: its description, data folder and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

	private PluginDescriptionFile description;
	private File dataFolder;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	/**
	 * Stub-only, since Bukkit's loader sets these up, and the getters return null until it is
	 * called.
	 */
	public final void init(PluginDescriptionFile description, File dataFolder) {
		this.description = description;
		this.dataFolder = dataFolder;
		for (String name : description.commands) {
			commands.put(name, new PluginCommand(name));
		}
	}

	public File getDataFolder() { return dataFolder; }
	public PluginDescriptionFile getDescription() { return description; }
	public PluginCommand getCommand(String name) { return commands.get(name); }
	public void onEnable() { }
	public void onDisable() { }
}
