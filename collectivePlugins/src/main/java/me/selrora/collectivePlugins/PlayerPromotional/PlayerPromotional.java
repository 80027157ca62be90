/*
 * Lets a player claim, with /promote, a name that has never joined, and rewards the claimant some
 * minutes after that player first joins. onCommand stores the claimed player's UUID as a top-level
 * key mapped to the claimant's UUID in playerpromotional.yml. onJoin consumes that key on the
 * player's first join, and if the claimant is online, startTimer counts down the configured
 * minutes, then runs the configured console command and a broadcast. startTimer also raises the
 * recruit.<uuid> count that onCommand checks against max-recruit.
 */
package me.selrora.collectivePlugins.PlayerPromotional;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import me.selrora.collectivePlugins.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerPromotional implements Listener ,CommandExecutor{
	
	/**
	 * Captured at class initialisation, so Main.instance must be set before this class is first
	 * used; file and cfg below depend on it too.
	 */
	private static Main plugin = Main.instance;
	static String name = ChatColor.DARK_RED + "[" + ChatColor.GREEN + "PlayerPromotional" + ChatColor.DARK_RED + "] " + ChatColor.GOLD;
	static File file = new File(plugin.getDataFolder(), "playerpromotional.yml");
	static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	/**
	 * Two separate instances serve as listener and command executor; they share state only through
	 * the static config.
	 */
	public static void enable(){
		Bukkit.getPluginManager().registerEvents(new PlayerPromotional(), plugin);
		plugin.getCommand("promote").setExecutor(new PlayerPromotional());
		loadConfig();
		Bukkit.getConsoleSender().sendMessage(name + "Plugin loaded");
		return;
	}
	public static void disable(){
		Bukkit.getConsoleSender().sendMessage(name + "Plugin unloaded");
		return;
	}
	public static FileConfiguration getConfig(){
		return cfg;
	}
	/**
	 * time is in minutes, counted by startTimer; in command, %p is replaced by the claimant's
	 * name.
	 */
	public static void loadConfig(){
		checkEntry("time", 30);
		checkEntry("max-recruit", 10);
		checkEntry("command", "money give %p 100");
		checkEntry("messages.onlinebefore", "The player &d%player% &5was online before");
		checkEntry("messages.recruited", "You recruited &d%player%");
		checkEntry("messages.recruitedbefore", "The player &d%player% &5was recruited before");
		checkEntry("messages.wait", "Wait &a%m&5 Minutes to get your reward for recruiting &d%player%");
		checkEntry("messages.broadcast", "The player &d%player% &5recruited &d%target%");
		checkEntry("messages.no-recruit", "You can't recruit more players");
		
		saveConfig();
		return;
	}
	public static void saveConfig(){
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public static void checkEntry(String path, Object value){
		if(!getConfig().contains(path)){
			getConfig().set(path, value);
		}
		return;
	}
	public static String getMessage(String path){
		return ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages." + path));
	}
	public static void executeFromConsole(String command){
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
		return;
	}
	/**
	 * True for anyone online now or known to have joined; such names can't be claimed.
	 */
	public static boolean wasOnlineBefore(String name){
		OfflinePlayer p = Bukkit.getOfflinePlayer(name);
		if(p.isOnline()) return true;
		return p.hasPlayedBefore();
	}
	public static Player getPlayer(String name){
		return Bukkit.getPlayer(name);
	}
	public static Player getPlayer(UUID name){
		return Bukkit.getPlayer(name);
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLable, String[] args) {
		// Returning false for the console lets Bukkit show the command's usage text.
		if(!(sender instanceof Player)) return false;
		Player p = (Player)sender;
		if(args.length == 1){
			if(wasOnlineBefore(args[0])){
				p.sendMessage(name + getMessage("onlinebefore").replace("%player%", args[0]));
			}else{
				// The claimed name's UUID is the config key, so an existing key means the name is
				// already claimed and that player has not joined yet.
				if(!getConfig().contains(Bukkit.getOfflinePlayer(args[0]).getUniqueId() + "")){
					int before = getConfig().getInt("recruit." + p.getUniqueId());
					// Example with max-recruit 10: a claimant whose recruit count is 10 is
					// refused. The count rises only in startTimer, so claims still waiting for a
					// join don't count toward it.
					if(before >= (getConfig().getInt("max-recruit"))){
						p.sendMessage(name + getMessage("no-recruit"));
						return true;
					}
					getConfig().set(Bukkit.getOfflinePlayer(args[0]).getUniqueId() + "", p.getUniqueId() + "");
					saveConfig();
					p.sendMessage(name + getMessage("recruited").replace("%player%", args[0]));
				}else{
					p.sendMessage(name + getMessage("recruitedbefore").replace("%player%", args[0]));
				}
			}
		}else{
			p.sendMessage(name + "/promote {Player}");
		}
		return true;
	}
	/**
	 * p is the newly joined player and target is the claimant. The claimant gets the wait message,
	 * their recruit count rises now rather than at payout, and the command runs with their name.
	 */
	public void startTimer(Player p, Player target){
		target.sendMessage(name + getMessage("wait").replace("%m", getConfig().getInt("time") + "").replace("%player%", p.getName()));
		int before = getConfig().getInt("recruit." + target.getUniqueId());
		getConfig().set("recruit." + target.getUniqueId(), before + 1);
		saveConfig();
		int time = getConfig().getInt("time");
		// Runs every 1200 ticks, one minute at the normal rate, after a first minute's delay. With
		// time 30, remaining reaches 0 on the thirtieth run, so the reward comes 30 minutes after
		// the join.
		new BukkitRunnable(){
			int remaining = time;
			@Override
			public void run() {
				remaining--;
				
				if(p == null) this.cancel();
				// Cancelling stops future runs once the joined player goes offline; the rest of
				// this run still executes.
				if(!p.isOnline()) this.cancel();
				if(remaining == 0){
					// If the claimant is offline at that moment, no command runs.
					if(target == null || !target.isOnline()) return;
					String cmd = getConfig().getString("command");
					cmd = cmd.replace("%p", target.getName());
					executeFromConsole(cmd);
					Bukkit.broadcastMessage(name + getMessage("broadcast").replace("%player%", target.getName()).replace("%target%", p.getName()));
					this.cancel();
				}
			}
			
		}.runTaskTimer(plugin, 1200, 1200);
	}
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		if(!p.hasPlayedBefore()){
			if(getConfig().contains(p.getUniqueId() + "")){
				// This is null when the claimant is offline at join time; then no timer starts.
				Player target = getPlayer(UUID.fromString(getConfig().getString(p.getUniqueId()+ "")));
				// Removed before the timer starts, so each claim is consumed at most once.
				getConfig().set(p.getUniqueId()+"", null);
				saveConfig();
				
				if(target != null) startTimer(p, target);
			}
		}
		return;
	}
}
