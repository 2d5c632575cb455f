/*
 * Handles the newvanish command: with no argument it prints the version, otherwise it runs the
 * reload, alerts or list subcommand, each behind its own permission. alerts toggles the sender's
 * entry in the shared alertsdisabled list, which vanish toggles check before sending staff alerts.
 * list prints each player in the shared vanished list. Console senders and unknown subcommands get
 * no reply.
 */
package me.alrelio.newvanish.commands;

import me.alrelio.newvanish.NewVanish;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class newvanish implements CommandExecutor{
	
	NewVanish plugin;
	public newvanish(NewVanish plugin){
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender instanceof Player) {
			
			Player player = (Player) sender;
			
			if(args.length == 0) {
				
				player.sendMessage("§3[NewVanish] §7> §2Running §bNewVanish §3v" + plugin.getDescription().getVersion() + " §bby ExampleDev");
				
			}else if(args[0].equalsIgnoreCase("reload")){
				if(player.hasPermission("newvanish.reload")) {
					
					// Rereads the config file from disk, then writes the loaded values back to it.
					plugin.reloadConfig();
					plugin.saveConfig();
					
					player.sendMessage("§3[NewVanish] §7> §aPlugin's data reloaded succesfully.");
				}else {
					player.sendMessage(plugin.getConfig().getString("no-permission"));
				}
			}else if(args[0].equalsIgnoreCase("alerts")) {
				if(player.hasPermission("newvanish.alerts")) {
					
					// Toggle: the first use adds the player and reports alerts off, the next
					// removes them and reports alerts on.
					if(!plugin.alertsdisabled.contains(player)) {
						
						plugin.alertsdisabled.add(player);
						player.sendMessage(plugin.getConfig().getString("alerts-disabled"));
						
					}else {
						
						plugin.alertsdisabled.remove(player);
						player.sendMessage(plugin.getConfig().getString("alerts-enabled"));
					
					}
					
				
				}else {
					player.sendMessage(plugin.getConfig().getString("no-permission"));
				}
			}else if(args[0].equalsIgnoreCase("list")) {
				if(player.hasPermission("newvanish.list")) {
					
					// Only the header gets & codes translated; each entry is prefixed with the raw
					// players-name-color text.
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("vanish-list-message")));
					// An empty list prints just the header.
					for(Player p : plugin.vanished){
						player.sendMessage(plugin.getConfig().getString("players-name-color")+p.getDisplayName());
					}
					
				}else {
					player.sendMessage(plugin.getConfig().getString("no-permission"));
				}
			}
	
		}
		// Always true, so Bukkit never shows this command's usage text.
		return true;
	}

}
