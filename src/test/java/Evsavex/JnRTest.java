/*
 * Runs the JnR plugin inside the Server class from the stubs folder. start() builds a fresh server
 * over the test's folder, sends all its output into one buffer, and loads the plugin that
 * plugin.yml names. console() types lines and returns only the text they added, while run() covers
 * one life from enable to disable. Two runs in one test form a restart over the same folder, which
 * is how config.yml and the MeineDaten store are checked to outlast one.
 */
package Evsavex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts the stand-in server in a new folder, loads the plugin as the server does and types console lines. */
class JnRTest {

	/**
	 * JUnit gives each test its own empty folder, so no config or stored data passes between
	 * tests, while every run within one test shares it.
	 */
	@TempDir
	File folder;

	/**
	 * start() empties this, so after run() it holds that last life's whole output, the enable and
	 * disable lines included.
	 */
	ByteArrayOutputStream printed = new ByteArrayOutputStream();

	Server server;

	private void start() throws Exception {
		printed.reset();
		// Server also points System.out here, so the plugin's own prints and BlaDB's error lines
		// land in the same buffer.
		server = new Server(folder, new PrintStream(printed, true, "UTF-8"));
		server.load(getClass().getClassLoader());
	}

	/** What the lines make the running server print. */
	private String console(String... lines) throws Exception {
		int before = printed.size();
		for (String line : lines) {
			server.console(line);
		}
		return printed.toString("UTF-8").substring(before);
	}

	/** One life of the server: what the lines made it print between enable and disable. */
	private String run(String... lines) throws Exception {
		start();
		// Taken before disable, so the disable line is left out of the returned text but stays in
		// printed.
		String during = console(lines);
		server.disable();
		return during;
	}

	private File config() {
		return new File(folder, "plugins/JnR/config.yml");
	}

	private static int count(String text, String part) {
		// part is read as a regular expression; the limit -1 keeps trailing empty pieces, so "a x
		// b x" split on "x" gives three pieces and a count of two.
		return text.split(part, -1).length - 1;
	}

	@Test
	void enableWritesDefaultsAndKeepsEditedValues() throws Exception {
		run();
		assertTrue(printed.toString("UTF-8").startsWith("[JnR] Enabled. Coded by someauthor"));
		assertEquals("# Plugin coded by someauthor. // server.example\nItem:\n  ItemID: 264\n  Amount: 1\n",
				new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8));

		// Editing the file between lives shows that the second enable reads these values instead
		// of writing the defaults over them.
		Files.write(config().toPath(), "Item:\n  ItemID: 57\n  Amount: 3\n".getBytes(StandardCharsets.UTF_8));
		assertTrue(run("op alice", "sign alice 1 64 1 [JnR] 1", "click bob 1 64 1").contains("bob received 3 x 57\n"));
		assertTrue(new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8).contains("ItemID: 57"));
	}

	@Test
	void disablePrintsItsLine() throws Exception {
		run();
		assertTrue(printed.toString("UTF-8").endsWith("[JnR] Disabled. Coded by someauthor\n"));
	}

	@Test
	void jnrAloneShowsBannerHintAndUsage() throws Exception {
		assertEquals("[bob] [ JUMPnRUN ]\n[bob] /JnR help = See all Commands.\n[bob] /JnR help\n", run("bob /JnR"));
	}

	@Test
	void helpListsTheCommands() throws Exception {
		assertEquals("[bob] [ JUMPnRUN ]\n[bob] /JnR setspawn = SetSpawn-Point. Just for Admins with:\n[bob] JnR.admin\n"
				+ "[bob] Coded by someauthor\n", run("bob /jnr HELP"));
	}

	@Test
	void otherSubcommandGetsTheUsage() throws Exception {
		assertEquals("[bob] /JnR help\n", run("bob /JnR foo"));
	}

	@Test
	void consoleIsTurnedAway() throws Exception {
		assertEquals("Just Ingame\n", run("/JnR help"));
	}

	@Test
	void setspawnStoresBlockCoordinatesOnlyForAdmins() throws Exception {
		// bob is not op, so his hasPermission is false; the teleport line shows block coordinates,
		// 10.5 to 10 and -3.7 to -4.
		assertEquals("bob teleported to world 10 64 -4\n[bob] You dont have Permissions.\n",
				run("tp bob 10.5 64 -3.7", "bob /JnR setspawn"));
		// A new BlaDB reads the file from disk, showing that the refused command saved nothing.
		assertNull(new BlaDB("MeineDaten", new File(folder, "plugins/JnR").toString()).getValue("DieLocation"));

		assertTrue(run("op alice", "tp alice 10.5 64 -3.7", "alice /JnR setspawn").endsWith("[alice] SpawnPoint set.\n"));
		LinkedHashMap<String, Object> spawn = new LinkedHashMap<String, Object>();
		spawn.put("world", "world");
		spawn.put("x", 10);
		spawn.put("y", 64);
		spawn.put("z", -4);
		// Map equality ignores order and map type, so this matches when the four stored entries
		// are equal, with -3.7 floored to -4.
		assertEquals(spawn, new BlaDB("MeineDaten", new File(folder, "plugins/JnR").toString()).getValue("DieLocation"));
	}

	@Test
	void signsOneToFourAreCreatedOnlyWithPermission() throws Exception {
		// bob is not op, so his fifth sign gets no reply at all, leaving four lines from alice.
		assertEquals("[alice] Successful created.\n[alice] Successful created.\n[alice] Successful created.\n"
				+ "[alice] Successful created.\n", run("op alice", "sign alice 1 64 1 [JnR] 1", "sign alice 2 64 1 [JnR] 2",
						"sign alice 3 64 1 [JnR] 3", "sign alice 4 64 1 [JnR] 4", "sign bob 5 64 1 [JnR] 1234"));

		start();
		Player alice = new Player("alice", null, System.out);
		alice.setOp(true);
		SignChangeEvent event = new SignChangeEvent(alice, new String[] { "[JnR]", "3", "", "" });
		server.getPluginManager().callEvent(event);
		// The plugin writes into the event's own array; §9 is what ChatColor.BLUE prints and §a is
		// what ChatColor.GREEN prints.
		assertEquals("\u00a79[JnR]", event.getLine(0));
		assertEquals("\u00a7a3", event.getLine(1));
	}

	@Test
	void finishAfterRestartTeleportsToStoredSpawnAndRewards() throws Exception {
		// This first life only stores the spawn; the second life below must read it back from the
		// MeineDaten file.
		run("op alice", "tp alice 10.5 64 -3.7", "alice /JnR setspawn");
		// The order is the finish message, the teleport to the floored spawn 10 64 -4, the item
		// from the default config, then the relog hint.
		assertEquals("[alice] Successful created.\n[bob] You finished the JUMPnRUN \nbob teleported to world 10 64 -4\n"
				+ "bob received 1 x 264\n[bob] Please relog to get your Present.\n",
				run("op alice", "sign alice 1 64 1 [JnR] 1", "click bob 1 64 1"));
	}

	@Test
	void finishWithoutSpawnStillRewards() throws Exception {
		// No spawn was ever set in this folder, so the plugin reports the missing location yet
		// still hands out the item.
		assertEquals("[alice] Successful created.\n[bob] You finished the JUMPnRUN \n[bob] keine location gefunden!\n"
				+ "bob received 1 x 264\n[bob] Please relog to get your Present.\n",
				run("op alice", "sign alice 1 64 1 [JnR] 1", "click bob 1 64 1"));
	}

	@Test
	void eachSignNumberHasItsOwnDayLongWait() throws Exception {
		String[] clicks = { "click bob 1 64 1", "click bob 2 64 1", "click bob 3 64 1", "click bob 4 64 1" };
		start();
		console("op alice", "sign alice 1 64 1 [JnR] 1", "sign alice 2 64 1 [JnR] 2", "sign alice 3 64 1 [JnR] 3",
				"sign alice 4 64 1 [JnR] 4");
		// All four clicks by the same player succeed at once, so the wait is kept per sign number,
		// not per player.
		assertEquals(4, count(console(clicks), "You finished the JUMPnRUN"));
		// 24 h at 20 ticks a second is 24 × 3600 × 20 = 1728000 ticks, so this stops one tick
		// short of a day and every sign still refuses.
		console("tick 1727999");
		assertEquals(4, count(console(clicks), "Du hast schon geklickt! Nur einmal alle 24 h!"));
		console("tick 1");
		assertEquals(4, count(console(clicks), "You finished the JUMPnRUN"));
	}

	@Test
	void operatorsHaveNoWait() throws Exception {
		// alice is op, so her second click straight after the first still finishes and no wait
		// message appears.
		String out = run("op alice", "sign alice 4 64 1 [JnR] 4", "click alice 4 64 1", "click alice 4 64 1");
		assertEquals(2, count(out, "You finished the JUMPnRUN"));
		assertEquals(0, count(out, "geklickt"));
	}

	@Test
	void leftClicksPlainBlocksAndOtherSignsDoNothing() throws Exception {
		// Only alice's sign creation prints; a left click, a spot with no sign, a sign reading JnR
		// without brackets and bob's unapproved 1234 sign all stay silent.
		assertEquals("[alice] Successful created.\n", run("op alice", "sign alice 1 64 1 [JnR] 1", "sign alice 2 64 1 JnR 1",
				"sign bob 3 64 1 [JnR] 1234", "hit bob 1 64 1", "click bob 9 64 9", "click bob 2 64 1", "click bob 3 64 1"));
	}
}
