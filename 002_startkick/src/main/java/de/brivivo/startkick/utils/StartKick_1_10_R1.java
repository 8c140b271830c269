/*
 * Announces a kick vote to every online player through the v1_10_R1 server internals, and plays a
 * growl to one player. Message sends prefixed text lines, then two clickable chat packets that run
 * /ja and /nein. The reason it shows is read from the static StartKickCommand.msg, so that must be
 * set before Message is called.
 */
package de.brivivo.startkick.utils;

import de.brivivo.startkick.commands.StartKickCommand;
import de.brivivo.startkick.data.Data;

import net.minecraft.server.v1_10_R1.IChatBaseComponent;
import net.minecraft.server.v1_10_R1.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class StartKick_1_10_R1 {

  public static void Message(CommandSender sender, Player target) {
    IChatBaseComponent chat = IChatBaseComponent.ChatSerializer.a("{\"text\": \"§fStimme §afür §fden Rauswurf von §4§l" + target.getName() + " §fab.\",\"extra\":[{\"text\":\" §a§l[Klicke §a§lhier!]\",clickEvent: {\"action\": \"run_command\" , value: \"/ja \"}}]}");
    IChatBaseComponent chat2 = IChatBaseComponent.ChatSerializer.a("{\"text\": \"§fStimme §cgegen §fden Rauswurf von §4§l" + target.getName() + " §fab.\",\"extra\":[{\"text\":\" §c§l[Klicke §c§lhier!]\",clickEvent: {\"action\": \"run_command\" , value: \"/nein \"}}]}");
    // Both packets are built once, before the loop, and the same two objects are sent to every
    // online player.
    PacketPlayOutChat packet = new PacketPlayOutChat(chat);
    PacketPlayOutChat packet2 = new PacketPlayOutChat(chat2);

    for (Player all : Bukkit.getOnlinePlayers()) {
      all.sendMessage(Data.PREFIX + "§e§lEin §b§lStartKick §e§lwurde gestartet!");
      all.sendMessage("§3");
      all.sendMessage(Data.PREFIX + "§eSoll §4§l" + target.getName() + "§e gekickt werden?");
      // A console sender gets a fixed label; any other sender is shown by its name.
      if (sender instanceof ConsoleCommandSender) {
        all.sendMessage(Data.PREFIX + "§fErsteller: §4Console");
      } else {
        all.sendMessage(Data.PREFIX + "§fErsteller: §4§l" + sender.getName());
      }
      // The stored duration is divided by 60 and labelled min; with an integer value, 150 prints
      // as 2 because the remainder is dropped.
      all.sendMessage(Data.PREFIX + "§dDauer: §4" + Data.StartKickBanDuration / 60 + "min");
      all.sendMessage(Data.PREFIX + "§fBegründung:§3§l" + StartKickCommand.msg);
      ((CraftPlayer) all).getHandle().playerConnection.sendPacket(packet);
      ((CraftPlayer) all).getHandle().playerConnection.sendPacket(packet2);
    }
  }

  /**
   * Plays only to the given player, at that player's own location, with volume and pitch 1.
   */
  public static void Sound(Player player) {
    player.playSound(player.getLocation(), Sound.ENTITY_ENDERDRAGON_GROWL, 1.f, 1.f);
  }
}
