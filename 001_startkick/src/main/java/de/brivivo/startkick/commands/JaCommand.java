/*
 * Records a yes vote: while StartKickCommand.startkick is true, the sender's name goes into sja
 * unless it is already in sja or snein, so each player votes once per round; console senders get
 * no reply.
 */
package de.brivivo.startkick.commands;

import de.brivivo.startkick.data.Data;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class JaCommand implements CommandExecutor{
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player){
			Player p = (Player)sender;
			if(StartKickCommand.startkick){
				if(StartKickCommand.sja.contains(p.getName()) || (StartKickCommand.snein.contains(p.getName()))){
					p.sendMessage(Data.AlreadyVoted);
					return false;
				}
				StartKickCommand.sja.add(p.getName());
				p.sendMessage(Data.VoteYes);
			}else{
				p.sendMessage(Data.NoStartkick);
			}
		}
		return true;
	}

}
