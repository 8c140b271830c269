/*
 * Runs the plugin with MySQL switched on against a local database. It checks three things:
 * starting a vote stores the starter's time as exactly one row, a second start is refused with a
 * cooldown end computed from that stored time, and disabling the plugin closes the connection.
 * Setup drops the table and writes config.yml from the bundled one, with every "  Use: false"
 * turned to true.
 */
package de.brivivo.startkick;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivivo.startkick.data.Data;
import de.brivivo.startkick.mysql.MySQL;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Scanner;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Needs the MariaDB on this machine: localhost:3306, user root, empty password, database test. */
class MySQLTest {
	static final String URL = "jdbc:mysql://localhost:3306/test";
	static TestServer server;

	@BeforeAll
	static void start() throws Exception {
		TestServer.deletePlugins();
		try (Connection con = DriverManager.getConnection(URL, "root", ""); Statement st = con.createStatement()) {
			// Dropping the table makes the single-row check independent of earlier runs, so the
			// plugin must create the table again at enable.
			st.executeUpdate("DROP TABLE IF EXISTS StartKick");
		}
		try (InputStream in = StartKick.class.getResourceAsStream("/config.yml"); Scanner scanner = new Scanner(in, "UTF-8")) {
			// The \A delimiter makes next() return the whole stream as one token.
			String config = scanner.useDelimiter("\\A").next().replace("  Use: false", "  Use: true");
			TestServer.PLUGIN_FOLDER.mkdirs();
			Files.write(new File(TestServer.PLUGIN_FOLDER, "config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
		}
		server = new TestServer();
	}

	@Test
	void startersTimeIsKeptInTheTable() throws Exception {
		assertTrue(server.output().contains("MySQL connected"));
		long before = System.currentTimeMillis();
		server.run("join alice", "join bob", "perm alice startkick.startkick", "alice /startkick bob grund");
		String uuid = server.server.getPlayer("alice").getUniqueId().toString();
		long time;
		try (Connection con = DriverManager.getConnection(URL, "root", "");
				PreparedStatement ps = con.prepareStatement("SELECT Time FROM StartKick WHERE UUID = ?")) {
			ps.setString(1, uuid);
			try (ResultSet rs = ps.executeQuery()) {
				assertTrue(rs.next());
				time = rs.getLong(1);
				assertFalse(rs.next());
			}
		}
		assertTrue(time >= before && time <= System.currentTimeMillis(), "time " + time);

		String out = server.run("alice /startkick bob nochmal");
		// The end is the stored start plus StartKickCooldown seconds; for example, a cooldown of
		// 300 gives time + 300000 ms, printed with the same pattern the message must contain.
		String until = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(time + Data.StartKickCooldown * 1000L);
		assertTrue(out.contains("alice: " + Data.CantStartKick.replace("[time]", until)), out);

		server.server.disable();
		assertFalse(MySQL.isConnected());
	}
}
