/* Stand-in for the Bukkit API, not the real server: only what the StartKick plugin calls. */
package org.bukkit;

import java.util.Collection;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	ConsoleCommandSender getConsoleSender();

	Collection<? extends Player> getOnlinePlayers();

	Player getPlayer(String name);

	BukkitScheduler getScheduler();

	PluginManager getPluginManager();

	Spigot spigot();

	interface Spigot {
		/** Sends the component to every online player. */
		void broadcast(BaseComponent component);
	}
}
