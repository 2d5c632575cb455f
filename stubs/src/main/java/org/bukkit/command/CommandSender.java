// Stand-in for the Bukkit API: whoever sends a command; the console holds every permission.
package org.bukkit.command;

public interface CommandSender {

	String getName();

	default void sendMessage(String message) {
		System.out.println("[to " + getName() + "] " + message);
	}

	default boolean hasPermission(String permission) {
		return true;
	}
}
