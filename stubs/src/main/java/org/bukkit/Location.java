/* Stand-in for the Bukkit API, not the real server: only what the StartKick plugin calls. */
package org.bukkit;

/** A place in a world; the stand-in has no worlds, so it carries nothing. */
public class Location {
}
