// Stand-in for the Bukkit API: a player of the stand-in server; each message it receives is printed.
package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class Player extends Entity implements CommandSender {

	private final String name;
	private final Set<String> permissions = new HashSet<>();
	private final Set<Player> hidden = new HashSet<>();
	private boolean online;
	private boolean allowFlight;

	public Player(String name) {
		super(EntityType.PLAYER);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public boolean isOnline() {
		return online;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
	}

	public void hidePlayer(Plugin plugin, Player player) {
		hidden.add(player);
	}

	public void showPlayer(Plugin plugin, Player player) {
		hidden.remove(player);
	}

	public boolean canSee(Player player) {
		return !hidden.contains(player);
	}

	/** Called by the host: the player comes online with these permissions and sees everyone. */
	public void join(Collection<String> permissions) {
		this.permissions.clear();
		this.permissions.addAll(permissions);
		hidden.clear();
		online = true;
	}

	/** Called by the host: the player goes offline. */
	public void quit() {
		online = false;
	}
}
