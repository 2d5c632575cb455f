/*
 * When a vanished player quits with join-messages.enabled set, the public quit message is
 * suppressed. Online holders of newvanish.silentjoinalert get the onLeave text instead, with
 * %player% replaced by the leaving player's display name.
 */
package me.alrelio.newvanish.listeners;

import me.alrelio.newvanish.NewVanish;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class onLeaveListener implements Listener {
    NewVanish plugin;

    public onLeaveListener(NewVanish plugin){this.plugin = plugin;}

    @EventHandler
    public void onLeave(PlayerQuitEvent event){
        Player player = event.getPlayer();
        if(plugin.vanished.contains(player)){
            if(plugin.getConfig().getBoolean("join-messages.enabled")){
                // The quit message is cleared; other online holders of newvanish.silentjoinalert
                // get the onLeave text instead.
                event.setQuitMessage("");
                for(Player other : Bukkit.getOnlinePlayers()){
                    // The leaving player is skipped by reference comparison, so it gets no alert
                    // about its own departure.
                    if(other != player){
                        if(other.hasPermission("newvanish.silentjoinalert")){
                            other.sendMessage(plugin.getConfig()
                                    .getString("silent-join-messages.onLeave").replace("%player%", player.getDisplayName()));
                        }
                    }
                }
            }
        }
    }
}
