/* Stand-in for the Bukkit API, not the real server: only what the StartKick plugin calls. */
package org.bukkit.command;

/** A command declared in plugin.yml; it does nothing until an executor is set. */
public class PluginCommand extends Command {
	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void execute(CommandSender sender, String label, String[] args) {
		if (executor != null) {
			// Result ignored; Bukkit shows the usage on false.
			executor.onCommand(sender, this, label, args);
		}
	}
}
