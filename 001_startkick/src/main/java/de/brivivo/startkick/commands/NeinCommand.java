/*
 * Records a no vote, mirroring JaCommand: while a vote runs, the sender's name goes into snein
 * unless it is already in either list; returning false on a repeat vote also makes Bukkit show the
 * usage text.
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
		if(sender instanceof Player){
			Player p = (Player)sender;
			if(StartKickCommand.startkick){
				if(StartKickCommand.sja.contains(p.getName()) || (StartKickCommand.snein.contains(p.getName()))){
					p.sendMessage(Data.AlreadyVoted);
					return false;
				}
				StartKickCommand.snein.add(p.getName());
				p.sendMessage(Data.VoteNo);
			}else{
				p.sendMessage(Data.NoStartkick);
			}
		}	
		return true;
	}

}
