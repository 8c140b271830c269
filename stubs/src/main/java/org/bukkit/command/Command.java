/* Stand-in for the Bukkit API, not the real server: only what the StartKick plugin calls. */
package org.bukkit.command;

public class Command {
}
