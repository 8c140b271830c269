/*
 * Screens each login against the kick state held in StartKickCommand's static fields. While
 * StartKickCommand.startkick is true, a player listed under key "N" is refused. A player with a
 * stored unban time in Banned_cfg is refused until that time passes. An expired entry is deleted
 * and the file saved on the spot, so cleanup happens only when that player next logs in.
 */
package de.brivivo.startkick.listener;

import de.brivivo.startkick.commands.StartKickCommand;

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
        Player p = e.getPlayer();

        if (StartKickCommand.startkick && StartKickCommand.Name.get("N").contains(p.getName())) {
            e.disallow(PlayerLoginEvent.Result.KICK_BANNED, "§4§lStart§e§lKick\n\n" +
                    "             §cEs wird gerade entschieden ob\n" +
                    "du im Spiel bleiben darfst oder nicht!\n" +
                    "§cAus diesem Grund kannst du nicht relogen!");
        }

        // When both checks match, this second disallow replaces the first result and message.
        if (StartKickCommand.Banned_cfg.get(p.getName()) != null) {
            if (StartKickCommand.Banned_cfg.getLong(p.getName()) < System.currentTimeMillis()) {
                StartKickCommand.Banned_cfg.set(p.getName(), null);
                try {
                    StartKickCommand.Banned_cfg.save(StartKickCommand.Banned);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            } else {
                // The stored value is epoch milliseconds, formatted in the JVM's default time
                // zone.
                Date date = new Date(StartKickCommand.Banned_cfg.getLong(p.getName()));
                String dd_mm_yyyy = new SimpleDateFormat("dd.MM.yyyy").format(date);
                String hh_mm_ss = new SimpleDateFormat("HH:mm:ss").format(date);
                e.disallow(PlayerLoginEvent.Result.KICK_BANNED, "§4§lStart§e§lKick\n\n" +
                        "     §cDu wurdest von der Community\n" +
                        " §cfür §e5 Minuten §causgeschlossen!\n\n" +
                        "§eVersuch es nochmal am §a" + dd_mm_yyyy + " §eum §a" + hh_mm_ss + " §eUhr§7!");
            }
        }
    }
}
