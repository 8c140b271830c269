/*
 * Runs a community kick vote. /startkick <player> <reason> from a permitted player or from the
 * console clears the vote lists, sets the startkick flag, and broadcasts the reason with clickable
 * /Ja and /nein buttons. It then starts a task that repeats once per second. While startkick is
 * true, the vote commands add names to the shared static lists sja and snein. When the countdown
 * reaches zero, startStartKick announces the result and clears the flag; on a yes majority it also
 * stores the ban expiry in Banned.yml and kicks the target.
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

public class StartKickCommand implements CommandExecutor {

    /**
     * True from the start of a poll until startStartKick tallies it. Both start paths refuse a new
     * poll while it is set, so only one countdown task runs at a time.
     */
    public static boolean startkick = false;
    /**
     * Seconds left before the tally; the task ticks once per second from 16 down and
     * startStartKick resets it for the next poll.
     */
    static int counter = 16;
    /**
     * Task id returned by scheduleSyncRepeatingTask, kept so the task can cancel itself once the
     * tally has run.
     */
    static int startCountdown;
    /**
     * Reason text built from args[1] onward, with a space before each word; for example, args Bob
     * spam here gives " spam here".
     */
    public static String msg = "";
    /**
     * Yes voters by name; these ArrayLists do not reject duplicates, so only the checks in the
     * vote commands keep each name to one entry.
     */
    public static ArrayList<String> sja = new ArrayList<String>();
    public static ArrayList<String> snein = new ArrayList<String>();
    /**
     * Only the key "N" is used, holding the target's name; startStartKick reads it back to look up
     * the stored ban expiry.
     */
    public static HashMap<String, String> Name = new HashMap<>();
    /**
     * Banned.yml is loaded once, when the class is initialised, and afterwards held in memory;
     * SetBanned writes it back to this file.
     */
    public static File Banned = new File("plugins/StartKick/Data/Banned.yml");
    public static YamlConfiguration Banned_cfg = YamlConfiguration.loadConfiguration(Banned);

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Only the parent folder is created here; the file itself appears on the first save in
        // SetBanned.
        if (!Banned.exists()) {
            Banned.getParentFile().mkdirs();
        }

        if (sender instanceof Player) {
            Player p = (Player) sender;
            if (p.hasPermission(Data.STARTKICKPERMISSION)) {
            	// With MySQL on, the sender's row is read into StartKick.players, inserting a row
            	// with time 0 first if the UUID is new. This runs before the argument check, so
            	// even a usage error loads the data.
            	if(Data.useMySQL) {
	            	if(SQLStartKick.inStartKick(p.getUniqueId().toString())) {
	            		StartKick.players.put(p.getPlayer(),SQLStartKick.getData(p.getUniqueId().toString()));
	            	} else {
	            		SQLStartKick.addToStartKick(p.getUniqueId().toString(), 0L);
	            		StartKick.players.put(p.getPlayer(), SQLStartKick.getData(p.getUniqueId().toString()));
	            		StartKick.log("§6" + p.getPlayer().getName() + " §awurde zur Datenbank hinzugefügt!");
	            	}
            	}
                // Needs a target name and at least one reason word.
                if (args.length < 2) {
                    p.sendMessage(Data.PREFIX + "§cBitte verwende §e/startkick <Spieler> <Nachricht>§c!");
                    // Returning false makes Bukkit also send the command's usage text from the
                    // plugin description.
                    return false;
                }

                // Startkick.canGetStartkick decides whether the sender's waiting time has passed;
                // if not, the final else branch shows when it ends.
                if (p instanceof ConsoleCommandSender || Startkick.canGetStartkick(p)) {
                    if (!startkick) {
                        // Bukkit.getPlayer only finds online players and may match a name by its
                        // prefix.
                        Player target = Bukkit.getPlayer(args[0]);

                        if (target != null) {

                            if (!target.equals(p)) {
                                // Players holding this fixed permission cannot be voted out.
                                if (!target.hasPermission("cb.startkick.team")) {
                                    // Senders with CANTSTARTKICKED start no new waiting time; for
                                    // others, Startkick.setWaitingTime sets one whenever
                                    // canGetStartkick allows it.
                                    if (!p.hasPermission(Data.CANTSTARTKICKED)) {
                                        if(Startkick.canGetStartkick(p))
                                            Startkick.setWaitingTime(p);
                                    }

                                    // Votes from the previous poll are discarded before the flag
                                    // opens voting, so old names cannot count.
                                    sja.clear();
                                    snein.clear();

                                    startkick = true;
                                    // Stored so startStartKick can read the ban entry by the same
                                    // name that SetBanned writes under.
                                    Name.put("N", target.getName());

                                    msg = "";
                                    for (int i = 1; i < args.length; i++) {
                                        msg = msg + " " + args[i];
                                    }

                                    // Same package-name part as in StartKick.onEnable; the
                                    // countdown checks its prefix to choose the 1.8 or the 1.9
                                    // sound helper.
                                    String version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];

                                    // fromLegacyText turns the § codes into formatted components;
                                    // clicking the button runs /Ja, and hovering shows the text
                                    // below.
                                    TextComponent ja = new TextComponent(TextComponent.fromLegacyText("§fStimme §afür §fden Rauswurf von §a" + target.getName() + " §fab. §a[Klick hier!]"));
                                    ja.setBold(false);
                                    ja.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/Ja"));
                                    ja.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§fStimme §afür §fden Rauswurf von §a" + target.getName() + " §fab.").create()));


                                    TextComponent nein = new TextComponent(TextComponent.fromLegacyText("§fStimme §cgegen §fden Rauswurf von §c" + target.getName() + " §fab. §c[Klick hier!]"));
                                    nein.setBold(false);
                                    nein.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/nein"));
                                    nein.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§fStimme §cgegen §fden Rauswurf von §a" + target.getName() + " §fab.").create()));

                                    // The announcement goes to each online player in turn; the
                                    // creator line shows Console or the sender's name.
                                    for (Player all : Bukkit.getOnlinePlayers()) {

                                        all.sendMessage(Data.PREFIX + "§e§lEin §b§lStartKick §e§lwurde gestartet!");
                                        all.sendMessage("§3");
                                        all.sendMessage(Data.PREFIX + "§eSoll §4§l" + target.getName() + "§e gekickt werden?");
                                        
                                        if (sender instanceof ConsoleCommandSender)
                                            all.sendMessage(Data.PREFIX + "§fErsteller: §4Console") ;
                                        else 
                                            all.sendMessage(Data.PREFIX + "§fErsteller: §4§l" + sender.getName());

                                        // Integer division gives whole minutes, e.g. a duration of
                                        // 300 shows 5min and 90 shows 1min.
                                        all.sendMessage(Data.PREFIX + "§fDauer: §4" + Data.StartKickBanDuration / 60 + "min");
                                        all.sendMessage(Data.PREFIX + "§fBegründung:§3§l" + msg);
                                    }
                                    // Bukkit.spigot().broadcast goes to every player, so it runs
                                    // once, after the per-player loop.
                                    Bukkit.spigot().broadcast(ja);
                                    Bukkit.spigot().broadcast(nein);

									// Runs every 20 ticks with no initial delay, about once a
									// second. With counter at 16, the first run sends nothing. At
									// 15 it sends a message and plays a sound, and at 10 and from
									// 5 down to 1 it sends messages. At 0 the tally runs. The task
									// captures target and version from this call.
									startCountdown = Bukkit.getScheduler().scheduleSyncRepeatingTask(StartKick.getPlugin(), new Runnable() {
											
										@Override
										public void run() {
											
											for (Player all : Bukkit.getOnlinePlayers()) {
												
												if (counter == 15) {
													all.sendMessage(Data.PREFIX + "§7Der StartKick startet in §6" + counter + " §7Sekunden.");

													// Versions starting with v1_8_ use the 1.8 sound
													// helper; all others use the 1.9 one.
													if(version.startsWith("v1_8_"))
														StartKick_1_8_R3.Sound(all);
													else 
														StartKick_1_9_R1.Sound(all);
												} else if (counter == 10) {
													all.sendMessage(Data.PREFIX + "§7Der StartKick startet in §6" + counter + " §7Sekunden.");
												} else if (counter == 15) {
													all.sendMessage(Data.PREFIX + "§7Der StartKick startet in §6" + counter + " §7Sekunden.");
												} else if (counter < 6) {
													if (counter >= 2)
														all.sendMessage(Data.PREFIX + "§7Der StartKick startet in §6" + counter + " §7Sekunden.");
													else if (counter == 1)
														all.sendMessage(Data.PREFIX + "§7Der StartKick startet in §6einer §7Sekunde.");
												}

											}
											// Outside the player loop, so the tally runs once,
											// even with no players online.
											if (counter == 0) {
												// The tally runs first, then the task cancels
												// itself; the counter-- below still executes once on
												// this last run.
												startStartKick(target);
												Bukkit.getScheduler().cancelTask(startCountdown);
											}
											counter--;
										}
									}, 0L, 20L);
                                } else {
                                    sender.sendMessage(Data.PREFIX + "§c" + target.getName() + " kann nicht gekickt werden");
                                    return false;
                                }
                            } else {
                                sender.sendMessage(Data.PREFIX + "§cDu darfst dich nicht selber Startkicken!");
                                return false;
                            }
                        } else {
                            sender.sendMessage(Data.PREFIX + "§cDer Spieler ist nicht online!");
                            return false;
                        }
                    } else {
                        sender.sendMessage(Data.PREFIX + "§cEs findet bereits ein §b§lStartkick §cstatt!");
                        return false;
                    }
                } else {
                    // The end time is shown as day.month.year hour:minute:second in the server's
                    // default time zone.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                    p.sendMessage(Data.PREFIX + "§4Du musst noch bis §e" + simpleDateFormat.format(Startkick.getWaitingTimeEnd(p)) + " §4warten.");
                    return false;
                }
            } else {
                p.sendMessage(Data.NOPERMS);
            }
        } else if (sender instanceof ConsoleCommandSender) {
            // Console path: the same poll flow as for players, but without the database load, the
            // target-permission check or a waiting time.
            if (sender.hasPermission("cb.startkick")) {
                if (args.length < 2) {
                    sender.sendMessage(Data.PREFIX + "§cBitte verwende §e/startkick <Spieler> <Nachricht>§c!");
                    return false;
                }
                if (!startkick) {
                    Player target = Bukkit.getPlayer(args[0]);
                    if (target != null) {
                        if (!target.equals(sender)) {

                            // As in the player path, votes from any earlier poll are discarded.
                            sja.clear();
                            snein.clear();
                            startkick = true;
                            Name.put("N", target.getName());

                            msg = "";
                            for (int i = 1; i < args.length; i++) {
                                msg = msg + " " + args[i];
                            }

                            String version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];

                            TextComponent ja = new TextComponent(TextComponent.fromLegacyText("§fStimme §afür §fden Rauswurf von §a" + target.getName() + " §fab. §a[Klick hier!]"));
                            ja.setBold(false);
                            ja.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/Ja"));
                            ja.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§fStimme §afür §fden Rauswurf von §a" + target.getName() + " §fab.").create()));

                            TextComponent nein = new TextComponent(TextComponent.fromLegacyText("§fStimme §cgegen §fden Rauswurf von §a" + target.getName() + " §fab. §c[Klick hier!]"));
                            nein.setBold(false);
                            nein.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/nein"));
                            nein.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§fStimme §cgegen §fden Rauswurf von §c" + target.getName() + " §fab.").create()));

                            for (Player all : Bukkit.getOnlinePlayers()) {
                                all.sendMessage(Data.PREFIX + "§e§lEin §b§lStartKick §e§lwurde gestartet!");
                                all.sendMessage("§3");
                                all.sendMessage(Data.PREFIX + "§eSoll §4§l" + target.getName() + "§e gekickt werden?");

                                if (sender instanceof ConsoleCommandSender)
                                    all.sendMessage(Data.PREFIX + "§fErsteller: §4Console");
                                else
                                    all.sendMessage(Data.PREFIX + "§fErsteller: §4§l" + sender.getName());

                                all.sendMessage(Data.PREFIX + "§fDauer: §4" + Data.StartKickBanDuration / 60 + "min");
                                all.sendMessage(Data.PREFIX + "§fBegründung:§3§l" + msg);
                            }
                            Bukkit.spigot().broadcast(ja);
                            Bukkit.spigot().broadcast(nein);

                            // Same countdown as the player path, sharing counter and
                            // startCountdown.
                            startCountdown = Bukkit.getScheduler().scheduleSyncRepeatingTask(StartKick.getPlugin(), new Runnable() {

                                @Override
                                public void run() {

                                    for (Player all : Bukkit.getOnlinePlayers()) {

                                        if (counter == 15) {
                                            all.sendMessage(Data.PREFIX + "§7Der StartKick startet in §6" + counter + " §7Sekunden.");

                                            if (version.startsWith("v1_8"))
                                                StartKick_1_8_R3.Sound(all);
                                            else
                                                StartKick_1_9_R1.Sound(all);


                                        } else if (counter == 10) {
                                            all.sendMessage(Data.PREFIX + "§7Der StartKick startet in §6" + counter + " §7Sekunden.");
                                        } else if (counter == 15) {
                                            all.sendMessage(Data.PREFIX + "§7Der StartKick startet in §6" + counter + " §7Sekunden.");
                                        } else if (counter < 6) {

                                            if (counter >= 2)
                                                all.sendMessage(Data.PREFIX + "§7Der StartKick startet in §6" + counter + " §7Sekunden.");
                                            else if (counter == 1)
                                                all.sendMessage(Data.PREFIX + "§7Der StartKick startet in §6einer §7Sekunde.");

                                        }
                                    }
                                    if (counter == 0) {
                                        startStartKick(target);
                                        Bukkit.getScheduler().cancelTask(startCountdown);
                                    }

                                    counter--;
                                }

                            }, 0L, 20L);
                        } else {
                            sender.sendMessage(Data.PREFIX + "§cDu darfst dich nicht selber Startkicken!");
                            return false;
                        }
                    } else {
                        sender.sendMessage(Data.PREFIX + "§cDer Spieler ist nicht online!");
                        return false;
                    }
                } else {
                    sender.sendMessage(Data.PREFIX + "§cEs findet bereits ein §b§lStartkick §cstatt!");
                    return false;
                }
            } else {
                sender.sendMessage(Data.NOPERMS);
            }
        }
        return true;
    }

	/**
	 * Tallies the poll for p and tells every online player the result. Only a strict yes majority
	 * kicks; a tie such as 2/2, or no votes at all (0/0), keeps the player.
	 */
	public void startStartKick(Player p) {
		int Ja = sja.size();
		int Nein = snein.size();
		boolean firstJa = true;
		boolean firstNein = true;
		// A separator goes before every name except the first, e.g. names A and B give "A§7, §aB".
		String playerja = "";
		for (String name : sja) {
			if (!firstJa)
				playerja += "§7, §a";
			playerja += name;
			firstJa = false;
		}
		String playernein = "";
		for (String name : snein) {
			if (!firstNein)
				playernein += "§7, §c";
			playernein += name;
			firstNein = false;
		}

		for (Player all : Bukkit.getOnlinePlayers()) {
			// The majority test is repeated for each online player; both branches print the result
			// line in green/red as Ja/Nein.
			if (Ja > Nein) {
				if(!sja.isEmpty())
					all.sendMessage("§a" + playerja);
				
				if(!snein.isEmpty())
					all.sendMessage("§c" + playernein);
			
				all.sendMessage(Data.PREFIX + "§6" + p.getName() + " §7wurde gekickt!");
				all.sendMessage(Data.PREFIX + "§7Die Abstimmung ging §a" + Ja + "§7/§c" + Nein + " §7aus.");
			} else {
				// On the losing side both lists are printed as one message split by a newline,
				// even when one is empty.
				all.sendMessage("§a" + playerja + "\n§c" + playernein);
				all.sendMessage(Data.PREFIX + "§6" + p.getName() + " §7wurde nicht gekickt!");
				all.sendMessage(Data.PREFIX + "§7Die Abstimmung ging §a" + Ja + "§7/§c" + Nein + " §7aus.");
			}
			
			// Removes each online player's name from whichever list holds it. Ja and Nein were
			// counted earlier, so this does not change the result; names of voters who are offline
			// stay until the next poll clears the lists.
			if (sja.contains(all.getName())) {
				sja.remove(all.getName());
			} else if (snein.contains(all.getName())) {
				snein.remove(all.getName());
			}
		}
		// Cleared before the ban is written, so /ja and /nein are refused from here on.
		startkick = false;
		// The ban is written and the target kicked once, after the loop over online players.
		if (Ja > Nein) {
			SetBanned(p, Data.StartKickBanDuration);
			// Reads back the expiry SetBanned has just stored, using the name kept under "N",
			// which is p's name for this poll.
			Date date = new Date(Banned_cfg.getLong(Name.get("N")));
			String dd_mm_yyyy = new SimpleDateFormat("dd.MM.yyyy").format(date);
			String hh_mm_ss = new SimpleDateFormat("HH:mm:ss").format(date);
			// The kick screen shows the duration in whole minutes and the expiry date and time in
			// the server's default time zone.
			p.kickPlayer("§4§lStart§e§lKick\n\n     §cDu wurdest von der Community\n §cfür §e" + Data.StartKickBanDuration / 60 + " Minuten §causgeschlossen!"
				    + "\n\n§eVersuch es nochmal am §a" + dd_mm_yyyy + " §eum §a" + hh_mm_ss + " §eUhr§7!");
		}
		// One above 16, because the countdown's decrement still runs after the tally; the next
		// poll starts from 16 again.
		counter = 17;
	}

	/**
	 * Overwrites any earlier entry for the same name. Saving writes the whole config back to
	 * Banned; an IOException is only printed, and the value stays set in memory.
	 */
	public void SetBanned(Player p, int StartKickTime) {
		// Stores the expiry as epoch milliseconds under the player's name, e.g. 300 s becomes now
		// + 300000; long arithmetic, so long durations do not overflow.
		Banned_cfg.set(p.getName(), System.currentTimeMillis() + (StartKickTime * 1000L));

		try {
			Banned_cfg.save(Banned);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
