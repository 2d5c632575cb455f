// Stand-in for the Bukkit API: the colour code translation that plugins call.
package org.bukkit;

public final class ChatColor {

	/** Turns the given char into '§' wherever a colour or format code follows it. */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		char[] chars = text.toCharArray();
		for(int i = 0; i < chars.length - 1; i++) {
			if(chars[i] == altColorChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
				chars[i] = '\u00A7';
			}
		}
		return new String(chars);
	}
}
