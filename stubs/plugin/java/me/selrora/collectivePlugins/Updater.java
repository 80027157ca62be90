// Stand-in for the plugin update client: its update server can't be reached here, so it checks
// nothing and downloads nothing.
package me.selrora.collectivePlugins;

import java.io.File;

import org.bukkit.plugin.Plugin;

public class Updater {

	public enum UpdateType {
		DEFAULT
	}

	public Updater(Plugin plugin, int id, File file, UpdateType type, boolean announce) {
	}
}
