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

	@TempDir
	File plugins;
	final PrintStream stdout = System.out;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	void start() throws Exception {
		System.setOut(new PrintStream(out, true));
		server = new Server(getClass().getClassLoader(), plugins);
	}

	@AfterEach
	void stop() {
		server.stop();
		System.setOut(stdout);
	}

	/** Runs the lines and returns what the server printed for them. */
	String run(String... lines) {
		out.reset();
		for(String line : lines) {
			server.line(line);
		}
		return out.toString();
	}

	/** Replaces text in the plugin's config.yml on disk. */
	void edit(String from, String to) throws IOException {
		Path config = plugins.toPath().resolve("NewVanish/config.yml");
		Files.writeString(config, Files.readString(config).replace(from, to));
	}

	@Test
	void loadsEnablesAndVanishHidesFromPlayersWithoutSeeother() {
		assertTrue(out.toString().contains("Running New Vanish v1.0"));
		assertTrue(new File(plugins, "NewVanish/config.yml").isFile());
		String said = run("join Alice newvanish.vanish", "join Bob", "join Carol newvanish.seeother", "Alice /vanish",
				"see Bob", "see Carol");
		assertTrue(said.contains("[to Alice] You are now vanished."));
		assertTrue(said.contains("Bob sees [Carol]"));
		assertTrue(said.contains("Carol sees [Alice, Bob]"));
	}

	@Test
	void deleteCmdsBlanksAVanishedFirstArgumentInOtherPlayersLines() throws IOException {
		edit("delete-cmds: false", "delete-cmds: true");
		run("join Alice newvanish.vanish", "join Bob newvanish.reload", "Bob /newvanish reload", "Alice /vanish");
		String said = run("Bob /tell Alice hi", "Bob /tell", "Alice /tell Alice hi");
		assertTrue(said.contains("Bob issued server command: /tell   hi"));
		assertTrue(said.contains("Bob issued server command: /tell\n"));
		assertTrue(said.contains("Alice issued server command: /tell Alice hi"));
	}

	@Test
	void vanishOtherSkipsAndNamesTheTargetInAlerts() {
		run("join Alice newvanish.vanish", "join Bob", "join Carol newvanish.alert", "join Dave");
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
		assertFalse(said.contains("[to Alice] /"));
	}
}
