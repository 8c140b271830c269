/*
 * Handles the command that lifts a kick-ban early: a permitted sender names one player, and if
 * that player's unban time in StartKickCommand.Banned_cfg still lies ahead, the entry is removed
 * and the file saved to StartKickCommand.Banned.
 */
package de.brivivo.startkick.commands;

import de.brivivo.startkick.data.Data;

import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class UnStartKickCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender.hasPermission(Data.UNSTARTKICKPERMISSION)) {
            System.out.println(Data.UNSTARTKICKPERMISSION);
            if (args.length == 1) {
                String target = args[0];
                // getLong yields 0 for a missing name, so unknown players and bans already past
                // both count as not kicked.
                if (StartKickCommand.Banned_cfg.getLong(target) > System.currentTimeMillis()) {
                    StartKickCommand.Banned_cfg.set(target, null);
                    try {
                        StartKickCommand.Banned_cfg.save(StartKickCommand.Banned);
                        sender.sendMessage(Data.PREFIX + "§aDu hast den Spieler §e" + target + " §aentkickt.");
                    } catch (IOException e) {
                        // If the save fails, the entry is already gone in memory but the sender
                        // gets no confirmation.
                        e.printStackTrace();
                    }
                } else {
                    sender.sendMessage(Data.PREFIX + "§cDer Spieler ist nicht gestartkickt.");
                }
            } else {
                sender.sendMessage(Data.PREFIX + "§cBenutze: §e/unstartkick <player>");
            }
        } else {
            sender.sendMessage(Data.NOPERMS);
        }
        return true;
    }
}
