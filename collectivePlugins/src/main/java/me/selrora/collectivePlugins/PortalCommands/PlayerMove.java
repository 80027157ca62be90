/*
 * Runs a portal's command as the player when that player moves while standing in a stored portal
 * region. Only players with portalUsePermissions are handled. lastTime holds each player's last
 * trigger time, which limits triggering to once per delay seconds.
 */
package me.selrora.collectivePlugins.PortalCommands;

import java.util.HashMap;

import me.selrora.collectivePlugins.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerMove implements Listener {

	HashMap<Player, Long> lastTime = new HashMap<Player, Long>();
	Main plugin = Main.instance;

	public PlayerMove() {
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public boolean onPlayerMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();

		if (!p.hasPermission(PortalCommands.portalUsePermissions)) {
			return false;
		}

		// Example: after a trigger at 10000 ms with delay 1, moves are ignored until now reaches
		// 11000.
		long now = System.currentTimeMillis();
		// delay serves as both the cooldown in seconds and the wait before the command runs.
		long delay = 1L;
		// Cooldown of delay seconds between portal uses
		if ((lastTime.containsKey(p))
				&& (lastTime.get(p) + delay * 1000L > now)) {
			return false;
		}

		Location loc = p.getLocation();
		if (PortalCommands.base.getPortalName(loc) == null) {
			return false;
		}

		// A second lookup with the same location, so it gives the same non-null result as the
		// check above.
		final String name = PortalCommands.base.getPortalName(loc);
		// Stored commands use underscores in place of spaces, so "warp_spawn" runs as "warp
		// spawn".
		final String command = PortalCommands.base.getPortalCommand(name)
				.replace("_", " ");
		lastTime.put(p, now);

				// Run the portal command as the player after delay seconds
				new BukkitRunnable() {
					@Override
					public void run() {
						// The player is the sender, so the command runs under their own
						// permissions.
						Bukkit.getServer().dispatchCommand(p,
								command);
					}
				}.runTaskLater(plugin, delay * 20L);
		return true;
	}
}
