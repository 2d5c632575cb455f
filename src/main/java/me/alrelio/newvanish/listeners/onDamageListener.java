/*
 * Cancels some kinds of damage taken by players in the plugin's vanished list, each kind switched
 * on by its own damage-list key. Both kinds sit behind the top-level fall-damage key, so when that
 * key is false nothing is cancelled.
 */
package me.alrelio.newvanish.listeners;

import me.alrelio.newvanish.NewVanish;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class onDamageListener implements Listener {
    NewVanish plugin;
    public onDamageListener(NewVanish plugin){this.plugin = plugin;}

    @EventHandler
    public void onDamaged(EntityDamageEvent event){
        if(event.getEntityType() == EntityType.PLAYER){
            Player player = (Player) event.getEntity();
            if(plugin.vanished.contains(player)){
                if(plugin.getConfig().getBoolean("fall-damage")){
                    // A fall is cancelled only when damage-list.fall-damage is set; any other
                    // cause goes on to the lava check, and causes other than FALL and LAVA are
                    // never cancelled.
                    if(event.getCause() == EntityDamageEvent.DamageCause.FALL){
                        if(plugin.getConfig().getBoolean("damage-list.fall-damage")){
                            event.setCancelled(true);
                        }
                    }else{
                        if(event.getCause() == EntityDamageEvent.DamageCause.LAVA){
                            if(plugin.getConfig().getBoolean("damage-list.lava-damage")){
                                event.setCancelled(true);
                            }
                        }
                    }
                }
            }
        }
    }
}
