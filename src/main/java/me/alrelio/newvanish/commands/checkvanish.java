/*
 * Handles the checkvanish command: a permitted player names an online player and, if that player
 * is in the shared vanished list, gets back the configured template filled with the player, who
 * set the vanish and when.
 */
package me.alrelio.newvanish.commands;

import me.alrelio.newvanish.NewVanish;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class checkvanish implements CommandExecutor{

	NewVanish plugin;
	public checkvanish(NewVanish plugin){
		this.plugin = plugin;
	}
	
	/**
	 * Only player senders are handled.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender instanceof Player) {
			
			Player player = (Player) sender;
			// Replies below come straight from config; only the check message gets & colour codes
			// translated.
			if(player.hasPermission("newvanish.checkvanish")){
				// Without a name the server answers with the usage.
				if(args.length == 0) {
					return false;
				}
				// Exact, case-sensitive name match against online players; null leads to the
				// unknown-target reply.
				Player target = Bukkit.getPlayerExact(args[0]);
				if(target != null) {
					if(plugin.vanished.contains(target)) {
						String invanishfrom = plugin.invanishfrom.get(target.getName());
						
						String checkvanishmsg = plugin.getConfig().getString("check-vanish-message");
						// Example: template "%player% hidden by %setby%" for Steve vanished by
						// Alex yields "Steve hidden by Alex".
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', checkvanishmsg.replaceAll("%player%", target.getName()).replaceAll("%setby%", plugin.vanishedby.get(target.getName())).replaceAll("%date%", invanishfrom)));
					}else {
						player.sendMessage(plugin.getConfig().getString("not-vanished"));
					}
				}else {
					player.sendMessage(plugin.getConfig().getString("unknown-target"));
				}
			}else {
				player.sendMessage(plugin.getConfig().getString("no-permission"));
			}
			
		}else {
			System.out.print("This command can only be executed by Players.");
		}
		// Returning true here means the usage text appears only for the missing-name case.
		return true;
	}
	
}
