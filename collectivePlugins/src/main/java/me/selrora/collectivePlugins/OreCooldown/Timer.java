/*
 * Counts down one player's ore cooldown on the server scheduler. When it ends, it resets that
 * player's break count for the ore, removes its own entry from the timers map and sends the
 * finished message.
 */
package me.selrora.collectivePlugins.OreCooldown;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Timer {
	
	int time;

	public Timer(Player p, int cooldown, int id) {		
		timer(p.getUniqueId(), cooldown, id);
		
		
	}
	private void timer(UUID uuid, int cooldown, int id){
		
		// Runs every 20 ticks, about once a second. While the player is offline, run returns
		// before decrementing, so the countdown pauses until they come back.
		new BukkitRunnable(){
			int seconds = cooldown * 60;
			@Override
			public void run() {
				Player p = Bukkit.getPlayer(uuid);
				if(p == null || !p.isOnline()){
					// The player isn't online
					return;
				}
				if(seconds <= 0){
					OreCooldown.getCounts(id).put(p.getUniqueId(), 0);
					OreCooldown.getTimers(id).remove(p.getUniqueId());
					p.sendMessage(OreCooldown.name + OreCooldown.getMessage("finished").replace("%material%", Material.getMaterial(id).toString()));
					this.cancel();
				}
				seconds--;
				time = seconds;
			}
			
		}.runTaskTimer(OreCooldown.plugin, 20, 20);
	}

}
