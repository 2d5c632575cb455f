/*
 * Cancels each entity-damage event whose damager is in plugin.vanished, so a vanished player
 * cannot hurt mobs or other players.
 */
package me.alrelio.newvanish.listeners;

import me.alrelio.newvanish.NewVanish;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class onEntityDamageListener implements Listener {
    NewVanish plugin;

    public onEntityDamageListener(NewVanish plugin){this.plugin = plugin;}

    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent event){
        // A vanished player can't hurt anything.
        if(plugin.vanished.contains(event.getDamager())){
            // Only the damager is checked here; damage that a vanished player takes passes through
            // this handler.
            event.setCancelled(true);
        }
    }
}
