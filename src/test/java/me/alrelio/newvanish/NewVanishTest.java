/*
 * Each test starts a new org.bukkit.Server on an empty temporary plugins folder, with System.out
 * sent to a buffer. That server loads NewVanish from plugin.yml and enables it. Tests feed console
 * lines through run, which clears the buffer first, so every assertion reads only what those lines
 * printed. edit changes config.yml on disk between lines. start must come before any line, and
 * stop disables the plugin before it restores System.out.
 */
package me.alrelio.newvanish;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plugin in the stand-in server, which loads it from plugin.yml, and types console lines
 * as the README lists them.
 */
class NewVanishTest {

	/**
	 * JUnit makes a new empty folder for each test, so every test starts without a config.yml and
	 * enabling writes a fresh one.
	 */
	@TempDir
	File plugins;
	final PrintStream stdout = System.out;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	void start() throws Exception {
		// Redirected before the server is built, so the enable output, such as the version line
		// the first test checks, lands in the buffer.
		System.setOut(new PrintStream(out, true));
		server = new Server(getClass().getClassLoader(), plugins);
	}

	@AfterEach
	void stop() {
		// Disabling comes first so its output still reaches the buffer; the real stdout then
		// returns for later tests.
		server.stop();
		System.setOut(stdout);
	}

	/** Runs the lines and returns what the server printed for them. */
	String run(String... lines) {
		out.reset();
		for(String line : lines) {
			// Server.line catches a RuntimeException and prints a 'Could not run' line instead, so
			// a failing line does not stop the rest and shows up only as missing expected text.
			server.line(line);
		}
		return out.toString();
	}

	/** Replaces text in the plugin's config.yml on disk. */
	void edit(String from, String to) throws IOException {
		Path config = plugins.toPath().resolve("NewVanish/config.yml");
		// This is a plain text replacement: if from is not in the file, nothing changes and no
		// error is raised.
		Files.writeString(config, Files.readString(config).replace(from, to));
	}

	@Test
	void loadsEnablesAndVanishHidesFromPlayersWithoutSeeother() {
		assertTrue(out.toString().contains("Running New Vanish v1.0"));
		assertTrue(new File(plugins, "NewVanish/config.yml").isFile());
		// Bob lacks newvanish.seeother and so sees only Carol, while Carol sees both. Names come
		// in join order because Server keeps its online players in a list.
		String said = run("join Alice newvanish.vanish", "join Bob", "join Carol newvanish.seeother", "Alice /vanish",
				"see Bob", "see Carol");
		assertTrue(said.contains("[to Alice] You are now vanished."));
		assertTrue(said.contains("Bob sees [Carol]"));
		assertTrue(said.contains("Carol sees [Alice, Bob]"));
	}

	@Test
	void deleteCmdsBlanksAVanishedFirstArgumentInOtherPlayersLines() throws IOException {
		// The edit takes effect only once Bob runs reload, which is why that line comes before
		// Alice vanishes.
		edit("delete-cmds: false", "delete-cmds: true");
		run("join Alice newvanish.vanish", "join Bob newvanish.reload", "Bob /newvanish reload", "Alice /vanish");
		// When Bob names the vanished Alice, the name is blanked. Bob with no argument prints
		// unchanged, and Alice naming herself keeps her line intact.
		String said = run("Bob /tell Alice hi", "Bob /tell", "Alice /tell Alice hi");
		assertTrue(said.contains("Bob issued server command: /tell   hi"));
		assertTrue(said.contains("Bob issued server command: /tell\n"));
		assertTrue(said.contains("Alice issued server command: /tell Alice hi"));
	}

	@Test
	void vanishOtherSkipsAndNamesTheTargetInAlerts() {
		run("join Alice newvanish.vanish", "join Bob", "join Carol newvanish.alert", "join Dave");
		// Alice gets a confirmation and Bob a notice. Carol, who holds newvanish.alert, gets an
		// alert, while Dave gets a fake leave line that Bob himself is not sent.
		String said = run("Alice /vanish Bob");
		assertTrue(said.contains("[to Alice] \u00a7aBob is now vanished."));
		assertTrue(said.contains("[to Bob] \u00a7aYou were vanished by Alice."));
		assertTrue(said.contains("[to Carol] \u00a77Bob vanished."));
		assertTrue(said.contains("[to Dave] Bob left the game"));
		assertFalse(said.contains("[to Bob] Bob left"));
		said = run("Alice /vanish Bob");
		assertTrue(said.contains("[to Bob] \u00a7cYou were unvanished by Alice."));
		assertTrue(said.contains("[to Carol] \u00a77Bob unvanished."));
		assertTrue(said.contains("[to Dave] Bob joined the game"));
		assertFalse(said.contains("[to Bob] Bob joined"));
		assertTrue(run("Alice /vanish Zed").contains("[to Alice] That player is not online."));
	}

	@Test
	void commandsThatRunDoNotAnswerWithTheirUsage() {
		String said = run("join Alice newvanish.vanish newvanish.checkvanish", "Alice /vanish", "Alice /newvanish",
				"Alice /checkvanish Alice");
		// Server.dispatch sends a usage that starts with a slash when an executor returns false,
		// so the absence of any such line shows that all three commands returned true.
		assertFalse(said.contains("[to Alice] /"));
	}

	@Test
	void configIsWrittenOnceAndKeptAsEditedAcrossARestart() throws Exception {
		edit("You are now vanished.", "Poof.");
		out.reset();
		// The first server is stopped here and a second is built on the same folder. Seeing Poof.
		// afterwards shows that enabling keeps an existing config.yml rather than rewriting it;
		// AfterEach then stops the second server.
		server.stop();
		assertTrue(out.toString().contains("[NewVanish] Goodbye!"));
		server = new Server(getClass().getClassLoader(), plugins);
		assertTrue(run("join Alice newvanish.vanish", "Alice /vanish").contains("[to Alice] Poof."));
	}

	@Test
	void vanishAgainReversesItAllAndRefusesOthers() {
		run("join Alice newvanish.vanish", "join Bob", "join Carol newvanish.alert newvanish.alerts", "Carol /newvanish alerts",
				"join Dave newvanish.alert", "Alice /vanish");
		// Vanishing again unvanishes Alice: Bob gets a join line, Dave an alert, and Carol, who
		// turned her alerts off, nothing. Bob sees her again, and her flight is off.
		String said = run("Alice /vanish", "see Bob", "see Alice");
		assertTrue(said.contains("[to Alice] You are no longer vanished."));
		assertTrue(said.contains("[to Bob] Alice joined the game"));
		assertTrue(said.contains("[to Dave] \u00a77Alice unvanished."));
		assertFalse(said.contains("[to Carol]"));
		assertTrue(said.contains("Bob sees [Alice, Carol, Dave]"));
		assertTrue(said.contains("Alice sees [Bob, Carol, Dave], may fly: false"));
		assertTrue(run("Bob /vanish").contains("[to Bob] You don't have permission to do that."));
		// A line starting with a slash runs as the console, which is not a player.
		assertTrue(run("/vanish").contains("This command can only be executed by Players."));
	}

	@Test
	void checkvanishTellsWhoVanishedThePlayerAndWhen() {
		run("join Alice newvanish.vanish newvanish.checkvanish", "join Bob", "Alice /vanish Bob");
		// (?s) lets .* cross line breaks. The time is matched only by two three-letter words after
		// since, because its exact value changes from run to run.
		assertTrue(run("Alice /checkvanish Bob").matches("(?s).*\u00a7bBob \u00a77was vanished by \u00a7bAlice \u00a77since \u00a7b\\w{3} \\w{3} .*"));
		assertTrue(run("Alice /checkvanish Alice").contains("[to Alice] That player is not vanished."));
		assertTrue(run("Alice /checkvanish Zed").contains("[to Alice] That player is not online."));
		// With no argument the executor returns false, and Server sends the usage with <command>
		// replaced by the label.
		assertTrue(run("Alice /checkvanish").contains("[to Alice] /checkvanish <player>"));
		assertTrue(run("Bob /checkvanish Alice").contains("[to Bob] You don't have permission to do that."));
	}

	@Test
	void newvanishShowsTheVersionTogglesAlertsAndLists() {
		run("join Alice newvanish.vanish newvanish.list", "join Carol newvanish.alert newvanish.alerts", "Alice /vanish");
		assertTrue(run("Carol /newvanish").contains("v1.0"));
		assertTrue(run("Carol /newvanish alerts").contains("[to Carol] Vanish alerts disabled."));
		assertFalse(run("Alice /vanish").contains("[to Carol]"));
		// Upper-case ALERTS still toggles, so the subcommand is matched without regard to case.
		assertTrue(run("Carol /newvanish ALERTS").contains("[to Carol] Vanish alerts enabled."));
		assertTrue(run("Alice /vanish").contains("[to Carol] \u00a77Alice vanished."));
		assertTrue(run("Alice /newvanish list").contains("[to Alice] \u00a73Vanished players:\n[to Alice] \u00a7bAlice\n"));
		assertTrue(run("Carol /newvanish list").contains("[to Carol] You don't have permission to do that."));
		assertTrue(run("Alice /newvanish reload").contains("[to Alice] You don't have permission to do that."));
	}

	@Test
	void reloadReadsConfigEditsFromDisk() throws IOException {
		run("join Alice newvanish.vanish newvanish.reload", "join Carol newvanish.alert");
		edit("You are now vanished.", "Poof.");
		edit("admin-alerts: true", "admin-alerts: false");
		assertTrue(run("Alice /newvanish reload").contains("reloaded"));
		String said = run("Alice /vanish");
		assertTrue(said.contains("[to Alice] Poof."));
		assertFalse(said.contains("[to Carol]"));
	}

	@Test
	void tabAfterNewvanishOffersTheSubcommandsTyped() {
		run("join Alice newvanish.tabbypass");
		// A trailing space gives the completer one empty argument, which every subcommand starts
		// with. Al is lower-cased and matches only alerts. "list " gives two arguments, and the
		// completer answers only the first.
		assertTrue(run("Alice tab /newvanish ").contains("[reload, alerts, list]"));
		assertTrue(run("Alice tab /newvanish Al").contains("[alerts]"));
		assertTrue(run("Alice tab /newvanish list ").contains("[]"));
	}

	@Test
	void joinHidesVanishedPlayersListsThemAndAnnouncesAVanishedJoinerSilently() {
		run("join Alice newvanish.vanish", "Alice /vanish", "join Carol newvanish.silentjoinalert");
		// Bob, who holds newvanish.list, is told on joining who is vanished. Alice rejoining while
		// vanished gets Carol a silent-join note, and nobody gets a join line.
		String said = run("join Bob newvanish.list", "see Bob", "quit Alice", "join Alice newvanish.vanish");
		assertTrue(said.contains("[to Bob] \u00a73Vanished players:\n[to Bob] \u00a7bAlice\n"));
		assertTrue(said.contains("Bob sees [Carol]"));
		assertTrue(said.contains("[to Carol] Alice joined silently"));
		assertFalse(said.contains("Alice joined the game"));
		run("quit Carol", "quit Alice");
		// Server adds Alice to the online list before broadcasting, so any join message would
		// reach her; none is sent, although no one holding silentjoinalert is online.
		assertFalse(run("join Alice newvanish.vanish").contains("Alice joined the game"));
	}

	@Test
	void aVanishedPlayerQuitsSilently() {
		run("join Alice newvanish.vanish", "join Bob", "join Carol newvanish.silentjoinalert", "Alice /vanish");
		String said = run("quit Alice");
		assertTrue(said.contains("[to Carol] Alice left silently"));
		assertFalse(said.contains("Alice left the game"));
		run("quit Carol", "join Alice");
		// Alice rejoins with no permissions and quits. Bob is still online to receive a leave
		// line, yet none is sent.
		assertFalse(run("quit Alice").contains("Alice left the game"));
	}

	@Test
	void aVanishedPlayerTakesNoFallOrLavaDamage() {
		run("join Alice newvanish.vanish", "join Bob", "Alice /vanish");
		// Server.print writes one cancelled or not-cancelled line per event, so endsWith checks
		// the last line or lines of each run.
		assertTrue(run("damage Alice FALL", "damage Alice LAVA").endsWith("LAVA: cancelled\n"));
		assertTrue(run("damage Alice FIRE", "damage Bob FALL").endsWith("FIRE: not cancelled\ndamage Bob FALL: not cancelled\n"));
	}

	@Test
	void aVanishedPlayerCannotHurtAMob() {
		run("join Alice newvanish.vanish", "join Bob", "Alice /vanish");
		assertTrue(run("attack Alice ZOMBIE", "attack Bob ZOMBIE").equals("attack Alice ZOMBIE: cancelled\nattack Bob ZOMBIE: not cancelled\n"));
	}

	@Test
	void mobsDoNotTargetAVanishedPlayer() {
		run("join Alice newvanish.vanish", "join Bob", "Alice /vanish");
		assertTrue(run("target ZOMBIE Alice", "target ZOMBIE Bob").equals("target ZOMBIE Alice: cancelled\ntarget ZOMBIE Bob: not cancelled\n"));
	}

	@Test
	void tabOffersOnlyVisiblePlayersWithoutTabbypass() {
		run("join Alice newvanish.vanish newvanish.tabbypass", "join Bob", "Alice /vanish");
		// /tell is not a plugin command, so Server offers the online names. Bob, without
		// newvanish.tabbypass, gets only the visible ones.
		assertTrue(run("Bob tab /tell ").equals("[Bob]\n"));
		assertTrue(run("Alice tab /tell ").equals("[Alice, Bob]\n"));
		// The plugin's own completer still answers /newvanish for Bob.
		assertTrue(run("Bob tab /newvanish ").equals("[reload, alerts, list]\n"));
	}
}
