// Stand-in for Bukkit's PluginManager: enabled plug-ins, registered permissions and listeners.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.event.*;
import org.bukkit.permissions.Permission;

public class PluginManager {
	private final List<Plugin> plugins = new ArrayList<Plugin>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final Map<String, Permission> permissions = new HashMap<String, Permission>();

	public void enablePlugin(Plugin plugin) {
		plugins.add(plugin);
		plugin.onEnable();
	}

	public Plugin[] getPlugins() { return plugins.toArray(new Plugin[0]); }

	public Plugin getPlugin(String name) {
		for (Plugin p : plugins) {
			if (p.getDescription().getName().equals(name)) return p;
		}
		return null;
	}

	/**
	 * Replaces duplicates; Bukkit throws on an already added node.
	 */
	public void addPermission(Permission perm) { permissions.put(perm.getName().toLowerCase(), perm); }

	public Permission getPermission(String name) { return permissions.get(name.toLowerCase()); }

	public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

	public void callEvent(Event event) {
		for (Listener l : listeners) {
			for (Method m : l.getClass().getMethods()) {
				// Priorities are ignored.
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) {
					try {
						m.invoke(l, event);
					} catch (ReflectiveOperationException e) {
						// A handler's exception stops dispatch; Bukkit logs it and continues.
						throw new RuntimeException(e.getCause());
					}
				}
			}
		}
	}
}
