/*
 * Keeps one shared JDBC connection in a static field. connect opens it from the Data settings
 * unless one is already held, close shuts it and clears it, and update runs one statement on it.
 * Each of them logs a failure instead of throwing.
 */
package de.brivivo.startkick.mysql;

import de.brivivo.startkick.StartKick;
import de.brivivo.startkick.data.Data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The one connection to the MySQL database named in config.yml; the driver comes with the server.
 */
public class MySQL {
	private static Connection con;

	public static void connect() {
		if (!isConnected()) {
			try {
				con = DriverManager.getConnection("jdbc:mysql://" + Data.MySQLHost + ":" + Data.MySQLPort + "/" + Data.MySQLDatabase, Data.MySQLUser, Data.MySQLPassword);
				StartKick.log("§aMySQL connected.");
			} catch (SQLException e) {
				// On failure con stays null, so isConnected keeps returning false and
				// getConnection returns null.
				StartKick.log("MySQL connection failed: " + e.getMessage());
			}
		}
	}

	public static void close() {
		if (isConnected()) {
			try {
				con.close();
				StartKick.log("§aMySQL disconnected.");
			} catch (SQLException e) {
				StartKick.log("MySQL close failed: " + e.getMessage());
			}
			// Cleared even when close threw, so a later connect opens a new connection.
			con = null;
		}
	}

	public static boolean isConnected() {
		return con != null;
	}

	public static Connection getConnection() {
		return con;
	}

	public static void update(String qry) {
		// Precondition: connect has succeeded, since con is null until then.
		try (Statement st = con.createStatement()) {
			st.executeUpdate(qry);
		} catch (SQLException e) {
			StartKick.log("MySQL update failed: " + e.getMessage());
		}
	}
}
