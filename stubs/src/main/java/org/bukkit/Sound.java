/* Stand-in for the Bukkit API, not the real server: only what the StartKick plugin calls. */
package org.bukkit;

/** The sound names that the old-server helper looks up with valueOf. */
public enum Sound {
	AMBIENCE_THUNDER, NOTE_BASS
}
