// Stand-in for Bukkit's PluginDescriptionFile: the version and commands of plugin.yml.
package org.bukkit.plugin;

import java.util.Map;
import java.util.Set;

public class PluginDescriptionFile {

	private final String version;
	public final Set<String> commands;

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(Map<String, Object> yml) {
		version = String.valueOf(yml.get("version"));
		commands = ((Map<String, Object>) yml.get("commands")).keySet();
	}

	public String getVersion() { return version; }
}
