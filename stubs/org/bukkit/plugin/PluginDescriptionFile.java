// Stand-in for Bukkit's PluginDescriptionFile: a plugin.yml read with snakeyaml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	/**
	 * Unchecked; Bukkit requires name, version and main.
	 */
	public PluginDescriptionFile(InputStream in) { yaml = new Yaml().load(in); }

	public String getName() { return (String) yaml.get("name"); }

	public String getVersion() { return String.valueOf(yaml.get("version")); }

	public String getMain() { return (String) yaml.get("main"); }

	public Set<?> getCommands() { return ((Map<?, ?>) yaml.get("commands")).keySet(); }
}
