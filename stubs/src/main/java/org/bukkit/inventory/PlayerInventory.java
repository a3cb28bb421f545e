// Stands in for Bukkit's org.bukkit.inventory.PlayerInventory: it prints each item given.
package org.bukkit.inventory;

import java.io.PrintStream;

public class PlayerInventory {
	private final String owner;
	private final PrintStream out;

	public PlayerInventory(String owner, PrintStream out) {
		this.owner = owner;
		this.out = out;
	}

	public void addItem(ItemStack... stacks) {
		for (ItemStack stack : stacks) {
			out.println(owner + " received " + stack.getAmount() + " x " + stack.getTypeId());
		}
	}
}
