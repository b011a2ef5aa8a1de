// Stand-in for Bukkit's FileConfiguration: a YAML file read with snakeyaml, looked up by dotted paths.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class FileConfiguration {
	private Object root;

	public void load(File file) throws IOException, InvalidConfigurationException {
		try (InputStream in = new FileInputStream(file)) {
			// Accepts any YAML root; Bukkit rejects one that is not a map.
			root = new Yaml().load(in);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
	}

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) return null;
			Object next = null;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				if (String.valueOf(e.getKey()).equals(key)) next = e.getValue();
			}
			value = next;
		}
		return value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			// Adds every item as text; Bukkit skips maps and lists.
			for (Object o : (List<?>) value) list.add(String.valueOf(o));
		}
		return list;
	}
}
