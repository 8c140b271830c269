/*
 * Plays a thunder or bass-note sound to a player at their own location, resolving Sound enum
 * constants by name at runtime.
 */
package de.brivivo.startkick.utils;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class StartKick_1_8_R3 {

	
	@SuppressWarnings("deprecation")
	public static void ThunderSound(Player p) {
		p.playSound(p.getLocation(), Sound.valueOf("AMBIENCE_THUNDER"), 1, 1);
	}
	
	@SuppressWarnings("deprecation")
	public static void NoteSound(Player p) {
		p.playSound(p.getLocation(), Sound.valueOf("NOTE_BASS"), 1, 1);
    }
	
}
