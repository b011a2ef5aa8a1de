// Stand-in for Bukkit's Plugin.
package org.bukkit.plugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Only three methods of Bukkit's Plugin.
 */
public interface Plugin {
	PluginDescriptionFile getDescription();

	void onEnable();

	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
