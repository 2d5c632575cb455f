/*
 * Keeps vanished players' names out of other players' commands and tab suggestions. A command
 * whose first argument names a vanished player can have that argument blanked. Names of vanished
 * online players are dropped from completions unless the sender has the bypass permission.
 */
package me.alrelio.newvanish.listeners;

import java.util.ArrayList;
import java.util.List;

import me.alrelio.newvanish.NewVanish;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.TabCompleteEvent;

public class onPreprocessListener implements Listener {
    NewVanish plugin;

    public onPreprocessListener(NewVanish plugin){this.plugin = plugin;}

    @EventHandler
    public void onPreprocessEvent(PlayerCommandPreprocessEvent event){
        // msg[0] is the command itself and msg[1], where the line has one, its first argument.
        String[] msg = event.getMessage().split(" ");

        for(int i = 0; i < plugin.vanished.size(); i += 1){
            // The name match ignores case, and the length check skips commands with no argument.
            // For example, with delete-cmds set and Steve vanished, "/tp Steve" sent by another
            // player becomes "/tp" joined to a single space, which gives "/tp" followed by two
            // spaces.
            if(msg.length > 1 && msg[1].equalsIgnoreCase(plugin.vanished.get(i).getName())){
                Player targeted = plugin.vanished.get(i);
                if(event.getPlayer() != targeted){
                    if(plugin.getConfig().getBoolean("delete-cmds")){
                        msg[1] = " ";
                        event.setMessage(String.join(" ", msg));
                    }
                }
            }
        }
    }

    @EventHandler
    public void onTabComplete(TabCompleteEvent event){
        if(event.getSender() instanceof Player){
            Player player = (Player) event.getSender();
            // Only offer players that are not vanished
            // The other suggestions stay; the names of vanished online players are taken out.
            List<String> completions = new ArrayList<>(event.getCompletions());
            for(Player user : Bukkit.getOnlinePlayers()){
                if(plugin.vanished.contains(user)){
                    // List.remove drops only the first exact, case-sensitive match.
                    completions.remove(user.getName());
                }
            }
            // The filtered list is built for every player sender but applied only to those without
            // newvanish.tabbypass.
            if(!player.hasPermission("newvanish.tabbypass")){
                event.setCompletions(completions);
            }
        }
    }
}
