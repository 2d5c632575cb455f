/*
 * Plugin entry point: on enable it prepares the configuration, then registers six event listeners
 * and three command executors. Each of them gets this instance, so they all read and change the
 * same vanish state held in its public fields. That state is a list of vanished players, a list of
 * players who turned off alerts, and two maps keyed by player name that record who set each vanish
 * and when.
 */
package me.alrelio.newvanish;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.alrelio.newvanish.commands.checkvanish;
import me.alrelio.newvanish.commands.newvanish;
import me.alrelio.newvanish.commands.vanish;
import me.alrelio.newvanish.listeners.onDamageListener;
import me.alrelio.newvanish.listeners.onEntityDamageListener;
import me.alrelio.newvanish.listeners.onEntityTargetListener;
import me.alrelio.newvanish.listeners.onJoinListener;
import me.alrelio.newvanish.listeners.onLeaveListener;
import me.alrelio.newvanish.listeners.onPreprocessListener;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class NewVanish extends JavaPlugin{
	
	/**
	 * Players currently hidden, checked with contains by every component given this instance.
	 */
	public ArrayList<Player> vanished = new ArrayList<>();
	/**
	 * Players who turned alerts off with the alerts subcommand; vanish toggles send them no staff
	 * alert.
	 */
	public ArrayList<Player> alertsdisabled = new ArrayList<>();
	/**
	 * Maps a vanished player's name to the name of whoever vanished them; equal names mean a self
	 * vanish.
	 */
	public Map<String, String> vanishedby = new HashMap<String, String>();
	/**
	 * Maps a vanished player's name to the Date.toString text of when the vanish began.
	 */
	public Map<String, String> invanishfrom = new HashMap<String, String>();

	
	@Override
    public void onEnable() {
		System.out.print("[NewVanish] Running New Vanish v" + getDescription().getVersion() + " by ExampleDev\n");
		
		// Bundled defaults fill any keys missing from the loaded config, and saveDefaultConfig
		// writes the bundled file only when none exists yet.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		
		getServer().getPluginManager().registerEvents(new onJoinListener(this), this);
		getServer().getPluginManager().registerEvents(new onLeaveListener(this), this);
		getServer().getPluginManager().registerEvents(new onDamageListener(this), this);
		getServer().getPluginManager().registerEvents(new onPreprocessListener(this), this);
		getServer().getPluginManager().registerEvents(new onEntityDamageListener(this), this);
		getServer().getPluginManager().registerEvents(new onEntityTargetListener(this), this);
		
		// Each command name must be declared in the plugin descriptor for getCommand to find it.
		getCommand("vanish").setExecutor(new vanish(this));
		getCommand("newvanish").setExecutor(new newvanish(this));
		getCommand("checkvanish").setExecutor(new checkvanish(this));
		
		getCommand("newvanish").setTabCompleter(new NewVanishCompleterManager());
		
	}

	@Override
    public void onDisable() {
        System.out.print("[NewVanish] Goodbye!\n");
	}
	
}
