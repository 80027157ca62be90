/*
 * Heals a player who kills another player by the configured bonus from killPlus.health, counted in
 * hearts and capped at the killer's maximum health. It only heals when the killer holds
 * killplus.get and the victim holds killplus.give.
 */
package me.selrora.collectivePlugins.killPlus;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class Events implements Listener{
	
	private killPlus plugin = killPlus.instance;
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onDeath(PlayerDeathEvent e) {
		//Make sure both players exist
		if(!(e.getEntity() instanceof Player)) {
			return;
		}
		
		// getKiller gives no Player when the death was not caused by a player, so such deaths are
		// ignored here.
		if(!(e.getEntity().getKiller() instanceof Player)) {
			return;
		}
		
		Player killer = e.getEntity().getKiller();
		Player victim = e.getEntity();
		
		//Health (the configured bonus is in hearts, one heart is two health points)
		double currentHealth = killer.getHealth();
		double newHealth = currentHealth+killPlus.health*2;
		double maxHealth = killer.getMaxHealth();
		
		if(killer.hasPermission("killplus.get") && victim.hasPermission("killplus.give")) {
			// Example: with the default 3.5 hearts, 7 points are added, so a killer at 15 of 20
			// would reach 22 and is clamped to 20.
			if(newHealth > maxHealth ) {
				killer.setHealth(maxHealth);
			} else {
				killer.setHealth(newHealth);
			}
		}
	}
}
