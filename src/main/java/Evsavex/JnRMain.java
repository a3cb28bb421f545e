/*
 * Acts as the plugin entry point: onEnable opens the daten store, fills missing config defaults
 * for the reward item, loads them into itemID and amount, and registers four sign listeners that
 * each hold this instance. The /JnR setspawn command stores the player's position in daten under
 * DieLocation. The listeners read that entry back through the map overload of transformLocation,
 * so the map written by one overload is the exact shape the other expects.
 */
package Evsavex;

import java.util.LinkedHashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class JnRMain extends JavaPlugin {
	
	//TransformLocation zu diesem Typ
	
	public LinkedHashMap<String, Object> transformLocation(Location loc) {
		
		// Keeps only the world name and whole block coordinates; yaw, pitch and fractions are
		// dropped, since getBlockX floors: x = 10.7 becomes 10 and x = -0.5 becomes -1.
		LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
		
		map.put("world", loc.getWorld().getName());
		map.put("x", loc.getBlockX());
		map.put("y", loc.getBlockY());
		map.put("z", loc.getBlockZ());
		return map;
		
	}
	
	//TransformLocation von diesem Typ
	
	public Location transformLocation(LinkedHashMap<String, Object> map) {
		
		String world = (String)map.get("world");
		// Casting Object to int unboxes, so each coordinate must be an Integer, as the other
		// overload stores; any other type throws ClassCastException here.
		int x = (int)map.get("x");
		int y = (int)map.get("y");
		int z = (int)map.get("z");
		
		// The world is looked up by name on the running server at call time, and the player is
		// placed on the block corner at those whole coordinates.
		return new Location(getServer().getWorld(world), x, y, z);
		
	}
	
	//Farben für Chat
	
	public ChatColor red = ChatColor.RED;
	public ChatColor yellow = ChatColor.YELLOW;
	public ChatColor bold = ChatColor.BOLD;
	public ChatColor blue = ChatColor.BLUE;
	public ChatColor auqa = ChatColor.AQUA;
	
	//IntegerVariablen
	
	public int itemID = 0;
	public int amount = 0;
	
	//String Spieler
	
	public String player;
	
	//Datenbank
	
	public BlaDB daten;
	
	public Location location;
	
	//Wenn Plugin aktiviert wird...
	
	public void onEnable() {
		
		daten = new BlaDB("MeineDaten", getDataFolder().toString());
		
		//Config.yml
		
		getConfig().options().header("Plugin coded by someauthor." +
				" // " +
				"server.example");
		
		// Defaults are written only when the key is absent, so values an admin already put in
		// config.yml are kept by saveConfig below.
		if (getConfig().get("Item.ItemID") == null) {
			
			getConfig().set("Item.ItemID", 264);
	
		}
		
		if (getConfig().get("Item.Amount") == null) {
			
			getConfig().set("Item.Amount", 1);
	
		}
		
		saveConfig();
		
		// Read once here; the listeners build their reward ItemStack from these fields, so config
		// edits take effect only on the next enable.
		itemID = getConfig().getInt("Item.ItemID", 264);
		amount = getConfig().getInt("Item.Amount", 1);
		
		//Listener
		
	getServer().getPluginManager().registerEvents(new SignListener(this), this);
	// Each listener gets this instance to reach daten, itemID, amount and transformLocation;
	// registration comes after the fields are set, so no click can see the zero defaults.
	getServer().getPluginManager().registerEvents(new SignListener2(this), this);
	getServer().getPluginManager().registerEvents(new SignListener3(this), this);
	getServer().getPluginManager().registerEvents(new SignListener4(this), this);
	
	//Konsole zufriedenstellen :D
	
	System.out.println("[JnR] Enabled. Coded by someauthor");

	}
	
	//Bei Deaktivieren
	public void onDisable() {
	
	System.out.println("[JnR] Disabled. Coded by someauthor");
		
		}
	//Commands
	
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		
		if(sender instanceof Player) {
		
			Player player  = (Player)sender;
		
			if (cmd.getName().equalsIgnoreCase("JnR")) {
	
				// With no arguments the banner is sent, then control falls through to return
				// false, which Bukkit treats as wrong usage of the command.
				if (args.length == 0) {
			
					sender.sendMessage(yellow + "[ " + auqa + bold + "JUMP" + red + bold + 'n' + auqa + bold + "RUN " + yellow + bold + "]");
					sender.sendMessage(yellow + "/JnR help " + auqa + "= See all Commands.");
			
				}	else {
					if (args[0].equalsIgnoreCase("help")) {
						
						sender.sendMessage(yellow + "[ " + auqa + bold + "JUMP" + red + bold + 'n' + auqa + bold + "RUN " + yellow + bold + "]");
						sender.sendMessage(yellow + "/JnR setspawn " + auqa + "= SetSpawn-Point. Just for Admins with:");
						sender.sendMessage(
							red +"JnR.admin");
						sender.sendMessage(ChatColor.AQUA + "Coded by someauthor");
						return true;
						
					}
					
					// Any first argument other than help or setspawn also ends at return false.
					if (args[0].equalsIgnoreCase("setspawn")) {
						
						if (sender.hasPermission("JnR.admin")) {

							// Stores the sender's position as a world/x/y/z map under DieLocation,
							// the key every sign listener reads; a later setspawn overwrites it.
							daten.setValue("DieLocation", transformLocation(player.getLocation()));
							
							sender.sendMessage(ChatColor.RED + "SpawnPoint set.");
							return true;
							
						} else {
							
							sender.sendMessage(red + "You dont have Permissions.");
							return true;
							
						}
						
					}
					
			
				}
		
			}
		
			return false;
	
		} else {
			
			// Console and other non-player senders get no chat reply; a line goes to standard
			// output and true is returned, so Bukkit prints no usage text.
			System.out.println("Just Ingame");
			return true;
			
		}
	
	}
	
}
