// Stands in for Bukkit's org.bukkit.ChatColor.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only six of Bukkit's color codes exist here.
	 */
	RED('c'), YELLOW('e'), BOLD('l'), BLUE('9'), AQUA('b'), GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
