/*
 * Stand-in, not a Minecraft server: a small console host that loads one plugin jar, lets players
 * join and run commands, and prints what each of them receives. Its package names the server
 * build, as the plugin reads the version from it.
 */
package org.bukkit.craftbukkit.v1_15_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class ConsoleServer implements Server, PluginManager, BukkitScheduler, ConsoleCommandSender {
	private static final long TICK_MILLIS = 50;

	private final PrintStream out;
	private final Map<String, OnlinePlayer> online = new LinkedHashMap<>();
	private final Map<String, Set<String>> permissions = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private int lastTaskId;
	private long currentTick;
	private JavaPlugin plugin;

	public ConsoleServer(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
	}

	/** Starts the server with the plugin jar given as the only argument; input as in README.md. */
	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: java -jar server.jar <plugin.jar>");
			System.exit(2);
		}
		ConsoleServer server = new ConsoleServer(System.out);
		server.enable(new File(args[0]));
		BlockingQueue<String> input = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					input.add(line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			input.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		// Commands and ticks share this thread, as on a real server's main thread.
		long nextTick = System.currentTimeMillis();
		while (true) {
			String line = input.poll(Math.max(0, nextTick - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
			if (line != null && line.trim().equals("stop")) {
				break;
			}
			if (line != null && !line.trim().isEmpty()) {
				server.input(line);
			}
			for (; System.currentTimeMillis() >= nextTick; nextTick += TICK_MILLIS) {
				server.tick(1);
			}
		}
		server.disable();
		System.exit(0);
	}

	/** Loads the plugin from a jar (or a classes folder), then enables it. */
	public void enable(File pluginFile) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream stream = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(stream);
		}
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File("plugins", description.getName()));
		plugin.onEnable();
	}

	public void disable() {
		plugin.onDisable();
	}

	/** Handles one console line: join NAME, perm NAME NODE, NAME /command args or /command args. */
	public void input(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("join") && words.length == 2) {
			join(words[1]);
		} else if (words[0].equals("perm") && words.length == 3) {
			permissions.computeIfAbsent(words[1].toLowerCase(), name -> new HashSet<>()).add(words[2]);
		} else if (words[0].startsWith("/")) {
			dispatch(this, words, 0);
		} else if (words.length > 1 && words[1].startsWith("/") && getPlayer(words[0]) != null) {
			dispatch(getPlayer(words[0]), words, 1);
		} else {
			out.println("? " + line + "  (join NAME | perm NAME NODE | NAME /command args | /command args | stop)");
		}
	}

	/** Runs the given number of ticks at once; repeating tasks run when they are due. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
				Task task = entry.getValue();
				// Ticks run back to back without waiting here, so tick(n) covers n ticks of a vote
				// at once; a real server spaces ticks 50 ms apart.
				if (tasks.containsKey(entry.getKey()) && task.next <= currentTick) {
					task.next += task.period;
					task.runnable.run();
				}
			}
			currentTick++;
		}
	}

	private void dispatch(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		PluginCommand command = plugin.getCommand(label);
		if (command == null) {
			sender.sendMessage("Unknown command: /" + label);
		} else {
			command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
		}
	}

	private void join(String name) {
		OnlinePlayer player = new OnlinePlayer(name);
		PlayerLoginEvent event = new PlayerLoginEvent(player);
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Only the login event is fired here; a real server also fires a join event once a login
		// is allowed.
		if (event.getResult() == PlayerLoginEvent.Result.ALLOWED) {
			online.put(name.toLowerCase(), player);
			print(name, "is online");
		} else {
			print(name, "login refused: " + event.getKickMessage());
		}
	}

	private void print(String receiver, String text) {
		out.println(receiver + ": " + text.replace("\n", "\n" + receiver + ": "));
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	/** A live view, as on a real server: a player who leaves is gone from it at once. */
	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return Collections.unmodifiableCollection(online.values());
	}

	@Override
	public Player getPlayer(String name) {
		// Only an exact name, ignoring case, is found in this stub, unlike Bukkit, which also
		// accepts a prefix of an online player's name.
		return online.get(name.toLowerCase());
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public Spigot spigot() {
		return component -> {
			String click = component.getClickEvent() == null ? "" : "  [click: " + component.getClickEvent().getValue() + "]";
			for (OnlinePlayer player : online.values()) {
				print(player.name, BaseComponent.toLegacyText(component) + click);
			}
		};
	}

	@Override
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// The plugin argument is ignored, and handler methods are looked up at each join, unlike
		// Bukkit, which registers them at once and rejects a plugin that is not enabled.
		listeners.add(listener);
	}

	@Override
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		tasks.put(++lastTaskId, new Task(runnable, currentTick + delay, period));
		return lastTaskId;
	}

	@Override
	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	/** The console: it has every permission. */
	@Override
	public String getName() {
		return "CONSOLE";
	}

	@Override
	public boolean hasPermission(String node) {
		return true;
	}

	@Override
	public void sendMessage(String message) {
		print("console", message);
	}

	private static class Task {
		private final Runnable runnable;
		private final long period;
		private long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = Math.max(1, period);
		}
	}

	private class OnlinePlayer implements Player {
		private final String name;

		OnlinePlayer(String name) {
			this.name = name;
		}

		private boolean isOnline() {
			return online.get(name.toLowerCase()) == this;
		}

		@Override
		public String getName() {
			return name;
		}

		/** Derived from the name, as an offline-mode server does, so it is the same at every join. */
		@Override
		public UUID getUniqueId() {
			return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		}

		@Override
		public boolean hasPermission(String node) {
			return permissions.getOrDefault(name.toLowerCase(), new HashSet<>()).contains(node);
		}

		@Override
		public void sendMessage(String message) {
			if (isOnline()) {
				print(name, message);
			}
		}

		@Override
		public Player getPlayer() {
			return this;
		}

		@Override
		public Location getLocation() {
			return new Location();
		}

		@Override
		public void kickPlayer(String message) {
			if (isOnline()) {
				online.remove(name.toLowerCase());
				print(name, "kicked: " + message);
			}
		}

		@Override
		public void playSound(Location location, Sound sound, float volume, float pitch) {
			playSound(location, sound.name(), volume, pitch);
		}

		@Override
		public void playSound(Location location, String sound, float volume, float pitch) {
			if (isOnline()) {
				print(name, "(sound " + sound + ")");
			}
		}
	}
}
