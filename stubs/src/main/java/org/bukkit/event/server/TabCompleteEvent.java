// Stand-in for the Bukkit API: the completions offered for a Tab press, which listeners may replace.
package org.bukkit.event.server;

import java.util.List;

import org.bukkit.command.CommandSender;

public class TabCompleteEvent {

	private final CommandSender sender;
	private List<String> completions;

	public TabCompleteEvent(CommandSender sender, List<String> completions) {
		this.sender = sender;
		this.completions = completions;
	}

	public CommandSender getSender() {
		return sender;
	}

	public List<String> getCompletions() {
		return completions;
	}

	public void setCompletions(List<String> completions) {
		this.completions = completions;
	}
}
