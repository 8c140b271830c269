/*
 * Reads and writes the StartKick table over MySQL's shared connection with prepared statements,
 * keyed by the UUID string, with one Time value per row. addToStartKick inserts without looking
 * for an existing row. updateData changes only rows already present, so a UUID with no row stays
 * absent. Each SQL error is printed and becomes false, null or no change.
 */
package de.brivivo.startkick.mysql;

import de.brivivo.startkick.utils.StartKickPlayer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.entity.Player;

/**
 * Each starter's last start time, in epoch milliseconds, in the table StartKick (UUID, Time).
 */
public class SQLStartKick {

	public static boolean inStartKick(String uuid) {
		try (PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT UUID FROM StartKick WHERE UUID = ?")) {
			ps.setString(1, uuid);
			try (ResultSet rs = ps.executeQuery()) {
				// True when at least one row matches; the row's content is not read.
				return rs.next();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void addToStartKick(String uuid, long time) {
		try (PreparedStatement ps = MySQL.getConnection().prepareStatement("INSERT INTO StartKick (UUID, Time) VALUES (?, ?)")) {
			ps.setString(1, uuid);
			ps.setLong(2, time);
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static StartKickPlayer getData(String uuid) {
		try (PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT Time FROM StartKick WHERE UUID = ?")) {
			ps.setString(1, uuid);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
					return new StartKickPlayer(rs.getLong("Time"));
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Null both when the UUID has no row and when the query failed.
		return null;
	}

	public static void updateData(Player p, long time) {
		try (PreparedStatement ps = MySQL.getConnection().prepareStatement("UPDATE StartKick SET Time = ? WHERE UUID = ?")) {
			ps.setLong(1, time);
			ps.setString(2, p.getUniqueId().toString());
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
