// Stand-in for the plugin statistics client: its statistics server can't be reached here, so it
// contacts nothing and sends nothing.
package me.selrora.collectivePlugins;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {

	public Metrics(Plugin plugin) throws IOException {
	}

	public boolean start() {
		return true;
	}
}
