/*
 * Plays the ender dragon growl to a player, looking the sound up by enum name.
 */
package de.brivivo.startkick.utils;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class StartKick_1_8_R3 {

    public static void Sound(Player p) {
        p.playSound(p.getLocation(), Sound.valueOf("ENDERDRAGON_GROWL"), 1, 1);
    }
}
