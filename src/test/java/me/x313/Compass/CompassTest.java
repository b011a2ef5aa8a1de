/*
 * Drives the Compass plug-in end to end through the server's text console: each test feeds lines
 * such as join, use, click and inv and checks the printed text. start sends System.out into a
 * buffer and builds a server named hub with worlds world and survival in a fresh temporary folder,
 * so the default config is saved anew for each test.
 */
package me.x313.Compass;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class CompassTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		// UTF-8 on both ends keeps the § colour marks intact when the buffer is decoded.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server(dir.getRoot(), "hub", "world", "survival");
	}

	private String run(String... lines) throws Exception {
		out.reset();
		// Lines run in order on one server, so players, inventories and open menus persist across
		// calls.
		for (String line : lines) server.console(line);
		return out.toString("UTF-8");
	}

	/**
	 * Passing the output as the message shows what was printed when a part is missing.
	 */
	private static void has(String output, String... parts) {
		for (String part : parts) assertTrue(output, output.contains(part));
	}

	private File config() {
		return new File(dir.getRoot(), "plugins/Compass/config.yml");
	}

	@Test
	public void enableWritesConfigAndKeepsAnEditedOne() throws Exception {
		assertTrue(new String(Files.readAllBytes(config().toPath()), "UTF-8").startsWith("CompasName: '&6Server Compass'"));
		Files.write(config().toPath(), "CompasName: '&bEdited'\ninvSize: 9\nWorldNames: [world]\nslot: {1: {id: 1, displayname: Info}}\n".getBytes("UTF-8"));
		// Enabling again must keep the edited file; only world exists now, the one world it lists.
		server = new Server(dir.getRoot(), "hub", "world");
		// Config slot 1 appears at index 0, and id 1 resolves to STONE.
		has(run("join Steve world", "use Steve 0", "inv Steve"), " 0 COMPASS §bEdited", "Open: §bEdited", " 0 STONE Info");
		has(run("click Steve 0"), "There went someting wrong");
	}

	@Test
	public void compassShowsVersionAndRefusesSenderWithoutNode() throws Exception {
		// Player.hasPermission grants an op only nodes registered with the PluginManager, so this
		// needs the plug-in to register its node.
		has(run("join Steve world", "op Steve", "chat Steve /compass"), "Version: §f1.0", "By §fExampleDev");
		has(run("join Alex world", "chat Alex /compass"), "[Alex] §cYou don't have the permission");
	}

	@Test
	public void helpShowsOnlyTheSubcommandsOfHeldNodes() throws Exception {
		has(run("compass help"), "/compass give", "/compass remove", "/compass open", "/compass reload");
		String help = run("join Steve world", "perm Steve Compass.Give", "chat Steve /compass help");
		has(help, "/compass give");
		assertFalse(help, help.contains("/compass remove") || help.contains("/compass open") || help.contains("/compass reload"));
		has(run("chat Steve /compass open"), "[Steve] §cYou don't have the permission");
	}

	@Test
	public void giveMovesSlotZeroAndLeavesOneCompass() throws Exception {
		// Joining survival gives no compass, so the stone takes slot 0 and the first give must
		// shift it to slot 1.
		String inv = run("join Steve survival", "give Steve stone", "compass give Steve", "compass give Steve", "inv Steve");
		has(inv, "You gave §fSteve", " 0 COMPASS §6Server Compass", " 1 STONE");
		assertEquals(inv, inv.indexOf("COMPASS"), inv.lastIndexOf("COMPASS"));
		// One compass, one stone and 34 more stones fill all 36 slots.
		for (int i = 0; i < 34; i++) run("give Steve stone");
		// remove frees slot 0 and the chest takes it, so give finds no room for the displaced
		// chest and drops it in the player's world.
		has(run("compass remove Steve", "give Steve chest", "compass give Steve"), "Dropped CHEST in survival");
	}

	@Test
	public void subcommandsNeedAPlayerOnline() throws Exception {
		has(run("compass give", "compass remove", "compass open", "compass give Bob", "compass remove Bob", "compass open Bob"),
				"Usage: §f  /compass give", "Usage: §f  /compass remove", "Usage: §f  /compass open", "Bob§c is not online");
	}

	@Test
	public void removeTakesTheCompass() throws Exception {
		String inv = run("join Steve world", "compass remove Steve", "inv Steve");
		has(inv, "You Removed §fSteve");
		assertFalse(inv, inv.contains("COMPASS"));
	}

	@Test
	public void openShowsTheConfiguredItems() throws Exception {
		// Filled placeholders: Steve is the only player in world, and survival has none.
		has(run("join Steve world", "compass open Steve", "inv Steve"), "Open: §6Server Compass",
				" 1 GRASS §aworld  [§7Hello Steve , §e1 §7online ]", " 4 DIAMOND_SWORD §csurvival  [§e0 §7online ]", " 7 CHEST");
	}

	@Test
	public void reloadReopensMenuUnderNewTitle() throws Exception {
		run("join Steve world", "compass open Steve");
		Files.write(config().toPath(), new String(Files.readAllBytes(config().toPath()), "UTF-8").replace("&6Server", "&bNew").getBytes("UTF-8"));
		has(run("compass reload", "inv Steve"), "You reloaded the config file", "Open: §bNew Compass", " 1 GRASS");
		// An unclosed flow sequence is invalid YAML, so this reload must fail and keep the values
		// loaded before.
		Files.write(config().toPath(), "CompasName: [".getBytes("UTF-8"));
		has(run("compass reload", "compass give Steve"), "old config stays", "the §bNew Compass");
	}

	@Test
	public void unknownSubcommandPointsToHelp() throws Exception {
		has(run("compass foo"), "foo§c does not exist please use");
	}

	@Test
	public void joinGivesCompassOnlyInListedWorlds() throws Exception {
		has(run("join Steve world", "inv Steve"), " 0 COMPASS");
		assertFalse(run("join Alex survival", "inv Alex").contains("COMPASS"));
	}

	@Test
	public void dropKeepsOnlyTheCompass() throws Exception {
		String inv = run("join Steve world", "give Steve stone", "drop Steve 0", "drop Steve 1", "inv Steve");
		has(inv, " 0 COMPASS");
		assertFalse(inv, inv.contains("STONE"));
	}

	@Test
	public void useOpensTheMenu() throws Exception {
		has(run("join Steve world", "use Steve 0", "inv Steve"), "Open: §6Server Compass");
	}

	@Test
	public void clickTeleportsOrSendsToServer() throws Exception {
		has(run("join Steve world", "use Steve 0", "click Steve 1", "inv Steve"), "Steve in world", " 0 COMPASS");
		String inv = run("click Steve 4", "inv Steve");
		has(inv, "Steve in survival");
		assertFalse(inv, inv.contains("COMPASS"));
		// Player.chat prints the command, and no loaded plug-in declares server, so nothing
		// further happens.
		has(run("click Steve 7"), "Steve issued server command: /server minigames");
	}

	@Test
	public void serverSlotOfThisServerSaysAlreadyConnected() throws Exception {
		// This server's name equals slot 7's target, so the send becomes a notice.
		server = new Server(dir.getRoot(), "minigames", "world", "survival");
		has(run("join Steve world", "use Steve 0", "click Steve 7"), "You are already connected to §eminigames");
	}

	@Test
	public void multiverseTeleportTakesAndGivesCompass() throws Exception {
		assertFalse(run("join Steve world", "mvtp Steve survival", "inv Steve").contains("COMPASS"));
		has(run("mvtp Steve world", "inv Steve"), "Steve in world", " 0 COMPASS");
	}

	@Test
	public void convertTextFillsPlaceholders() throws Exception {
		run("join Steve world");
		Compass compass = (Compass) server.getPluginManager().getPlugin("Compass");
		// The expected text fixes convertText's exact output, including the vanished colon and the
		// trailing space.
		assertEquals("§eSteve in world 1 ", compass.convertText("&ePLAYER in WName: OnlinePPWorld", server.getPlayer("Steve"), "world"));
	}
}
