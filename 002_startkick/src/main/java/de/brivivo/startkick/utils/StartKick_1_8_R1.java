/*
 * Announces a kick vote to every online player on a v1_8_R1 server. Message builds two clickable
 * JSON chat components once, one running /ja and one running /nein. It then loops over the online
 * players, sending each the plain text lines and then the same two packets over the player's raw
 * connection. The reason text is read from the static StartKickCommand.msg when Message runs, so
 * it must already be set. Sound is separate and plays a growl for one player.
 */
package de.brivivo.startkick.utils;

import de.brivivo.startkick.commands.StartKickCommand;
import de.brivivo.startkick.data.Data;

import net.minecraft.server.v1_8_R1.ChatSerializer;
import net.minecraft.server.v1_8_R1.IChatBaseComponent;
import net.minecraft.server.v1_8_R1.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class StartKick_1_8_R1
{
	
	public static void Message(CommandSender sender, Player target)
	{
		 
	    // ChatSerializer.a parses this JSON into a component; clicking the extra part makes the
	    // client run /ja. Here the serializer is imported from the v1_8_R1 package as its own
	    // class.
	    IChatBaseComponent chat = ChatSerializer.a("{\"text\": \"§fStimme §afür §fden Rauswurf von §4§l" + target.getName() + " §fab.\",\"extra\":[{\"text\":\" §a§l[Klicke §a§lhier!]\",clickEvent: {\"action\": \"run_command\" , value: \"/ja " + "" + "\"}}]}");
	    IChatBaseComponent chat2 = ChatSerializer.a("{\"text\": \"§fStimme §cgegen §fden Rauswurf von §4§l" + target.getName() + " §fab.\",\"extra\":[{\"text\":\" §c§l[Klicke §c§lhier!]\",clickEvent: {\"action\": \"run_command\" , value: \"/nein " + "" + "\"}}]}");
	    PacketPlayOutChat packet = new PacketPlayOutChat(chat);
	    PacketPlayOutChat packet2 = new PacketPlayOutChat(chat2);
		
	    // Every online player must be a CraftPlayer, because the packets go through the NMS
	    // handle.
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
			
			// The stored value is divided by 60 and labelled min, so a stored 300 shows as five
			// minutes.
			all.sendMessage(Data.PREFIX + "§dDauer: §4" + (Data.StartKickBanDuration / 60) + "min");
			all.sendMessage(Data.PREFIX + "§fBegründung:§3§l" + StartKickCommand.msg);
			
	        (((CraftPlayer)all).getHandle()).playerConnection.sendPacket(packet);
	        (((CraftPlayer)all).getHandle()).playerConnection.sendPacket(packet2);
		}	
	}

	public static void Sound(Player player)
	{
		// valueOf resolves the constant by name at runtime and throws IllegalArgumentException if
		// the name is unknown; volume and pitch are both 1.
		player.playSound(player.getLocation(), Sound.valueOf("ENDERDRAGON_GROWL"), 1, 1);
	}
}
