// Stand-in for the Bukkit server: keeps the worlds, loads the plug-in from plugin.yml and dispatches its commands.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {

	public static String version = "1.21.4-R0.1-SNAPSHOT";
	private static final Map<String, World> worlds = new HashMap<>();
	private static PluginManager pluginManager;
	private static JavaPlugin plugin;

	/**
	 * Any name gives a world here, made on first request; Bukkit returns null for a world that is
	 * not loaded.
	 */
	public static World getWorld(String name) { return worlds.computeIfAbsent(name, World::new); }
	public static PluginManager getPluginManager() { return pluginManager; }
	public static String getBukkitVersion() { return version; }

	/** A server (re)start: disables the running plug-in, then loads and enables the one plugin.yml names. */
	public static JavaPlugin load(File dataFolder) throws ReflectiveOperationException {
		if (plugin != null) {
			plugin.onDisable();
		}
		Map<String, Object> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		pluginManager = new PluginManager();
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new PluginDescriptionFile(yml), dataFolder);
		plugin.onEnable();
		return plugin;
	}

	public static boolean dispatchCommand(CommandSender sender, String line) {
		String[] args = line.split(" ");
		PluginCommand command = plugin.getCommand(args[0]);
		return command != null && command.execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
	}
}
