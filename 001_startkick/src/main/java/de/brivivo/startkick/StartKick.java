/*
 * Runs the start-kick plugin's startup and shutdown. onEnable keeps the instance for static
 * access, prints a console banner, creates the plugin folders and copies the default config.yml.
 * It then registers the four vote commands and the join listener, and connects to MySQL when
 * Data.useMySQL is set. The static players map is shared with the command classes, which fill it
 * from the database. onDisable closes the MySQL connection only when it is open and MySQL is
 * enabled.
 */
package de.brivivo.startkick;

import de.brivivo.startkick.commands.JaCommand;
import de.brivivo.startkick.commands.NeinCommand;
import de.brivivo.startkick.commands.StartKickCommand;
import de.brivivo.startkick.commands.UnStartKickCommand;
import de.brivivo.startkick.data.Data;
import de.brivivo.startkick.listener.PlayerJoinListener;
import de.brivivo.startkick.mysql.MySQL;
import de.brivivo.startkick.utils.StartKickPlayer;

import java.io.File;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StartKick extends JavaPlugin {
	/**
	 * Set in onEnable, so getPlugin returns null before that; the countdown in StartKickCommand
	 * schedules its task through it.
	 */
	private static StartKick plugin;
	private static Logger log;
	
	/**
	 * Per-player database data, filled by StartKickCommand when MySQL is on.
	 */
	public static HashMap<Player, StartKickPlayer> players = new HashMap<>();
	
	public void onEnable() {
		plugin = this;
		log = this.getLogger();
		
		Bukkit.getConsoleSender().sendMessage("§7======================================");
		Bukkit.getConsoleSender().sendMessage("§4Start§eKick §7| §bStatus: §aenabled");
		Bukkit.getConsoleSender().sendMessage("§4Start§eKick §7| §bVersion: §6" + getDescription().getVersion());
		Bukkit.getConsoleSender().sendMessage("§4Start§eKick §7| §bDeveloper: §6" + getDescription().getAuthors());
		Bukkit.getConsoleSender().sendMessage("§7======================================");
		
		File main = new File("plugins/StartKick");
		if (!main.exists())
			main.mkdirs();
		
		loadConfig();
		// Constructing StartKickCommand here initializes its static fields, so Banned.yml is read
		// once, at this point.
		loadCommands();
		loadListener();
		
		// With MySQL on in config.yml, which loadConfig has made sure exists, connect and create the
		// table.
		File file = new File(getDataFolder(), "config.yml");
		if (file.exists()) {
			if (Data.useMySQL) {
				loadMysql();
			}
		}
		
	    // Takes the fourth dot-separated segment of the server implementation's package. Dots are
	    // swapped for commas first because split takes a regular expression, in which a bare dot
	    // matches any character.
	    String version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
	    log("§aYour server is running version §e" + version);
	}

	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage("§7======================================");
		Bukkit.getConsoleSender().sendMessage("§4Start§eKick §7| §bStatus: §cdisabled");
		Bukkit.getConsoleSender().sendMessage("§4Start§eKick §7| §bVersion: §6" + getDescription().getVersion());
		Bukkit.getConsoleSender().sendMessage("§4Start§eKick §7| §bDeveloper: §6" + getDescription().getAuthors());
		Bukkit.getConsoleSender().sendMessage("§7======================================");
		
		File file = new File(getDataFolder(), "config.yml");
		if (file.exists()) {
			if (MySQL.isConnected()) {
				if (Data.useMySQL) {
					MySQL.close();
				}
			}
		}
	}
	
	public static StartKick getPlugin() {
		return plugin;
	}

	private void loadConfig() {
		File file = new File(getDataFolder(), "config.yml");
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			// Passing false keeps an existing file, so the bundled default is copied only when
			// none is there.
			saveResource("config.yml", false);
		}	
	}
	
	private void loadListener() {
		PluginManager pluginManager = getServer().getPluginManager();
		pluginManager.registerEvents(new PlayerJoinListener(), this);
	}
	
	private void loadCommands() {
		// Each name must be declared in plugin.yml, since getCommand yields null for an unknown
		// command.
		getCommand("startkick").setExecutor(new StartKickCommand());
		getCommand("ja").setExecutor(new JaCommand());
		getCommand("nein").setExecutor(new NeinCommand());
		getCommand("unstartkick").setExecutor(new UnStartKickCommand());
	}

	private void loadMysql() {
		MySQL.connect();
		// IF NOT EXISTS keeps rows from earlier runs; each row holds a UUID string and a Time
		// value.
		MySQL.update("CREATE TABLE IF NOT EXISTS StartKick (UUID VARCHAR(255),Time LONG)");
	}

	public static void log(String msg) {
		Bukkit.getConsoleSender().sendMessage("§8[§4§lStart§e§lKick§8] §c" + msg);
	}
}
