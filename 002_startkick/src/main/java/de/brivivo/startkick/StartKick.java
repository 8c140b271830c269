/*
 * Loads and shuts down a vote-kick plugin. onEnable stores the instance and logger in statics and
 * prints a console banner. It then makes sure the plugins/StartKick folder exists, lets
 * FileManager load the config, and registers the four vote commands and the join listener. Only
 * when Data.useMySQL is set does it connect to MySQL and create the StartKick table. The static
 * players map is shared with StartKickCommand, which fills it from the database, and getPlugin
 * returns null until onEnable has run.
 */
package de.brivivo.startkick;

import de.brivivo.startkick.commands.JaCommand;
import de.brivivo.startkick.commands.NeinCommand;
import de.brivivo.startkick.commands.StartKickCommand;
import de.brivivo.startkick.commands.UnStartKickCommand;
import de.brivivo.startkick.data.Data;
import de.brivivo.startkick.file.FileManager;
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
	 * Set at the start of onEnable; getPlugin hands it to code outside this class, such as the
	 * scheduler call in StartKickCommand.
	 */
	private static StartKick plugin;
	private static Logger log;
	/**
	 * Keyed by the Player object; StartKickCommand puts entries here, and this class never removes
	 * any.
	 */
	public static HashMap<Player, StartKickPlayer> players = new HashMap<>();
	
	@Override
	public void onEnable() {
		plugin = this;
		log = getLogger();
		
		Bukkit.getConsoleSender().sendMessage("§7======================================");
		Bukkit.getConsoleSender().sendMessage("§4Start§eKick §7| §bStatus: §aenabled");
		Bukkit.getConsoleSender().sendMessage("§4Start§eKick §7| §bVersion: §6" + getDescription().getVersion());
		Bukkit.getConsoleSender().sendMessage("§4Start§eKick §7| §bDeveloper: §6" + getDescription().getAuthors());
		Bukkit.getConsoleSender().sendMessage("§7======================================");
		
		// Relative path, resolved against the server's working directory rather than the plugin's
		// data folder; mkdirs also creates any missing parent folders.
		File main = new File("plugins/StartKick");
		
		if(!main.exists()) {
			main.mkdirs();
		}
		
		loadFile();
		getCommands();
		getListener();
		
		if(Data.useMySQL) 
			loadMysql();
		
		// Takes the fourth dot-separated part of the server implementation's package name;
		// StartKickCommand uses the same expression to pick a sound helper by its prefix.
		String version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
	
		log("§aYour server is running version §e" + version);
	}
	
	@Override
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage("§7======================================");
		Bukkit.getConsoleSender().sendMessage("§4Start§eKick §7| §bStatus: §cdisabled");
		Bukkit.getConsoleSender().sendMessage("§4Start§eKick §7| §bVersion: §6" + getDescription().getVersion());
		Bukkit.getConsoleSender().sendMessage("§4Start§eKick §7| §bDeveloper: §6" + getDescription().getAuthors());
		Bukkit.getConsoleSender().sendMessage("§7======================================");

		// Closes only when a connection exists and MySQL use is switched on.
		if(MySQL.isConnected() && Data.useMySQL) 
			MySQL.close();
	}
	
	/**
	 * Calls FileManager in a fixed order: load, then read, then reload.
	 */
	private void loadFile() {
		FileManager.loadFile();
		FileManager.readFile();
		FileManager.relaodFile();
	}
	
	private void getListener() {
		PluginManager pluginManager = getServer().getPluginManager();
		pluginManager.registerEvents(new PlayerJoinListener(), this);
	}
	
	private void getCommands() {
		// getCommand returns null for a command that is not declared in the plugin description, so
		// setExecutor would throw here.
		getCommand("startkick").setExecutor(new StartKickCommand());
		getCommand("ja").setExecutor(new JaCommand());
		getCommand("nein").setExecutor(new NeinCommand());
		getCommand("unstartkick").setExecutor(new UnStartKickCommand());
	}

	private void loadMysql() {
		MySQL.connect();
		// IF NOT EXISTS makes this statement do nothing on later enables once the table is there.
		MySQL.update("CREATE TABLE IF NOT EXISTS StartKick (" + "UUID VARCHAR(255)," + "Time LONG)");
	}
	
	public static StartKick getPlugin() {
		return plugin;
	}
	
    /**
     * Prefixes msg with the plugin tag and sends it to the console, which renders the § colour
     * codes.
     */
    public static void log(String msg) {
        Bukkit.getConsoleSender().sendMessage("§8[§4§lStart§e§lKick§8] §c" + msg);
    }
}
