/*
 * Lifts a start-kick ban early. With the unstartkick permission and exactly one name, it deletes
 * that name's entry in the shared Banned.yml if the stored expiry is still in the future. Success
 * is reported only after the file is saved.
 */
package de.brivivo.startkick.commands;

import de.brivivo.startkick.data.Data;

import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class UnStartKickCommand implements CommandExecutor{
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender.hasPermission(Data.UNSTARTKICKPERMISSION)) {
			System.out.println(Data.UNSTARTKICKPERMISSION);
			if(args.length == 1) {
				String target = args[0];
				// getLong yields 0 for a missing name, so unknown and expired names both count as
				// not kicked.
				if (StartKickCommand.Banned_cfg.getLong(target) > System.currentTimeMillis()) {
					StartKickCommand.Banned_cfg.set(target, null);
					try {
						StartKickCommand.Banned_cfg.save(StartKickCommand.Banned);
						sender.sendMessage(Data.UnkickSucces.replace("[player]", target));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else {
					sender.sendMessage(Data.NotKicked.replace("[player]", target));
				}
			}else {
				sender.sendMessage(Data.FalseUsingUnStartKick);
			}
		}else {
			sender.sendMessage(Data.NOPERMS);
		}
		return true;
	}
}
