/*
 * Plays the same thunder and bass-note sounds through namespaced sound-key strings instead of
 * Sound enum constants.
 */
package de.brivivo.startkick.utils;

import org.bukkit.entity.Player;

public class StartKick_1_9_R1 {

	public static void ThunderSound(Player p) {
		p.playSound(p.getLocation(), "entity.lightning_bolt.thunder", 1, 1);
	}
	
	public static void NoteSound(Player p) {
		p.playSound(p.getLocation(), "block.note_block.bass", 1, 1);
    }
	
	
}
