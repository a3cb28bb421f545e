// Stands in for Bukkit's org.bukkit.inventory.ItemStack.
package org.bukkit.inventory;

/**
 * Unlike Bukkit's, amount cannot change after construction.
 */
public class ItemStack {
	private final int typeId;
	private final int amount;

	public ItemStack(int typeId, int amount) {
		this.typeId = typeId;
		this.amount = amount;
	}

	public int getTypeId() {
		return typeId;
	}

	public int getAmount() {
		return amount;
	}
}
