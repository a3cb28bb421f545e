// Stands in for Bukkit's org.bukkit.scheduler.BukkitScheduler: counts ticks and runs delayed tasks when due.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private final List<Long> due = new ArrayList<Long>();
	private long tick;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(task);
		due.add(tick + delay);
		return tasks.size();
	}

	/**
	 * Ticks pass only through this call, not on their own as on Bukkit.
	 */
	public void tick(long ticks) {
		tick += ticks;
		for (int i = 0; i < tasks.size(); i++) {
			if (due.get(i) <= tick) {
				due.set(i, Long.MAX_VALUE);
				tasks.get(i).run();
			}
		}
	}
}
