// Stand-in for a Bukkit server (the host): loads one plugin, keeps the online players and fires the events that console lines describe.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.TabCompleteEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	/** Everyone who ever joined, so that a player who joins again is the same Player. */
	private final Map<String, Player> players = new HashMap<>();
	private final List<Player> online = new ArrayList<>();
	private final CommandSender console = () -> "CONSOLE";
	private final JavaPlugin plugin;

	/** Loads the plugin whose plugin.yml the loader holds, with its data folder under pluginsFolder, and enables it. */
	public Server(ClassLoader loader, File pluginsFolder) throws Exception {
		Bukkit.server = this;
		plugin = JavaPlugin.load(this, loader, pluginsFolder);
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public List<Player> getOnlinePlayers() {
		// This returns a snapshot copy, unlike Bukkit, whose online-player collection is a view
		// backed by the server, so later joins and quits do not show in a list already returned.
		return new ArrayList<>(online);
	}

	public Player getPlayerExact(String name) {
		for(Player player : online) {
			if(player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	/** Runs one console line; the README lists them. */
	public void line(String line) {
		String[] word = line.split(" ");
		try {
			if(line.startsWith("/")) {
				dispatch(console, line);
			}else if(word[0].equals("join")) {
				Player player = players.computeIfAbsent(word[1].toLowerCase(), name -> new Player(word[1]));
				if(player.isOnline()) {
					throw new IllegalArgumentException(word[1] + " is online already");
				}
				player.join(Arrays.asList(word).subList(2, word.length));
				online.add(player);
				broadcast(pluginManager.callEvent(new PlayerJoinEvent(player, player.getName() + " joined the game")).getJoinMessage());
			}else if(word[0].equals("quit")) {
				Player player = online(word[1]);
				PlayerQuitEvent event = pluginManager.callEvent(new PlayerQuitEvent(player, player.getName() + " left the game"));
				online.remove(player);
				player.quit();
				broadcast(event.getQuitMessage());
			}else if(word[0].equals("damage")) {
				print(line, new EntityDamageEvent(online(word[1]), DamageCause.valueOf(word[2])));
			}else if(word[0].equals("attack")) {
				print(line, new EntityDamageByEntityEvent(online(word[1]), new Entity(EntityType.valueOf(word[2]))));
			}else if(word[0].equals("target")) {
				print(line, new EntityTargetEvent(new Entity(EntityType.valueOf(word[1])), online(word[2])));
			}else if(word[0].equals("see")) {
				Player player = online(word[1]);
				List<String> seen = new ArrayList<>();
				for(Player other : online) {
					if(other != player && player.canSee(other)) {
						seen.add(other.getName());
					}
				}
				System.out.println(player.getName() + " sees " + seen + ", may fly: " + player.getAllowFlight());
			}else if(word.length > 1 && word[1].equals("tab")) {
				Player player = online(word[0]);
				System.out.println(tab(player, line.substring(Math.min(line.length(), word[0].length() + 5))));
			}else if(word.length > 1 && word[1].startsWith("/")) {
				Player player = online(word[0]);
				String message = pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, line.substring(word[0].length() + 1))).getMessage();
				System.out.println(player.getName() + " issued server command: " + message);
				dispatch(player, message);
			}else {
				System.out.println("Unknown line: " + line);
			}
		}catch(RuntimeException e) {
			System.out.println("Could not run '" + line + "': " + e);
		}
	}

	private Player online(String name) {
		Player player = getPlayerExact(name);
		if(player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private void broadcast(String message) {
		if(message != null && !message.isEmpty()) {
			for(Player player : online) {
				player.sendMessage(message);
			}
		}
	}

	private void print(String line, EntityEvent event) {
		System.out.println(line + ": " + (pluginManager.callEvent(event).isCancelled() ? "cancelled" : "not cancelled"));
	}

	/** A plugin command with a TabCompleter completes its arguments, any other line the online players' names. */
	private List<String> tab(Player player, String buffer) {
		int space = buffer.indexOf(' ');
		PluginCommand command = buffer.startsWith("/") && space > 0 ? plugin.getCommand(buffer.substring(1, space)) : null;
		List<String> completions = new ArrayList<>();
		if(command != null && command.getTabCompleter() != null) {
			completions.addAll(command.getTabCompleter().onTabComplete(player, command, buffer.substring(1, space), buffer.substring(space + 1).split(" ", -1)));
		}else {
			for(Player other : online) {
				completions.add(other.getName());
			}
		}
		return pluginManager.callEvent(new TabCompleteEvent(player, completions)).getCompletions();
	}

	/** Runs a plugin command; false from its executor sends the usage, an exception an internal error. */
	private void dispatch(CommandSender sender, String line) {
		String[] word = line.substring(1).split(" ");
		PluginCommand command = plugin.getCommand(word[0]);
		if(command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			// The executor runs straight away, unlike Bukkit's PluginCommand, which first tests
			// the permission that plugin.yml gives the command and stops there if the sender lacks
			// it.
			if(!command.getExecutor().onCommand(sender, command, word[0], Arrays.copyOfRange(word, 1, word.length))) {
				sender.sendMessage(command.getUsage().replace("<command>", word[0]));
			}
		}catch(RuntimeException e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			System.out.println("Exception in /" + word[0] + ": " + e);
		}
	}

	public void stop() {
		plugin.onDisable();
	}

	/** java -jar <this jar> <plugin jar>: reads console lines from standard input until stop or its end. */
	public static void main(String[] args) throws Exception {
		if(args.length != 1) {
			System.out.println("Usage: java -jar <stand-in jar> <plugin jar>");
			return;
		}
		Server server = new Server(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
			server.line(line);
		}
		server.stop();
	}
}
