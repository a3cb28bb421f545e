// Stands in for Bukkit's org.bukkit.block.BlockState: what a plain block holds.
package org.bukkit.block;

public class BlockState {
}
