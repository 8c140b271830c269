package de.brivivo.startkick.utils;

/**
 * One row of the StartKick table: when its player last started a vote, in epoch milliseconds.
 */
public class StartKickPlayer {
	/**
	 * Final, so a loaded row cannot change after it is read.
	 */
	private final long time;

	public StartKickPlayer(long time) {
		this.time = time;
	}

	public long getTime() {
		return time;
	}
}
