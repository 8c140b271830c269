/*
 * Walks /startkick through its refusals on one server: no permission, a missing reason, an unknown
 * target, oneself, a target holding the team permission, a second vote while one runs, and the
 * starter's cooldown. The cooldown end comes from Users.yml and must still be enforced after the
 * running vote has finished.
 */
package de.brivivo.startkick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivivo.startkick.data.Data;
import de.brivivo.startkick.manager.Startkick;

import java.text.SimpleDateFormat;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RefusalTest {
	static TestServer server;

	@BeforeAll
	static void start() throws Exception {
		TestServer.deletePlugins();
		server = new TestServer();
	}

	@Test
	void startkickRefusesEachCaseWithItsMessage() {
		server.run("join alice", "join bob", "join carol", "join teamer", "perm alice startkick.startkick",
				"perm carol startkick.startkick", "perm teamer startkick.team");
		String out = server.run("bob /startkick alice grund", "alice /startkick bob", "alice /startkick nobody grund",
				"alice /startkick alice grund", "alice /startkick teamer grund");
		assertTrue(out.contains("bob: " + Data.NOPERMS), out);
		// "alice /startkick bob" has no reason word, which gives the usage message.
		assertTrue(out.contains("alice: " + Data.UseStartKick), out);
		assertTrue(out.contains("alice: " + Data.PlayerNotFound), out);
		assertTrue(out.contains("alice: " + Data.CantKickSelf), out);
		assertTrue(out.contains("alice: " + Data.StartkickBypassMessage.replace("%name%", "teamer")), out);

		long before = System.currentTimeMillis();
		server.run("alice /startkick bob grund");
		long started = YamlConfiguration.loadConfiguration(Startkick.User).getLong("Users." + server.server.getPlayer("alice").getUniqueId() + ".StartKickTime");
		assertTrue(started >= before, "Users.yml start time " + started);
		// carol is refused because alice's vote on bob is still running; alice is refused by her
		// own cooldown.
		out = server.run("carol /startkick bob grund", "alice /startkick carol grund");
		assertTrue(out.contains("carol: " + Data.AlreadyStartKick), out);
		String until = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(started + Data.StartKickCooldown * 1000L);
		assertTrue(out.contains("alice: " + Data.CantStartKick.replace("[time]", until)), out);

		server.finishVote();
		out = server.run("alice /startkick carol grund");
		// assertEquals demands this single line: after the vote is over only the cooldown answers,
		// and no new vote starts.
		assertEquals("alice: " + Data.CantStartKick.replace("[time]", until) + "\n", out);
	}
}
