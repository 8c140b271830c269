/*
 * Runs a timed vote on kicking and temporarily banning an online player. onCommand validates
 * sender, arguments and target, clears the static vote lists sja and snein and sets startkick,
 * which JaCommand and NeinCommand check before recording votes. It broadcasts the reason with
 * clickable yes and no buttons and schedules a task that counts counter down once per run. At
 * counter 0, startStartKick announces the tally and, on a yes majority, writes an expiry to
 * Banned.yml and kicks the target; UnStartKickCommand deletes entries from that file.
 */
package de.brivivo.startkick.commands;

import de.brivivo.startkick.StartKick;
import de.brivivo.startkick.data.Data;
import de.brivivo.startkick.manager.Startkick;
import de.brivivo.startkick.mysql.SQLStartKick;
import de.brivivo.startkick.utils.StartKick_1_8_R3;
import de.brivivo.startkick.utils.StartKick_1_9_R1;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class StartKickCommand implements CommandExecutor{
	/**
	 * Blocks a second concurrent vote and gates the vote commands; true from the start of a vote
	 * until startStartKick ends it.
	 */
	public static boolean startkick = false;
	/**
	 * Seconds left in the running vote, first read from Data.CountTime when the instance is built.
	 */
	private int counter = Data.CountTime;
	/**
	 * Scheduler task id, kept so the repeating task can cancel itself.
	 */
	static int startCountdown;
	/**
	 * Reason built from args[1] onward, each word preceded by a space: Bob spam bots gives the
	 * reason " spam bots".
	 */
	public static String msg = "";
	/**
	 * Names, not UUIDs, of the voters; both vote commands check both lists, so each name sits in
	 * at most one.
	 */
	public static ArrayList<String> sja = new ArrayList<>();
	public static ArrayList<String> snein = new ArrayList<>();
	/**
	 * Holds the target's name under key N while a vote runs, for the ban lookup in startStartKick.
	 */
	public static HashMap<String, String> Name = new HashMap<>();
	/**
	 * Relative to the working directory; Banned_cfg maps a player name to the epoch millisecond at
	 * which the ban ends.
	 */
	public static File Banned = new File("plugins/StartKick/Data/Banned.yml");
	public static YamlConfiguration Banned_cfg = YamlConfiguration.loadConfiguration(Banned);
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		//Player
		if(sender instanceof Player){
			Player p = (Player)sender;
			if(p.hasPermission(Data.STARTKICKPERMISSION)){
				//MySQL-Add
				if (Data.useMySQL) {
					if(!SQLStartKick.inStartKick(p.getUniqueId().toString())) {
						SQLStartKick.addToStartKick(p.getUniqueId().toString(), 0L);
						StartKick.players.put(p.getPlayer(), SQLStartKick.getData(p.getUniqueId().toString()));
						StartKick.log("§6" + p.getPlayer().getName() + " §aaddet to database.");
					}else {
						StartKick.players.put(p.getPlayer(), SQLStartKick.getData(p.getUniqueId().toString()));
					}		
				}
				//Nicht genug Argumente
				if(args.length <2){
					p.sendMessage(Data.UseStartKick);
					return false;
				}
				
				if(!(p instanceof ConsoleCommandSender)){
					// A starter still on cooldown is shown when the waiting time ends, as
					// day.month.year hours:minutes:seconds.
					if(!Startkick.canGetStartkick(p)){
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
						p.sendMessage(Data.CantStartKick.replace("[time]", simpleDateFormat.format(Startkick.getWaitingTimeEnd(p))));
						return false;
					}
				}
				
				//Es läuft bereits ein StartKick
				if(startkick){
					p.sendMessage(Data.AlreadyStartKick);
					return false;
				}
				
				Player target = Bukkit.getPlayer(args[0]);
				
				//Ungültiger Spieler
				if(target == null){
					p.sendMessage(Data.PlayerNotFound);
					return false;
				}
				
				//Kein StartKick gegen sich selber
				if(target.equals(p)){
					p.sendMessage(Data.CantKickSelf);
					return false;
				}
				
				//CantBeStartKicked
				if(target.hasPermission(Data.CANTSTARTKICKED)){
					p.sendMessage(Data.StartkickBypassMessage.replace("%name%", target.getName()));
					return false;
				}
				
				//StartKickTime
				if(!p.hasPermission(Data.CANTSTARTKICKED)){
					if(Startkick.canGetStartkick(p)){
						//Wartezeit
						try {
							Startkick.setWaitingTime(p);
						} catch (IOException e) {
							e.printStackTrace();
						}	
					}
				}

				
				// New round: old votes are dropped, startkick opens voting and the target name is
				// stored.
				sja.clear();
				snein.clear();
				startkick = true;
				Name.put("N", target.getName());
				msg = "";
				//Reason
				for(int i = 1; i < args.length; i++){
					msg = msg + ' ' + args[i];
				}
				
				//Version Check f. Sound
				String version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
				
				//JA
				TextComponent ja = new TextComponent(TextComponent.fromLegacyText(Data.StartKickYes.replace("[target]", target.getName())));
				ja.setBold(false);
				ja.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/Ja"));
				ja.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Data.StartKickYes.replace("[target]", target.getName())).create())); 
				
				//NEIN
				TextComponent nein = new TextComponent(TextComponent.fromLegacyText(Data.StartKickNo.replace("[target]", target.getName())));
				nein.setBold(false);
				nein.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/Nein"));
				nein.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Data.StartKickNo.replace("[target]", target.getName())).create()));
				
				//StartKick Message
				for (Player all : Bukkit.getOnlinePlayers()) {
					// Integer division shows the ban length in whole minutes: 150 seconds gives
					// 2min.
					all.sendMessage(Data.StartkickMessage.replace("[target]", target.getName()).replace("[player]", sender.getName()).replace("[duration]", (Data.StartKickBanDuration / 60) + "min").replace("[reason]", msg));
				}
				Bukkit.spigot().broadcast(ja);
				Bukkit.spigot().broadcast(nein);
				
				//Countdown
				startCountdown = Bukkit.getScheduler().scheduleSyncRepeatingTask(StartKick.getPlugin(), new Runnable() {
					@Override
					public void run() {
						// Every mark is checked against counter for each online player. With
						// CountTime 10 and marks 10, 5 and 1, runs 1, 6 and 10 send messages, run
						// 1 also thunders, and run 11 ends the vote.
						for (int i : Data.CounterTimeMessages) {
							for (Player all : Bukkit.getOnlinePlayers()) {
								
								// The marks 0 and 1 handle the last second.
								if (i == 0 | i == 1) {
									if (counter == 1) {
										all.sendMessage(Data.StartKickCooldownMessageLastSecond);
										if (version.startsWith("v1_8_")) {
											StartKick_1_8_R3.NoteSound(all);
										}else {
											StartKick_1_9_R1.NoteSound(all);
										}
									}
								}else {
									// Thunder plays once, at the start, when CountTime itself
									// is a mark.
									if(i == Data.CountTime && counter == i) {
										if (version.startsWith("v1_8_")) {
											StartKick_1_8_R3.ThunderSound(all);
										}else {
											StartKick_1_9_R1.ThunderSound(all);
										}
									}
									if(counter == i) {
										all.sendMessage(Data.StartKickCooldownMessage.replace("[counter]", String.valueOf(counter)));
										
										if (version.startsWith("v1_8_")) {
											StartKick_1_8_R3.NoteSound(all);
										}else {
											StartKick_1_9_R1.NoteSound(all);
										}
									}
								}
							}
						}
						// The result comes once, outside the loop over online players, even with
						// nobody online.
						if (counter == 0) {
							startStartKick(target);
							Bukkit.getScheduler().cancelTask(startCountdown);
						}
						// Decremented after the checks, so the first run shows CountTime itself
						// and the result comes on run CountTime + 1.
						counter = counter -1;
					}
				}, 0L, 20L);
			}else{
				p.sendMessage(Data.NOPERMS);
			}
		//CONSOLE
		}else if(sender instanceof ConsoleCommandSender){
			if(sender.hasPermission(Data.STARTKICKPERMISSION)){
				if(args.length <2){
					sender.sendMessage(Data.UseStartKick);
					return false;
				}
				
				if(startkick){
					sender.sendMessage(Data.AlreadyStartKick);
					return false;
				}
				
				Player target = Bukkit.getPlayer(args[0]);
				if(target == null){
					sender.sendMessage(Data.PlayerNotFound);
					return false;
				}
				if(target.equals(sender)){
					sender.sendMessage(Data.CantKickSelf);
					return false;
				}
				
				
				// Votes from an earlier round are cleared; unlike the player branch, no waiting time
				// is set.
				sja.clear();
				snein.clear();
				startkick = true;
				Name.put("N", target.getName());
				msg = "";
				for(int i = 1; i < args.length; i++){
					msg = msg + ' ' + args[i];
				}
				
				//Version Check f. Sound
				String version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
				
				
				TextComponent ja = new TextComponent(TextComponent.fromLegacyText(Data.StartKickYes.replace("[target]", target.getName())));
				ja.setBold(false);
				ja.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/Ja"));
				ja.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Data.StartKickYes.replace("[target]", target.getName())).create())); 
				
				TextComponent nein = new TextComponent(TextComponent.fromLegacyText(Data.StartKickNo.replace("[target]", target.getName())));
				nein.setBold(false);
				nein.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/Nein"));
				nein.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Data.StartKickNo.replace("[target]", target.getName())).create()));
			
				for (Player all : Bukkit.getOnlinePlayers()) {
					all.sendMessage(Data.StartkickMessage.replace("[target]", target.getName()).replace("[player]", sender.getName()).replace("[duration]", (Data.StartKickBanDuration / 60) + "min").replace("[reason]", msg));
				}
				Bukkit.spigot().broadcast(ja);
				Bukkit.spigot().broadcast(nein);
						
				// Same countdown without thunder; the last-second message needs mark 1 and has
				// [counter] filled, while the player path also accepts mark 0.
				startCountdown = Bukkit.getScheduler().scheduleSyncRepeatingTask(StartKick.getPlugin(), () -> {
					
					for (int i : Data.CounterTimeMessages) {
						for (Player all : Bukkit.getOnlinePlayers()) {
							// Mark 0 is skipped here.
							if (i != 0) {
								if (counter == i && i != 1) {
									all.sendMessage(Data.StartKickCooldownMessage.replace("[counter]", String.valueOf(counter)));
									
									if (version.startsWith("v1_8_")) {
										StartKick_1_8_R3.NoteSound(all);
									}else {
										StartKick_1_9_R1.NoteSound(all);
									}
								}
								if (counter == 1 && i == 1) {
									all.sendMessage(Data.StartKickCooldownMessageLastSecond.replace("[counter]", String.valueOf(counter)));
									if (version.startsWith("v1_8_")) {
										StartKick_1_8_R3.NoteSound(all);
									}else {
										StartKick_1_9_R1.NoteSound(all);
									}
								}
							}
						}
					}
					if (counter == 0) {
						startStartKick(target);
						Bukkit.getScheduler().cancelTask(startCountdown);
					}
					counter = counter -1;
				}, 0L, 20L);
			}else{
				sender.sendMessage(Data.NOPERMS);
			}
		}
		return true;
	}

	/**
	 * p is the vote target. Names are joined with a grey comma in the list's colour, so yes voters
	 * A and B print as A, B in green.
	 */
	public void startStartKick(Player p){
		int Ja = sja.size();
		int Nein = snein.size();
		
		boolean firstJa = true;
		boolean firstNein = true;
		StringBuilder playerja = new StringBuilder();
		for (String name: sja){
			if (!firstJa)
				playerja.append("§7, §a");
			playerja.append(name);
			firstJa = false;
		} 
		
		StringBuilder playernein = new StringBuilder();
		for (String name: snein){
			if (!firstNein)
				playernein.append("§7, §c");
			playernein.append(name);
			firstNein = false;
		} 
		
		for(Player all : Bukkit.getOnlinePlayers()){
			// A strict majority is needed: a 2 to 2 tie, or no votes at all, keeps the player;
			// empty name lines are skipped only on the kick path.
			if(Ja > Nein){
				if (Ja != 0)
					all.sendMessage("§a" + playerja);
				if (Nein != 0)
					all.sendMessage("§c" + playernein);
				all.sendMessage(Data.PlayerKicked.replace("[player]", p.getName()));
				all.sendMessage(Data.VoteResult.replace("[yes]", String.valueOf(Ja)).replace("[no]", String.valueOf(Nein)));
			}else{
				all.sendMessage("§a" + playerja + "\n" + "§c" + playernein);
				all.sendMessage(Data.PlayerNotKicked.replace("[player]", p.getName()));
				all.sendMessage(Data.VoteResult.replace("[yes]", String.valueOf(Ja)).replace("[no]", String.valueOf(Nein)));
			}
			// Counts were taken first, so removing names here leaves the tally unchanged; names of
			// players who left stay until the next clear.
			if(sja.contains(all.getName())){
				sja.remove(all.getName());
			}else{
				snein.remove(all.getName());
			}
			
		}
		startkick = false;
		// The ban is written and the kick sent once, after the loop over online players.
		if(Ja > Nein){
			// The expiry just saved is read back by the stored target name to fill the kick
			// screen's date and time.
			SetBanned(p, Data.StartKickBanDuration);
			Date date = new Date(Banned_cfg.getLong(Name.get("N")));
			String dd_mm_yyyy = new SimpleDateFormat("dd.MM.yyyy").format(date);
		    String hh_mm_ss = new SimpleDateFormat("HH:mm:ss").format(date);
			p.kickPlayer(Data.BanScreen.replace("[date]", dd_mm_yyyy).replace("[time]", hh_mm_ss));
		}
		Name.remove("N", p.getName());
		// One above CountTime because the task decrements once more after this call returns,
		// leaving CountTime for the next vote.
		counter = Data.CountTime +1;
		
	}

	/**
	 * Stores now plus the duration in seconds times 1000L, in long arithmetic: 3600 gives now +
	 * 3,600,000 ms. A failed save is only printed.
	 */
	public void SetBanned(Player p, int StartKickTime) {	
		Banned_cfg.set(p.getName(), System.currentTimeMillis() + (StartKickTime*1000L));
		try {
			Banned_cfg.save(Banned);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
