/*
 * Sends the kick-vote broadcast on v1_9_R2 servers. Two JSON chat components are parsed once:
 * clicking one runs /ja and clicking the other runs /nein. Each online player then receives the
 * text lines followed by both packets over the NMS connection. The reason comes from the static
 * StartKickCommand.msg, so it must be set before calling. Sound uses the enum constant directly
 * instead of a name lookup.
 */
package de.brivivo.startkick.utils;

import de.brivivo.startkick.commands.StartKickCommand;
import de.brivivo.startkick.data.Data;

import net.minecraft.server.v1_9_R2.IChatBaseComponent;
import net.minecraft.server.v1_9_R2.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class StartKick_1_9_R2
{
	
	public static void Message(CommandSender sender, Player target)
	{
		 
	    IChatBaseComponent chat = IChatBaseComponent.ChatSerializer.a("{\"text\": \"§fStimme §afür §fden Rauswurf von §4§l" + target.getName() + " §fab.\",\"extra\":[{\"text\":\" §a§l[Klicke §a§lhier!]\",clickEvent: {\"action\": \"run_command\" , value: \"/ja " + "" + "\"}}]}");
	    IChatBaseComponent chat2 = IChatBaseComponent.ChatSerializer.a("{\"text\": \"§fStimme §cgegen §fden Rauswurf von §4§l" + target.getName() + " §fab.\",\"extra\":[{\"text\":\" §c§l[Klicke §c§lhier!]\",clickEvent: {\"action\": \"run_command\" , value: \"/nein " + "" + "\"}}]}");
	    PacketPlayOutChat packet = new PacketPlayOutChat(chat);
	    PacketPlayOutChat packet2 = new PacketPlayOutChat(chat2);
		
	    // The loop casts each player to CraftPlayer to reach the connection, so it only works with
	    // the matching server implementation.
	    for (Player all : Bukkit.getOnlinePlayers())
		{
	    	all.sendMessage(Data.PREFIX + "§e§lEin §b§lStartKick §e§lwurde gestartet!");
	
			all.sendMessage("§3");
			
			all.sendMessage(Data.PREFIX + "§eSoll §4§l" + target.getName() + "§e gekickt werden?");
			
			
			if (sender instanceof ConsoleCommandSender)
			{
				all.sendMessage(Data.PREFIX + "§fErsteller: §4Console");
			} else
			{
				all.sendMessage(Data.PREFIX + "§fErsteller: §4§l" + sender.getName());
			}
			
			// Integer-style minutes: a stored 120 yields two minutes before the min suffix.
			all.sendMessage(Data.PREFIX + "§dDauer: §4" + (Data.StartKickBanDuration / 60) + "min");
			all.sendMessage(Data.PREFIX + "§fBegründung:§3§l" + StartKickCommand.msg);
			
	        (((CraftPlayer)all).getHandle()).playerConnection.sendPacket(packet);
	        (((CraftPlayer)all).getHandle()).playerConnection.sendPacket(packet2);
		}	
	}

	public static void Sound(Player player)
	{
		// The constant is referenced at compile time, so this class only loads where this enum
		// member exists.
		player.playSound(player.getLocation(), Sound.ENTITY_ENDERDRAGON_GROWL, 1, 1);
	}
	
}
