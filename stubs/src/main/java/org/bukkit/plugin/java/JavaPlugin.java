// Stand-in for the Bukkit API: the base of a plugin's main class, which the stand-in server loads from plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private PluginDescriptionFile description;
	private ClassLoader loader;
	private File configFile;
	private FileConfiguration config;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	/** Reads plugin.yml through the loader, creates the main class it names and declares its commands. */
	public static JavaPlugin load(Server server, ClassLoader loader, File pluginsFolder) throws Exception {
		PluginDescriptionFile description;
		try(InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.server = server;
		plugin.description = description;
		plugin.loader = loader;
		plugin.configFile = new File(new File(pluginsFolder, description.getName()), "config.yml");
		description.getCommands().forEach((name, properties) ->
				plugin.commands.put(name.toLowerCase(), new PluginCommand(String.valueOf(properties.getOrDefault("usage", "/<command>")))));
		return plugin;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public FileConfiguration getConfig() {
		if(config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Reads config.yml from the data folder again, with the jar's config.yml as its defaults. */
	public void reloadConfig() {
		try {
			config = new FileConfiguration(loader.getResourceAsStream("config.yml"), configFile);
		}catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		}catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Copies the jar's config.yml to the data folder, only when no config.yml is there yet. */
	public void saveDefaultConfig() {
		if(!configFile.exists()) {
			try(InputStream in = loader.getResourceAsStream("config.yml")) {
				Files.createDirectories(configFile.getParentFile().toPath());
				Files.copy(in, configFile.toPath());
			}catch(IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
}
