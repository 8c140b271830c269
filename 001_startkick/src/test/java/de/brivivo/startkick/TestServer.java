package de.brivivo.startkick;

import de.brivivo.startkick.data.Data;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.craftbukkit.v1_15_R1.ConsoleServer;

/**
 * The stand-in server with this build's plugin (target/classes: plugin.yml, onEnable), run in the
 * tests' working directory under target/.
 */
public class TestServer {
	/**
	 * Relative to the working directory; it matches plugins/<name>, the folder the server gives
	 * the plugin.
	 */
	public static final File PLUGIN_FOLDER = new File("plugins/StartKick");

	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	public final ConsoleServer server;

	/** Starts the server; call deletePlugins first, then write any file the test needs. */
	public TestServer() throws Exception {
		server = new ConsoleServer(new PrintStream(buffer, true, "UTF-8"));
		// Loads the plugin from the folder or jar that holds the StartKick class.
		server.enable(new File(StartKick.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
	}

	public static void deletePlugins() throws IOException {
		if (PLUGIN_FOLDER.exists()) {
			try (Stream<Path> paths = Files.walk(PLUGIN_FOLDER.toPath())) {
				// Reverse order deletes files before their folders; File.delete fails on a folder
				// that is not empty.
				paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}

	/** Runs console lines and returns what they printed. */
	public String run(String... lines) {
		for (String line : lines) {
			server.input(line);
		}
		return output();
	}

	/** Runs the ticks from a vote's start to its result. */
	public String finishVote() {
		// CountTime seconds at 20 ticks each, plus one tick: 30 s gives 601 ticks.
		server.tick(Data.CountTime * 20 + 1);
		return output();
	}

	public String output() {
		String text = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
		// Emptying the buffer makes each call return only what was printed since the last.
		buffer.reset();
		return text;
	}
}
