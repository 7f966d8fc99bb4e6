// Stand-in for Bukkit's CommandSender, a class here: the console, or a player; it keeps its permissions and what it was sent.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommandSender {

	private final String name;
	public final Set<String> permissions = new HashSet<>();
	public final List<String> messages = new ArrayList<>();

	public CommandSender(String name) { this.name = name; }
	public void sendMessage(String message) { messages.add(message); }
	public String getName() { return name; }
	public boolean hasPermission(String permission) { return permissions.contains(permission); }
}
