/*
 * Plays whole votes on the shared console test server. The first test covers a passing vote: its
 * broadcast with click buttons, one vote per player, a refused join of the target, then a kick and
 * a ban lasting until /unstartkick. The second covers a 1 to 1 tie and an empty vote, which kick
 * nobody. The third covers a console-started vote whose last second is announced once. Each test
 * uses new player names, because the server, its online players and its files persist between
 * tests.
 */
package de.brivivo.startkick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivivo.startkick.commands.StartKickCommand;
import de.brivivo.startkick.data.Data;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class VoteTest {
	static TestServer server;

	@BeforeAll
	static void start() throws Exception {
		TestServer.deletePlugins();
		server = new TestServer();
	}

	static int count(String text, String part) {
		// Counts occurrences: a limit of -1 keeps trailing empty pieces, so "a,b," split on ","
		// gives 3 pieces, which means 2 hits.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	void passingVoteKicksAndBansUntilUnstartkick() {
		server.run("join alice", "join bob", "join carol", "perm alice startkick.startkick");
		String out = server.run("alice /startkick bob spammt im Chat");
		// The expected reason text starts with a space before "spammt", and the expected duration
		// is 5min.
		String message = Data.StartkickMessage.replace("[target]", "bob").replace("[player]", "alice").replace("[duration]", "5min").replace("[reason]", " spammt im Chat");
		for (String name : new String[] {"alice", "bob", "carol"}) {
			// A multi-line message is printed with the receiver's name before each line, so the
			// expected text repeats "name: " after every newline.
			assertTrue(out.contains(name + ": " + message.replace("\n", "\n" + name + ": ")), out);
			assertTrue(out.contains(name + ": §f" + Data.StartKickYes.replace("[target]", "bob") + "  [click: /Ja]"), out);
			assertTrue(out.contains(name + ": §f" + Data.StartKickNo.replace("[target]", "bob") + "  [click: /Nein]"), out);
		}

		// alice and carol vote yes (the case of /Ja does not matter) and bob votes no; the second
		// bob /nein and alice's /Nein each give AlreadyVoted, and the new join of bob is refused
		// while he is the target.
		out = server.run("alice /ja", "carol /Ja", "bob /nein", "bob /nein", "alice /Nein", "join bob");
		assertEquals(2, count(out, Data.VoteYes), out);
		assertTrue(out.contains("bob: " + Data.VoteNo), out);
		assertEquals(2, count(out, Data.AlreadyVoted), out);
		assertTrue(out.contains("bob: login refused: " + Data.JoinVote.split("\n")[0]), out);

		out += server.finishVote();
		// The thunder marks the start only, and every voter's name is shown to everyone.
		assertEquals(1, count(out, "alice: (sound entity.lightning_bolt.thunder)"), out);
		assertTrue(out.contains("carol: §aalice§7, §acarol\ncarol: §cbob\ncarol: " + Data.PlayerKicked.replace("[player]", "bob")), out);
		assertTrue(out.contains("carol: " + Data.VoteResult.replace("[yes]", "2").replace("[no]", "1")), out);
		long end = YamlConfiguration.loadConfiguration(StartKickCommand.Banned).getLong("bob");
		// The ban end must lie StartKickBanDuration seconds after now, within 5 s; for example,
		// 300 s gives now + 300000 ms.
		assertTrue(Math.abs(end - System.currentTimeMillis() - Data.StartKickBanDuration * 1000L) < 5000, "ban end " + end);
		String screen = Data.BanScreen.replace("[date]", new SimpleDateFormat("dd.MM.yyyy").format(new Date(end)))
				.replace("[time]", new SimpleDateFormat("HH:mm:ss").format(new Date(end))).replace("\n", "\nbob: ");
		assertTrue(out.contains("bob: kicked: " + screen), out);

		assertTrue(server.run("join bob").contains("bob: login refused: " + screen));
		out = server.run("/unstartkick bob", "join bob");
		assertTrue(out.contains("console: " + Data.UnkickSucces.replace("[player]", "bob")), out);
		assertTrue(out.contains("bob: is online"), out);
	}

	@Test
	void tieOrNoVotesKicksNobody() {
		server.run("join dave", "join gina", "perm dave startkick.startkick", "perm dave startkick.cooldownbypass");
		// dave also holds the cooldown bypass, so he can start the second vote right after the
		// first one.
		server.run("dave /startkick gina zu laut", "dave /ja", "gina /nein");
		String out = server.finishVote();
		assertTrue(out.contains("gina: " + Data.PlayerNotKicked.replace("[player]", "gina")), out);
		assertTrue(out.contains("gina: " + Data.VoteResult.replace("[yes]", "1").replace("[no]", "1")), out);

		server.run("dave /startkick gina nochmal");
		out = server.finishVote();
		assertTrue(out.contains("gina: " + Data.VoteResult.replace("[yes]", "0").replace("[no]", "0")), out);
		assertFalse(out.contains("kicked:"), out);
	}

	@Test
	void consoleVoteCountsDownOnceAndKicks() {
		server.run("join hank", "join ivy", "/startkick hank afk", "ivy /ja");
		String out = server.finishVote();
		assertEquals(1, count(out, "ivy: " + Data.StartKickCooldownMessageLastSecond), out);
		// The countdown with counter 1 must not appear; the last-second message stands in its
		// place exactly once.
		assertFalse(out.contains(Data.StartKickCooldownMessage.replace("[counter]", "1")), out);
		assertTrue(out.contains("ivy: " + Data.PlayerKicked.replace("[player]", "hank")), out);
		assertTrue(out.contains("hank: kicked: "), out);
	}
}
