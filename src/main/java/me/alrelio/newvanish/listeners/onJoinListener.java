/*
 * On each join, hides every vanished player from the newcomer and lists the vanished players to
 * holders of newvanish.list. When the joiner is vanished and join-messages.enabled is set, the
 * public join message is replaced by a private alert to online holders of
 * newvanish.silentjoinalert.
 */
package me.alrelio.newvanish.listeners;

import me.alrelio.newvanish.NewVanish;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class onJoinListener implements Listener {
    NewVanish plugin;

    public onJoinListener(NewVanish plugin){this.plugin = plugin;}

    @EventHandler
    public void onJoin(PlayerJoinEvent event){
        Player player = event.getPlayer();
        for(int i = 0; i < plugin.vanished.size(); i += 1){
            // Hiding is set per viewer, so each vanished player must be hidden from this newcomer
            // as they arrive; the plugin instance is passed as the owner of the hide.
            player.hidePlayer(plugin, plugin.vanished.get(i));
        }
        if(player.hasPermission("newvanish.list")){
            if(plugin.vanished.size() > 0){
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("vanish-list-message")));
                // The header is sent only when the list is non-empty. It is followed by one line
                // per vanished player, with the players-name-color value placed before the display
                // name.
                for(Player p : plugin.vanished){
                    player.sendMessage(plugin.getConfig().getString("players-name-color") + p.getDisplayName());
                }
            }
        }
        if(plugin.vanished.contains(player)){
            if(plugin.getConfig().getBoolean("join-messages.enabled")){
                event.setJoinMessage("");
                for(Player other : Bukkit.getOnlinePlayers()){
                    if(other != player){
                        if(other.hasPermission("newvanish.silentjoinalert")){
                            other.sendMessage(plugin.getConfig()
                                    .getString("silent-join-messages.onJoin").replace("%player%", player.getDisplayName()));
                        }
                    }
                }
            }
        }
    }
}
