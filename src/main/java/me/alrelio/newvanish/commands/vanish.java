/*
 * Toggles vanish for the sender, or for a named online player, provided the sender has the vanish
 * permission. Turning vanish on adds the player to the shared vanished list and records in the two
 * name-keyed maps who set it and when; turning it off removes all three entries. Each toggle then
 * walks every online player: when vanishing, those without seeother permission stop seeing the
 * player, and when unvanishing, everyone is told to show them again. Holders of the alert
 * permission get a staff alert unless admin alerts are off or they opted out; the rest get the
 * configured leave or join text.
 */
package me.alrelio.newvanish.commands;

import java.util.Date;

import me.alrelio.newvanish.NewVanish;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class vanish implements CommandExecutor{

	NewVanish plugin;
	public vanish(NewVanish plugin){
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		if(sender instanceof Player) {
			Player player = (Player) sender;
			// Its toString text is what checkvanish later shows for %date%.
			Date today = new Date();
			if(player.hasPermission("newvanish.vanish")) {
				
				//// Self Vanish ////
				if(args.length == 0) {
					
					/// Add/Remove Vanish SELF ///
					if(!plugin.vanished.contains(player)) {
						// The list and both maps change together, since checkvanish reads the maps
						// for any player it finds in the list.
						plugin.vanished.add(player);
						// A self vanish records the player's own name as the setter.
						plugin.vanishedby.put(player.getName(), player.getName());
						plugin.invanishfrom.put(player.getName(), today.toString());
						
						player.sendMessage(plugin.getConfig().getString("alerts.self.enabled-vanish"));
						// The flag is read again when vanish is turned off, so changing it between
						// toggles can leave flight as it was.
						if(plugin.getConfig().getBoolean("fly-for-vanished")) {
							player.setAllowFlight(true);
						}
						// Example with A vanishing, staff S holding seeother and alert, and member
						// M holding neither: S still sees A and gets the staff alert, while M
						// loses sight of A and gets the leave text if join messages are enabled.
						for(Player user : Bukkit.getOnlinePlayers()) {
								if(!user.hasPermission("newvanish.seeother") && user != player) {
									user.hidePlayer(plugin, player);
								}
								// The two branches exclude each other, so every other player gets
								// at most one message and the vanisher gets neither.
								if(user.hasPermission("newvanish.alert") && user != player){
									if(plugin.getConfig().getBoolean("admin-alerts") && !plugin.alertsdisabled.contains(user)) {
										String adminmessage = plugin.getConfig().getString("alerts.admins.enabled-vanish");
										
										user.sendMessage(ChatColor.translateAlternateColorCodes('&', adminmessage.replace("%player%", player.getDisplayName())));
									}
								}else if(!user.hasPermission("newvanish.alert") && user != player) {
									if(plugin.getConfig().getBoolean("join-messages.enabled")) {
										// Join-message text is sent without & colour translation,
										// unlike staff alerts.
										user.sendMessage(plugin.getConfig().getString("join-messages.onLeave").replace("%player%", player.getDisplayName()));
									}
								}
						}
					}else{
						// Clears exactly the three entries the enabling branch added.
						plugin.vanished.remove(player);
						plugin.vanishedby.remove(player.getName());
						plugin.invanishfrom.remove(player.getName());
						
						player.sendMessage(plugin.getConfig().getString("alerts.self.disabled-vanish"));
						if(plugin.getConfig().getBoolean("fly-for-vanished")) {
							player.setAllowFlight(false);
						}
						for(Player user : Bukkit.getOnlinePlayers()) {
							// Shown to everyone, including the player, without checking who was
							// hidden before.
							user.showPlayer(plugin, player);
							if(user.hasPermission("newvanish.alert") && user != player){
								if(plugin.getConfig().getBoolean("admin-alerts") && !plugin.alertsdisabled.contains(user)) {
									String adminmessage = plugin.getConfig().getString("alerts.admins.disabled-vanish");
									user.sendMessage(ChatColor.translateAlternateColorCodes('&', adminmessage.replace("%player%", player.getDisplayName())));
								}
							}else if(!user.hasPermission("newvanish.alert") && user != player) {
								if(plugin.getConfig().getBoolean("join-messages.enabled")) {
									// Unvanishing sends the onJoin text where vanishing sent
									// onLeave.
									user.sendMessage(plugin.getConfig().getString("join-messages.onJoin").replace("%player%", player.getDisplayName()));
								}
							}
					}
				
					
				}
				
				//// Vanish OTHER ////
				}else {
					// Only the first argument is read as a player name; any further ones are
					// ignored.
					Player target = Bukkit.getPlayerExact(args[0]);
					// A name with no online player goes to the unknown-target reply.
					if(target != null && target.isOnline()) {
						
						/// Add/Remove Vanish OTHER ///
						if(!plugin.vanished.contains(target)) {
							plugin.vanished.add(target);
							// The sender's name is stored as the setter, so checkvanish reports
							// who vanished the target.
							plugin.vanishedby.put(target.getName(), player.getName());
							plugin.invanishfrom.put(target.getName(), today.toString());
							
							String fromother = plugin.getConfig().getString("alerts.from-other.enabled-vanish");
							String other = plugin.getConfig().getString("alerts.other.enabled-vanish");
							
							// The target learns who vanished them through %other%, and the sender
							// learns whom through %target%.
							target.sendMessage(ChatColor.translateAlternateColorCodes('&', fromother.replace("%other%", player.getDisplayName())));
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', other.replace("%target%", target.getDisplayName())));
							if(plugin.getConfig().getBoolean("fly-for-vanished")) {
								target.setAllowFlight(true);
							}
							for(Player user : Bukkit.getOnlinePlayers()) {
									// Hiding and both alert branches skip the target.
									if(!user.hasPermission("newvanish.seeother") && user != target) {
										user.hidePlayer(plugin, target);
									}
									// Only the target is excluded, so a sender holding the alert
									// permission gets this staff alert in addition to their own
									// confirmation.
									if(user.hasPermission("newvanish.alert") && user != target){
										if(plugin.getConfig().getBoolean("admin-alerts") && !plugin.alertsdisabled.contains(user)) {
											String adminmessage = plugin.getConfig().getString("alerts.admins.enabled-vanish");
											
											user.sendMessage(ChatColor.translateAlternateColorCodes('&', adminmessage.replace("%player%", target.getDisplayName())));
										}
									}else if(!user.hasPermission("newvanish.alert") && user != target) {
										if(plugin.getConfig().getBoolean("join-messages.enabled")) {
											user.sendMessage(plugin.getConfig().getString("join-messages.onLeave").replace("%player%", target.getDisplayName()));
										}
									}
							}
						}else{
							plugin.vanished.remove(target);
							plugin.vanishedby.remove(target.getName());
							plugin.invanishfrom.remove(target.getName());
							
							String fromother = plugin.getConfig().getString("alerts.from-other.disabled-vanish");
							String other = plugin.getConfig().getString("alerts.other.disabled-vanish");
							target.sendMessage(ChatColor.translateAlternateColorCodes('&', fromother.replace("%other%", player.getDisplayName())));
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', other.replace("%target%", target.getDisplayName())));
							if(plugin.getConfig().getBoolean("fly-for-vanished")) {
								target.setAllowFlight(false);
							}
							for(Player user : Bukkit.getOnlinePlayers()) {
								// As when enabling, the sender can also receive the staff alert or
								// join text about the target.
								user.showPlayer(plugin, target);
								// Both alert branches skip the target.
								if(user.hasPermission("newvanish.alert") && user != target){
									if(plugin.getConfig().getBoolean("admin-alerts") && !plugin.alertsdisabled.contains(user)) {
										String adminmessage = plugin.getConfig().getString("alerts.admins.disabled-vanish");
										user.sendMessage(ChatColor.translateAlternateColorCodes('&', adminmessage.replace("%player%", target.getDisplayName())));
									}
								}else if(!user.hasPermission("newvanish.alert") && user != target) {
									if(plugin.getConfig().getBoolean("join-messages.enabled")) {
										user.sendMessage(plugin.getConfig().getString("join-messages.onJoin").replace("%player%", target.getDisplayName()));
									}
								}
						}
					
						
					}
					}else {
						player.sendMessage(plugin.getConfig().getString("unknown-target"));
					}
					
				}
			}else {
				player.sendMessage(plugin.getConfig().getString("no-permission"));
			}
			
		}else {
			// Console senders get only this line on standard output.
			System.out.print("This command can only be executed by Players.");
		}
		
		// Always true, so Bukkit never prints the usage text for this command.
		return true;
	}
	
}
