/*
 * Cancels a targeting event whenever its target is in plugin.vanished, so mobs ignore vanished
 * players.
 */
package me.alrelio.newvanish.listeners;

import me.alrelio.newvanish.NewVanish;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityTargetEvent;

public class onEntityTargetListener implements Listener {
    NewVanish plugin;

    public onEntityTargetListener(NewVanish plugin){this.plugin = plugin;}

    @EventHandler
    public void onEntityTarget(EntityTargetEvent event){
        // Mobs don't go after vanished players.
        if(plugin.vanished.contains(event.getTarget())){
            // Only the target is checked; the entity doing the targeting is never looked at.
            event.setCancelled(true);
        }
    }
}
