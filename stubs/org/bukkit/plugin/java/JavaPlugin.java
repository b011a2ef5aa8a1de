// Stand-in for Bukkit's JavaPlugin: what a loaded plug-in gets from the server.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;

	public void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
	}

	public Server getServer() { return server; }

	public PluginDescriptionFile getDescription() { return description; }

	public File getDataFolder() { return dataFolder; }

	public void saveResource(String name, boolean replace) {
		File file = new File(dataFolder, name);
		// Skips an existing file without Bukkit's warning.
		if (replace || !file.exists()) {
			try (InputStream in = getClass().getClassLoader().getResourceAsStream(name)) {
				file.getParentFile().mkdirs();
				// A missing resource throws NullPointerException, not Bukkit's
				// IllegalArgumentException.
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public void onEnable() {}

	public void onDisable() {}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) { return false; }
}
