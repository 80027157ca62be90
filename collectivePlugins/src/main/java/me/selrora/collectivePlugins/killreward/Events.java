/*
 * Reads the static on flag, economy and money of KillReward at each player death, so payouts
 * follow their current values and stop while economy is null.
 */
package me.selrora.collectivePlugins.killreward;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * Pays the killer of a player the configured reward while rewards are on.
 */
public class Events implements Listener {

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player killer = e.getEntity().getKiller();
		// A death with no player killer, such as a fall, pays nothing.
		if (killer == null || !KillReward.on || KillReward.economy == null) {
			return;
		}
		KillReward.economy.depositPlayer(killer.getName(), KillReward.money);
		killer.sendMessage(KillReward.name + "You got " + KillReward.money + " " + KillReward.economy.currencyNamePlural()
				+ " for killing " + e.getEntity().getName());
	}
}
