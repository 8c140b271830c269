/*
 * Decides at each login whether a player may join. While StartKickCommand.startkick is set, names
 * found in StartKickCommand.Name.get("N") are refused with Data.JoinVote. Banned_cfg is then
 * checked for a ban end time in milliseconds stored under the player's name: an expired entry is
 * cleared and saved, and a current one refuses the login with BanScreen.
 */
package de.brivivo.startkick.listener;

import de.brivivo.startkick.commands.StartKickCommand;
import de.brivivo.startkick.data.Data;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerJoinListener implements Listener {

	@EventHandler
	public void onLogin(PlayerLoginEvent e) {
		Player player = e.getPlayer();

		if (StartKickCommand.startkick) {
			if (StartKickCommand.Name.get("N").contains(player.getName())) {

				e.disallow(PlayerLoginEvent.Result.KICK_BANNED, Data.JoinVote);

			}

		}


		if (StartKickCommand.Banned_cfg.get(player.getName()) != null) {
			// An end time equal to the current millisecond still counts as banned; when both
			// checks refuse, the later disallow call replaces the vote message with the ban
			// screen.
			if (StartKickCommand.Banned_cfg.getLong(player.getName()) < System.currentTimeMillis()) {
				StartKickCommand.Banned_cfg.set(player.getName(), null);
				try {
					StartKickCommand.Banned_cfg.save(StartKickCommand.Banned);
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			} else {
				Date date = new Date(StartKickCommand.Banned_cfg.getLong(player.getName()));
				// SimpleDateFormat uses the JVM's default time zone, so the shown end time depends
				// on the server's zone.
				String dd_mm_yyyy = new SimpleDateFormat("dd.MM.yyyy").format(date);
				String hh_mm_ss = new SimpleDateFormat("HH:mm:ss").format(date);
				e.disallow(PlayerLoginEvent.Result.KICK_BANNED, Data.BanScreen.replace("[date]", dd_mm_yyyy).replace("[time]", hh_mm_ss));

			}

		}

	}
}
