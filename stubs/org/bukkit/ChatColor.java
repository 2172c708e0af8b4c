/*
 * Stand-in for Bukkit's ChatColor, which no registry reached here serves: only the colours
 * that the plug-in uses. Compiled with the plug-in, kept out of its jar.
 */
package org.bukkit;

public enum ChatColor {
	GRAY('7'), GOLD('6'), RED('c'), GREEN('a'), AQUA('b'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
