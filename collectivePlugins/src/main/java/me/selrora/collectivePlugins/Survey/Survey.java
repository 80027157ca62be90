/*
 * Runs one yes/no poll at a time on a Bukkit server. enable() registers a listener and the
 * "survey" command executor, then writes any missing message keys into Survey/config.yml. The
 * command joins its arguments into a question; startSurvey broadcasts it and schedules one delayed
 * task. Until that task fires, the command-preprocess handler counts votes typed as the configured
 * yes/no commands. Counts, voters and the running flag are static, so the two separately created
 * Survey instances share them, and the task resets them after broadcasting results.
 */
package me.selrora.collectivePlugins.Survey;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.selrora.collectivePlugins.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class Survey implements Listener, CommandExecutor {

	public static Main plugin = Main.instance;
  static String name = ChatColor.DARK_RED +"["+ChatColor.GREEN+"Survey"+ChatColor.DARK_RED+"] "+ChatColor.GOLD;
  static File file = new File(Main.instance.getDataFolder()+"/Survey", "config.yml");
  /**
   * Loaded once when the class initialises; check() and saveConfig() then work on this same
   * in-memory copy.
   */
  static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
  /**
   * Stops a player from voting twice within one poll; it is cleared only when the poll ends.
   */
  private static ArrayList<Player> voted = new ArrayList<>();
  
  private static boolean running = false;
  private static int yes = 0;
  private static int no = 0;
  
	
	public static void enable() {
	    Bukkit.getPluginManager().registerEvents(new Survey(), Main.instance);
	    Main.instance.getCommand("survey").setExecutor(new Survey());
	    
	    
	    // Only keys that are missing get a default written, so values an admin edited are kept;
	    // each missing key triggers its own save.
	    check("time", 5);
    	check("yes", "/yes");
    	check("no", "/no");
    	check("new", "&bThere is a new survey:");
    	check("type", "&bType &a%yes% &bor &c%no%");
    	check("voting", "&aThank you for voting!");
    	check("finished", "&bThe survey finished!");
    	check("results", "&bRESULTS:");
    	check("r_yes", "&aYes: &e%n");
    	check("r_no", "&cNo: &e%n");
    	check("yes_won", "&aYes won!");
    	check("no_won", "&cNo won!");
    	check("nobody_won", "&8Nobody won!");
	    
	    Bukkit.getConsoleSender().sendMessage(name+"Plugin loaded");
	}
	
	public static void disable() {
		Bukkit.getConsoleSender().sendMessage(name+"Plugin unloaded");
	}
	
	// Config:
	
	private static boolean check(String path, Object value) {
	    // Returns false when the default had to be written, and true when the key already existed.
	    if (!getConfig().contains(path)) {
	      getConfig().set(path, value);
	      saveConfig();
	      return false;
	    }
	    return true;
	  }
	
	private static FileConfiguration getConfig() {
	    return cfg;
	  }
	
	private static void saveConfig() {
	    try {
	      cfg.save(file);
	    } catch (IOException e) {
	      e.printStackTrace();
	    }
	  }
	
	// Commands:
	
	public boolean onCommand(CommandSender sender, Command cmd, String lable,
			String[] args) {

		if (cmd.getName().equalsIgnoreCase("survey")) {
			if (sender.hasPermission("survey.start")) {
				// Returning false with no arguments lets Bukkit show the command's usage text.
				if(args.length <=0) return false; 
				if(!running) {
				String question = "";
				// Each word gets a trailing space, so "/survey Is it fun" yields "Is it fun ".
				for (String s : args) {
					question = question+s+" ";
				}
				question = ChatColor.translateAlternateColorCodes('&', question);
				startSurvey(question);
					return true;
				}
				sender.sendMessage(name+"§cThere is already a survey running");
				return true;
			}
			sender.sendMessage(name+"§cYou don't have permission");
		}
		// Reached when the sender lacks permission, so it still reports success after the refusal
		// message.
		return true;
	}
	
	// Vote Commands:
	
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		// Does nothing if another listener already cancelled the command or no poll is open.
		if(e.isCancelled() || !running) return;
		if(voted.contains(e.getPlayer())) return;
		// The whole typed message must equal the configured command, ignoring case, so "/yes
		// please" is not counted.
		if(e.getMessage().equalsIgnoreCase(getConfig().getString("yes"))) {
			yes++;
			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("voting")));
			voted.add(e.getPlayer());
			// Cancelling stops the vote from also being run as a normal command.
			e.setCancelled(true);
			return;
		}
		if(e.getMessage().equalsIgnoreCase(getConfig().getString("no"))) {
			no++;
			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("voting")));
			voted.add(e.getPlayer());
			e.setCancelled(true);
			return;
		}
	}
	
	
	// Start
	
	private void startSurvey(String q) {
		// Guards against a second poll even though onCommand already checks the running flag.
		if(running) return;
		running = true;
		Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("new")));
		Bukkit.broadcastMessage(q);
		Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("type").replace("%yes%", getConfig().getString("yes")).replace("%no%", getConfig().getString("no"))));
		
		// Minutes become ticks at 20 per second, so the default 5 gives 6000 ticks.
		int time = getConfig().getInt("time")*20*60;
		
		new BukkitRunnable() {
			
			@Override
			public void run() {
				running = false;
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("finished")));
				Bukkit.broadcastMessage("");
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("results")));
				Bukkit.broadcastMessage(q);
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("r_yes").replace("%n", yes+"")));
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("r_no").replace("%n", no+"")));
				if(yes>no) {
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("yes_won")));
				} else if(yes<no) {
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("no_won")));
				} else {
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("nobody_won")));
				}
				// Clearing the tallies here lets the next poll start from zero.
				yes=0;
				no=0;
				voted.clear();
				
			}
		}.runTaskLater(Main.instance, time);
	}

}
