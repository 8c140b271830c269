/* Stand-in for the Bukkit API, not the real server: only what the StartKick plugin calls. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

/** The fields of a plugin.yml that the server and the plugin use. */
public class PluginDescriptionFile {
	private final Map<String, Object> values;

	public PluginDescriptionFile(InputStream stream) {
		this.values = new Yaml().load(stream);
	}

	public String getName() {
		// A missing key gives "null" here; Bukkit rejects such files.
		return String.valueOf(values.get("name"));
	}

	public String getMain() {
		return String.valueOf(values.get("main"));
	}

	public String getVersion() {
		return String.valueOf(values.get("version"));
	}

	@SuppressWarnings("unchecked")
	public List<String> getAuthors() {
		Object authors = values.get("authors");
		return authors instanceof List ? (List<String>) authors : Collections.emptyList();
	}

	@SuppressWarnings("unchecked")
	public Set<String> getCommands() {
		Object commands = values.get("commands");
		return commands instanceof Map ? ((Map<String, Object>) commands).keySet() : Collections.emptySet();
	}
}
