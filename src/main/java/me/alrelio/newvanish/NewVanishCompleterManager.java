package me.alrelio.newvanish;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Completes the first argument of /newvanish with the subcommands that start with what is typed.
 */
public class NewVanishCompleterManager implements TabCompleter{
	
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		List<String> completions = new ArrayList<>();
		if(args.length == 1) {
			for(String subcommand : new String[] {"reload", "alerts", "list"}) {
				if(subcommand.startsWith(args[0].toLowerCase())) {
					completions.add(subcommand);
				}
			}
		}
		return completions;
	}

}
