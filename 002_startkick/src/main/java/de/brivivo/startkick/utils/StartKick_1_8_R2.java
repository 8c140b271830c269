/*
 * Sends the same kick-vote announcement for v1_8_R2. Message prepares one /ja packet and one /nein
 * packet before looping, and reuses the same two packet objects for every online player after that
 * player's text lines. Creator, target, duration and reason are read at call time, with the reason
 * taken from StartKickCommand.msg. Sound plays a growl at one player's location.
 */
package de.brivivo.startkick.utils;

import de.brivivo.startkick.commands.StartKickCommand;
import de.brivivo.startkick.data.Data;

import net.minecraft.server.v1_8_R2.IChatBaseComponent;
import net.minecraft.server.v1_8_R2.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class StartKick_1_8_R2
{
	
	public static void Message(CommandSender sender, Player target)
	{
		 
	    // In this package the serializer is nested in IChatBaseComponent. The click action
	    // run_command sends /ja for the player who clicks.
	    IChatBaseComponent chat = IChatBaseComponent.ChatSerializer.a("{\"text\": \"§fStimme §afür §fden Rauswurf von §4§l" + target.getName() + " §fab.\",\"extra\":[{\"text\":\" §a§l[Klicke §a§lhier!]\",clickEvent: {\"action\": \"run_command\" , value: \"/ja " + "" + "\"}}]}");
	    IChatBaseComponent chat2 = IChatBaseComponent.ChatSerializer.a("{\"text\": \"§fStimme §cgegen §fden Rauswurf von §4§l" + target.getName() + " §fab.\",\"extra\":[{\"text\":\" §c§l[Klicke §c§lhier!]\",clickEvent: {\"action\": \"run_command\" , value: \"/nein " + "" + "\"}}]}");
	    PacketPlayOutChat packet = new PacketPlayOutChat(chat);
	    PacketPlayOutChat packet2 = new PacketPlayOutChat(chat2);
		
	    for (Player all : Bukkit.getOnlinePlayers())
		{
	    	all.sendMessage(Data.PREFIX + "§e§lEin §b§lStartKick §e§lwurde gestartet!");
	
			all.sendMessage("§3");
			
			all.sendMessage(Data.PREFIX + "§eSoll §4§l" + target.getName() + "§e gekickt werden?");
			
			
			// A console sender has no player name, so a fixed label is shown instead.
			if (sender instanceof ConsoleCommandSender)
			{
				all.sendMessage(Data.PREFIX + "§fErsteller: §4Console");
			} else
			{
				all.sendMessage(Data.PREFIX + "§fErsteller: §4§l" + sender.getName());
			}
			
			// The stored value is divided by 60, so 600 shows as ten minutes.
			all.sendMessage(Data.PREFIX + "§dDauer: §4" + (Data.StartKickBanDuration / 60) + "min");
			// The reason is appended straight after the label with no space added.
			all.sendMessage(Data.PREFIX + "§fBegründung:§3§l" + StartKickCommand.msg);
			
	        (((CraftPlayer)all).getHandle()).playerConnection.sendPacket(packet);
	        (((CraftPlayer)all).getHandle()).playerConnection.sendPacket(packet2);
		}	
	}

	public static void Sound(Player player)
	{
		// Looks up the sound by name, which fails with an exception on a server whose enum lacks
		// that constant.
		player.playSound(player.getLocation(), Sound.valueOf("ENDERDRAGON_GROWL"), 1, 1);
	}
}
