package me.alrelio.newvanish;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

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
}
