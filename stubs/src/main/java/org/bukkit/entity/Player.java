/* Stand-in for the Bukkit API, not the real server: only what the StartKick plugin calls. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	UUID getUniqueId();

	Player getPlayer();

	Location getLocation();

	void kickPlayer(String message);

	void playSound(Location location, Sound sound, float volume, float pitch);

	void playSound(Location location, String sound, float volume, float pitch);
}
