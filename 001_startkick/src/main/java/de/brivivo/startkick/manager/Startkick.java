/*
 * Tracks a per-player cooldown between startkicks by reading the last kick time from one of two
 * stores, chosen by Data.useMySQL: the in-memory StartKick.players map, which setWaitingTime
 * updates through SQLStartKick, or a YAML file keyed by player UUID. canGetStartkick and
 * getWaitingTimeEnd add the cooldown, given in seconds, to that stored millisecond time. The YAML
 * file is loaded once into the shared static Users_cfg, so every read and write goes through that
 * one object.
 */
package de.brivivo.startkick.manager;

import de.brivivo.startkick.StartKick;
import de.brivivo.startkick.data.Data;
import de.brivivo.startkick.mysql.SQLStartKick;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Startkick {
	
	public static File User = new File("plugins/StartKick/Data/Users.yml");
	public static YamlConfiguration Users_cfg = YamlConfiguration.loadConfiguration(User);

	
	
	public Startkick() {
		
	}
	
	
	/*
	 * 
	 * If the Player is with KickCooldownPermission and can 
	 * send Startkicks without a Cooldown --> True
	 * If the Player is in Cooldown --> False
	 * 
	 */
	public static boolean canGetStartkick(Player p) {
		
		// Players with the bypass permission skip the time check entirely.
		if(p.hasPermission(Data.STARTKICKBYPASSPERMISSION)) {return true;}
		
		long waitingTimeEnd;
		
		if(Data.useMySQL) {
			
			// Example: stored time 1000000 ms plus a 30 second cooldown gives an end of 1030000
			// ms.
			waitingTimeEnd = StartKick.players.get(p).getTime() + (Data.StartKickCooldown * 1000L);
		
		} else {
			
			if(!User.exists()) {
				User.getParentFile().mkdirs();
			}
			
			// A player with no entry reads as 0, so the end lies far in the past and their first
			// startkick is allowed.
			waitingTimeEnd = Users_cfg.getLong("Users." + p.getUniqueId().toString() + ".StartKickTime") + (Data.StartKickCooldown * 1000L);

		}

		if(System.currentTimeMillis() >= waitingTimeEnd) {
			return true;
		}
		
		return false;
	}
	
	/*
	 * Returns the time at which the Cooldown of the Player ends
	 */
	public static Long getWaitingTimeEnd(Player p) {
		
		long waitingTimeEnd;
		
		if(Data.useMySQL)
		{
			waitingTimeEnd = StartKick.players.get(p).getTime() + (Data.StartKickCooldown * 1000L);
		} else {
			
			if(!User.exists()) {
				User.getParentFile().mkdirs();
			}
			
			waitingTimeEnd = Users_cfg.getLong("Users." + p.getUniqueId().toString() + ".StartKickTime") + (Data.StartKickCooldown * 1000L);			

		}
		
		return waitingTimeEnd;
		
	}
	
	public static void setWaitingTime(Player p) throws IOException {
		
		if(Data.useMySQL) {
			SQLStartKick.updateData(p, System.currentTimeMillis());
		}else {
			
			if(!User.exists()) {
				User.getParentFile().mkdirs();
			}
			
			Users_cfg.set("Users." + p.getUniqueId().toString() + ".StartKickTime", System.currentTimeMillis());
			// The whole config is written back; an IOException goes to the caller.
			Users_cfg.save(User);
		}
		
	}
	
}
