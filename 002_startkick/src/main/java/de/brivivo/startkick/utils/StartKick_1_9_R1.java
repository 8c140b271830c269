/*
 * Plays the ender dragon growl to a player by its namespaced sound key.
 */
package de.brivivo.startkick.utils;

import org.bukkit.entity.Player;

public class StartKick_1_9_R1 {

    public static void Sound(Player p) {
        p.playSound(p.getLocation(), "entity.ender_dragon.growl", 1, 1);
    }
}
