/*
 * Handles finish signs whose second line is 2. A player with JnR.create who writes [JnR] and 2
 * gets the lines rewritten to coloured text, and right-clicking a sign with that coloured text
 * finishes the run. Finishing teleports the player to the DieLocation entry in plugin.daten when
 * one exists and adds plugin.amount of plugin.itemID. Operators skip the cooldown; every other
 * player sits in this listener's click list until a delayed task removes them.
 */
package Evsavex;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class SignListener2 implements Listener {
	
	public ChatColor red = ChatColor.RED;
	public ChatColor yellow = ChatColor.YELLOW;
	public ChatColor bold = ChatColor.BOLD;
	public ChatColor blue = ChatColor.BLUE;
	public ChatColor auqa = ChatColor.AQUA;
	/**
	 * Cooldown list for sign 2 alone; the other listeners keep their own lists, so finishing here
	 * does not block them.
	 */
	private LinkedList<Player> click = new LinkedList();
	
	public JnRMain plugin;

	public ItemStack item;
	
	public SignListener2(JnRMain plugin) {
		this.plugin = plugin;
				
		}
	
	//Sign Create Event
	

	
	@EventHandler (priority = EventPriority.NORMAL)
	public void onSignCreateEvent(SignChangeEvent event) {
		
		// All three tests must hold; contains lets surrounding text pass, e.g. "22" on the second
		// line matches and is then replaced by the coloured 2.
		if (event.getPlayer().hasPermission("JnR.create") && event.getLine(0).contains("[JnR]") && event.getLine(1).contains("2")) {
			
			// These setLine calls prefix colour codes that a player cannot write on a sign, so the click
			// check below looks for them to know a sign made with JnR.create.
			event.setLine(0, ChatColor.BLUE + "[JnR]");
			event.setLine(1, ChatColor.GREEN + "2");
			event.getPlayer().sendMessage(ChatColor.GREEN + "Successful created.");
		}
		
	}
	
	//Sign Event
	
	@EventHandler (priority = EventPriority.NORMAL)
	public void onSignEvent(PlayerInteractEvent event) {
		
		// getClickedBlock is null for clicks into the air, so it is checked before getState, and
		// the instanceof test makes the cast below hold.
		if (event.getClickedBlock() != null && event.getClickedBlock().getState() instanceof Sign) {
			
			// Left clicks and physical actions leave here, so only a right click can finish.
			if (!(event.getAction().equals(Action.RIGHT_CLICK_BLOCK))) {
				return;
			}
			Sign sign = (Sign) event.getClickedBlock().getState();
		
			if (sign.getLine(0).contains(ChatColor.BLUE + "[JnR]") && sign.getLine(1).contains(ChatColor.GREEN + "2")) {
				
				// An operator gets the full reward and returns before the click list is read or
				// written, so operators are never put in the cooldown.
				if(event.getPlayer().isOp()) {
					
					event.getPlayer().sendMessage(ChatColor.YELLOW + "You finished the" + auqa + bold + " JUMP" + red + bold + 'n' + auqa + bold + "RUN ");

					// Without a stored DieLocation only a message is sent; the item is still
					// given.
					if (plugin.daten.getValue("DieLocation") == null) {
						
						event.getPlayer().sendMessage("keine location gefunden!");
						
					} else {
						
						// The cast relies on the map shape setspawn writes through
						// transformLocation.
						event.getPlayer().teleport(plugin.transformLocation((LinkedHashMap<String, Object>) plugin.daten.getValue("DieLocation")));
						
					}

					event.getPlayer().getInventory().addItem(new ItemStack(plugin.itemID, plugin.amount));
					event.getPlayer().sendMessage(auqa + "Please relog to get your Present.");
					return;
					
				}
				
				// Player.equals decides membership, so the same player is refused until the
				// delayed task runs.
				if(click.contains(event.getPlayer())) {
					
					event.getPlayer().sendMessage(ChatColor.RED + "Du hast schon geklickt! Nur einmal alle 24 h!");
					
				} else {
									
					final Player p = event.getPlayer();
										
					// Adding before scheduling means a second click right away is already refused;
					// both this handler and the task run on the server thread, so the list is not
					// shared across threads.
					click.add(p);
					// At 20 ticks per second, 1728000 ticks come to 86400 seconds.
					plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

						@Override
						public void run() {
						click.remove(p);	
						}}, 1728000); // 1728000 ticks = 24 h 
					
					event.getPlayer().sendMessage(ChatColor.YELLOW + "You finished the" + auqa + bold + " JUMP" + red + bold + 'n' + auqa + bold + "RUN ");

					if (plugin.daten.getValue("DieLocation") == null) {
						
						event.getPlayer().sendMessage("keine location gefunden!");
						
					} else {
						
						event.getPlayer().teleport(plugin.transformLocation((LinkedHashMap<String, Object>) plugin.daten.getValue("DieLocation")));

					}
					// Reward uses the itemID and amount loaded once in onEnable.
					event.getPlayer().getInventory().addItem(new ItemStack(plugin.itemID, plugin.amount));
					event.getPlayer().sendMessage(auqa + "Please relog to get your Present.");

					
				}
				
				
			}
			
		}

		
	}

	 	
	
}
