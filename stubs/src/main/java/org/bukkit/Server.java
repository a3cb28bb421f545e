// Stands in for Bukkit's org.bukkit.Server: a server with one world that loads one plugin and takes console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface; this class also loads the one plugin, keeps players and placed
 * signs, and carries out console lines.
 */
public class Server {
	private final File folder;
	private final PrintStream out;
	private final World world = new World("world");
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final Map<String, Block> blocks = new HashMap<String, Block>();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			out.println(message.replaceAll("\u00a7.", ""));
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};
	private JavaPlugin plugin;
	private Map<String, Map<String, Object>> commands;

	/** The server keeps its plugins below folder; all it prints, System.out included, goes to out. */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		System.setOut(out);
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/** Reads plugin.yml from the loader, creates the plugin's main class and enables it. */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		// No onLoad comes before onEnable here, unlike Bukkit, which calls it first when loading a
		// plugin.
		plugin.onEnable();
	}

	public void disable() {
		// Unlike Bukkit, disabling leaves the plugin's listeners registered and its scheduled
		// tasks pending.
		plugin.onDisable();
	}

	/**
	 * Players come into being on first mention, at 0 64 0 in the one world, not by joining.
	 */
	private Player player(String name) {
		if (!players.containsKey(name)) {
			players.put(name, new Player(name, new Location(world, 0, 64, 0), out));
		}
		return players.get(name);
	}

	/** Carries out one console line; the grammar is in the README. */
	public void console(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		String block = words.length > 4 ? words[2] + " " + words[3] + " " + words[4] : "";
		if (line.trim().isEmpty()) {
			return;
		} else if (words[0].startsWith("/")) {
			command(console, words, 0);
		} else if (words.length > 1 && words[1].startsWith("/")) {
			command(player(words[0]), words, 1);
		} else if (words[0].equals("op")) {
			player(words[1]).setOp(true);
		} else if (words[0].equals("tp")) {
			player(words[1]).teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
					Double.parseDouble(words[4])));
		} else if (words[0].equals("sign")) {
			String[] lines = { "", "", "", "" };
			for (int i = 5; i < words.length && i < 9; i++) {
				lines[i - 5] = words[i];
			}
			pluginManager.callEvent(new SignChangeEvent(player(words[1]), lines));
			blocks.put(block, new Block(new Sign(lines)));
		} else if (words[0].equals("click") || words[0].equals("hit")) {
			Block clicked = blocks.containsKey(block) ? blocks.get(block) : new Block(new BlockState());
			Action action = words[0].equals("click") ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK;
			pluginManager.callEvent(new PlayerInteractEvent(player(words[1]), action, clicked));
		} else if (words[0].equals("tick")) {
			scheduler.tick(Long.parseLong(words[1]));
		} else {
			out.println("Unknown console line: " + line);
		}
	}

	/** Hands a command to the plugin when plugin.yml names it; on false the sender gets its usage. */
	private void command(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		String[] args = Arrays.copyOfRange(words, at + 1, words.length);
		for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
			// Only the names under commands match, ignoring case; plugin.yml aliases are not
			// looked at, unlike Bukkit.
			if (command.getKey().equalsIgnoreCase(label)) {
				if (!plugin.onCommand(sender, new Command(command.getKey()), label, args)) {
					sender.sendMessage(String.valueOf(command.getValue().get("usage")).replace("<command>", label));
				}
				return;
			}
		}
		sender.sendMessage("Unknown command: " + label);
	}

	/** args[0] is the plugin jar; the working directory is the server's folder; console lines come on standard input. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.console(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		server.disable();
	}
}
