/*
 * Handles /nein by adding the player's name to StartKickCommand.snein, but only while
 * StartKickCommand.startkick is set. A name already in either the yes or the no list is refused,
 * so each player votes once per poll.
 */
package de.brivivo.startkick.commands;

import de.brivivo.startkick.data.Data;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class NeinCommand implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Senders that are not players get no reply and a true result.
		if(sender instanceof Player) {
			Player p = (Player)sender;
			
			if(StartKickCommand.startkick) {
				if(!StartKickCommand.sja.contains(p.getName()) && !StartKickCommand.snein.contains(p.getName())) {
					StartKickCommand.snein.add(p.getName());
					p.sendMessage(Data.PREFIX + "§7Du hast für §cNein §7gestimmt.");
				} else {
					p.sendMessage(Data.PREFIX + "§cDu hast bereits abgestimmt!");
					return false;
				}
			} else {
				p.sendMessage(Data.PREFIX + "§cEs findet keine Abstimmung statt!");
			}
		}
		
		return true;
	}

}
