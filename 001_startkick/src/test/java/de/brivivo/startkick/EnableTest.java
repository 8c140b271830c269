/*
 * Checks a first start of the plugin on the console test server. The bundled config.yml must be
 * copied byte for byte, and the enable log must show the enabled status and the server build
 * v1_15_R1, which is the ConsoleServer package name. Commands sent without permission or arguments
 * must answer with their messages. A ban whose end already lies in the past must be dropped when
 * that player joins. The plugin starts once for all tests, after Banned.yml has been written into
 * a cleared plugin folder.
 */
package de.brivivo.startkick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivivo.startkick.commands.StartKickCommand;
import de.brivivo.startkick.data.Data;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EnableTest {
	static TestServer server;
	static String enableOutput;

	@BeforeAll
	static void start() throws Exception {
		TestServer.deletePlugins();
		// A ban that ended a minute ago, left from an earlier run.
		YamlConfiguration banned = new YamlConfiguration();
		banned.set("erin", System.currentTimeMillis() - 60000L);
		banned.save(new File(TestServer.PLUGIN_FOLDER, "Data/Banned.yml"));
		server = new TestServer();
		// output() also empties the buffer, so each test sees only what its own run lines print.
		enableOutput = server.output();
	}

	@Test
	void enableWritesConfigAndRegistersTheFourCommands() throws Exception {
		File config = new File(TestServer.PLUGIN_FOLDER, "config.yml");
		assertEquals(new String(Files.readAllBytes(new File(StartKick.class.getResource("/config.yml").toURI()).toPath()), "UTF-8"),
				new String(Files.readAllBytes(config.toPath()), "UTF-8"));
		assertTrue(enableOutput.contains("Status: §aenabled"), enableOutput);
		assertTrue(enableOutput.contains("running version §ev1_15_R1"), enableOutput);

		String out = server.run("join alice", "alice /startkick bob", "/startkick bob", "alice /ja", "alice /nein", "/unstartkick");
		assertTrue(out.contains("alice: " + Data.NOPERMS), out);
		assertTrue(out.contains("console: " + Data.UseStartKick), out);
		// The two lines come in a row: neither /startkick started a vote, so both /ja and /nein
		// answer NoStartkick.
		assertTrue(out.contains("alice: " + Data.NoStartkick + "\nalice: " + Data.NoStartkick), out);
		assertTrue(out.contains("console: " + Data.FalseUsingUnStartKick), out);
	}

	@Test
	void unstartkickRefusesWithoutBanOrPermission() {
		String out = server.run("join frank", "/unstartkick nobody", "frank /unstartkick nobody");
		assertTrue(out.contains("console: " + Data.NotKicked.replace("[player]", "nobody")), out);
		assertTrue(out.contains("frank: " + Data.NOPERMS), out);
	}

	@Test
	void expiredBanIsRemovedAtJoin() {
		assertTrue(server.run("join erin").contains("erin: is online"));
		assertNull(YamlConfiguration.loadConfiguration(StartKickCommand.Banned).get("erin"));
	}
}
