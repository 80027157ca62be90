/*
 * Keeps the team sidebar current by rebuilding it through Teamboard.on whenever a player joins,
 * quits or sends a command, as long as Teamboard.tb says the board is shown.
 */
package me.selrora.collectivePlugins.teamboard;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scoreboard.DisplaySlot;

public class Events implements Listener
{
	@EventHandler (priority = EventPriority.NORMAL)
	public void onJoin(PlayerJoinEvent e)
	{
		if(Teamboard.tb)
		{
			Teamboard.on();
			
			Teamboard.objective.setDisplayName(Teamboard.title);
			Teamboard.objective.setDisplaySlot(DisplaySlot.SIDEBAR);
			
			e.getPlayer().setScoreboard(Teamboard.board);
		}
	}
	@EventHandler (priority = EventPriority.NORMAL)
	public void onQuit(PlayerQuitEvent e)
	{
		if(Teamboard.tb)
		{
			Teamboard.on();
		}
		// The leaver is still online here, so the line on() gives them is taken off afterwards.
		Teamboard.board.resetScores(Bukkit.getOfflinePlayer(ChatColor.GREEN+e.getPlayer().getDisplayName()));
	}
	
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e)
	{
		// The preprocess event fires before the command runs, so anything that command changes
		// shows only at the next rebuild.
		if(Teamboard.tb)
		{
			Teamboard.on();
		}
	}
}
