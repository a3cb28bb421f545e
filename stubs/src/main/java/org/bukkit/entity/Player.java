// Stands in for Bukkit's org.bukkit.entity.Player: a player on the stand-in server, who prints what befalls it.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final String name;
	private final PrintStream out;
	private final PlayerInventory inventory;
	private Location location;
	private boolean op;

	public Player(String name, Location location, PrintStream out) {
		this.name = name;
		this.location = location;
		this.out = out;
		this.inventory = new PlayerInventory(name, out);
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** JnR's permissions default to op, so an operator has them and nobody else does. */
	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
	}

	public Location getLocation() {
		return location;
	}

	public boolean teleport(Location location) {
		this.location = location;
		out.println(name + " teleported to " + location.getWorld().getName() + " " + location.getBlockX() + " "
				+ location.getBlockY() + " " + location.getBlockZ());
		return true;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}
}
