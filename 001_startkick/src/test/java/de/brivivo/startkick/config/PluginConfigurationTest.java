package de.brivivo.startkick.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

class PluginConfigurationTest {

	@Test
	void defaultsAreWrittenToANewFileAndLoadedFromIt() {
		// A bare file name: the file lies in the working directory.
		File file = new File("startkick-test.properties");
		// Removed first so init must create the file and write the defaults.
		file.delete();
		Map<String, Object> defaults = new HashMap<>();
		defaults.put("count", 15);
		defaults.put("enabled", true);
		defaults.put("ratio", 0.5D);
		// A Location default is expected not to be saved: isSet is false after loading.
		defaults.put("spawn", new Location());
		new PluginConfiguration(file.getName(), defaults).init();
		assertTrue(file.exists());

		// The existing file is loaded; the second instance's own defaults are not written.
		Map<String, Object> other = new HashMap<>();
		other.put("count", 99);
		PluginConfiguration loaded = new PluginConfiguration(file, other);
		loaded.init();
		// 15, not 99: the file's values win over the second instance's defaults.
		assertEquals(15, loaded.getInteger("count"));
		assertTrue(loaded.getBoolean("enabled"));
		assertEquals(0.5D, loaded.getDouble("ratio"));
		assertFalse(loaded.isSet("spawn"));
	}
}
