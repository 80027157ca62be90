/*
 * Builds and toggles a sidebar scoreboard that lists online staff, with one static Scoreboard and
 * Objective shared by all players. enable creates them, loads teamboard.yml for the title and
 * tb_messages.yml for chat text, then on rebuilds every line; Events calls on again as players
 * come and go. The tb flag records whether the sidebar is shown: on sets it true, off sets it
 * false, and /tb toggle and /tb reload choose their path from it.
 */
package me.selrora.collectivePlugins.teamboard;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import me.selrora.collectivePlugins.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class Teamboard implements Listener, CommandExecutor
{
	static ScoreboardManager manager;
	static Scoreboard board;
	String tboard = "tboard";
	FileConfiguration lcfg;
	static FileConfiguration cfg;
	static File file;
	static Objective objective;
	static String title;
	
	static String name = ChatColor.DARK_RED + "[" + ChatColor.GREEN + "Teamboard" + ChatColor.DARK_RED + "] " + ChatColor.GOLD;

	/**
	 * Message key to text, filled by lang from tb_messages.yml; each load overwrites keys but
	 * never removes any.
	 */
	public static HashMap<String, String> messageData = new HashMap<String, String>();
	
	private static Main plugin = Main.instance;
	
	private static String version = "1.0";
	
	/**
	 * Stays null until on or off first runs; enable calls on, so it is true after a normal start.
	 */
	static Boolean tb;
	
	@SuppressWarnings("deprecation")
	public static void enable()
	{
		plugin.getCommand("tb").setExecutor(new Teamboard());
		
		manager = Bukkit.getScoreboardManager();
		board = manager.getNewScoreboard();
		// The dummy criterion means scores change only when this plugin sets them, on a board kept
		// apart from the server's main scoreboard.
		objective = board.registerNewObjective("team", "dummy");
		
		PluginManager pm = plugin.getServer().getPluginManager();
		pm.registerEvents(new Events(), plugin);	
		
		// loadConfig must run before on() reads the title, and objective must exist before on()
		// uses it.
		loadConfig();
		
		lang();
		
		on();

		Bukkit.getConsoleSender().sendMessage(name+"Plugin loaded");
	}
	
	public static void disable()
	{
		off();
		
		Bukkit.getConsoleSender().sendMessage(name+"Plugin unloaded");
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args)
	{
		if(cmd.getName().equalsIgnoreCase("tb"))
		{
			// With no arguments an info card is shown, gated by tb.user for players and always
			// shown to the console.
			if(args.length == 0)
			{
				if(sender instanceof Player)
				{
					Player p = (Player)sender;
					if(p.hasPermission("tb.user"))
					{
						p.sendMessage(name+ChatColor.LIGHT_PURPLE+"------------------------");
						p.sendMessage(name+"Just a simple team board");
						p.sendMessage(name+messageData.get("pluginBy")+" "+ChatColor.GOLD+"ExampleAuthor");
						p.sendMessage(name+ChatColor.RED+"http://author.example");
						p.sendMessage(name+messageData.get("version")+": "+ChatColor.GOLD+version);
						p.sendMessage(name+messageData.get("toggle")+ChatColor.GOLD+" /tb toggle");
						p.sendMessage(name+ChatColor.LIGHT_PURPLE+"------------------------");
					}else{p.sendMessage(name+messageData.get("noPermission"));}
				}else
				{
					sender.sendMessage(name+ChatColor.LIGHT_PURPLE+"------------------------");
					sender.sendMessage(name+"Just a simple team board");
					sender.sendMessage(name+messageData.get("pluginBy")+" "+ChatColor.GOLD+"ExampleAuthor");
					sender.sendMessage(name+ChatColor.RED+"http://author.example");
					sender.sendMessage(name+messageData.get("version")+": "+ChatColor.GOLD+version);
					sender.sendMessage(name+messageData.get("toggle")+ChatColor.GOLD+" /tb toggle");
					sender.sendMessage(name+ChatColor.LIGHT_PURPLE+"------------------------");
				}
			}else
			{
				// toggle flips the board: when tb is true off hides it, otherwise on rebuilds and
				// shows it. Extra arguments after toggle or reload make the command do nothing.
				if(args[0].equalsIgnoreCase("toggle") && (args.length == 1))
				{
					if(sender instanceof Player)
					{
						Player p = (Player)sender;		
						if(p.hasPermission("tb.toggle"))
						{
							if(tb)
							{
								off();
								p.sendMessage(name+ messageData.get("disBoard"));
							}
							else if(tb == false)
							{
								on();
								p.sendMessage(name+ messageData.get("enBoard"));
							}
							else if(tb == null)
							{
								on();
								p.sendMessage(name+ messageData.get("enBoard"));
							}
						}else
						{
							p.sendMessage(name+ messageData.get("noPermission"));
						}
					}else
					{
						if(tb)
						{
							off();
							Bukkit.getConsoleSender().sendMessage(name+ messageData.get("disBoard"));
						}
						else if(tb == false)
						{
							on();
							Bukkit.getConsoleSender().sendMessage(name+ messageData.get("enBoard"));
						}
						else if(tb == null)
						{
							on();
							Bukkit.getConsoleSender().sendMessage(name+ messageData.get("enBoard"));
						}
					}
				}
				if(args[0].equalsIgnoreCase("reload") && (args.length == 1))
				{
					
					if(sender instanceof Player)
					{
						Player p = (Player)sender;	
						// Reload is gated by tb.toggle, the same permission as toggle.
						if(p.hasPermission("tb.toggle"))
						{
							// If cfg.load fails, the sender sees the error and the board is left
							// as it was. When the board is shown, off then on rebuilds it so a
							// changed title and staff list apply; a hidden board stays hidden.
							if(Boolean.TRUE.equals(tb))
							{
								lang();
								try {
									cfg.load(file);
								} catch (IOException | InvalidConfigurationException e) {e.printStackTrace(); p.sendMessage(name+ChatColor.RED+e.getMessage()); return true;}
								off();
								on();
								p.sendMessage(name+ messageData.get("reload"));
							}else
							{
								lang();
								try {
									cfg.load(file);
								} catch (IOException | InvalidConfigurationException e) {e.printStackTrace(); p.sendMessage(name+ChatColor.RED+e.getMessage()); return true;}
								p.sendMessage(name+ messageData.get("reload"));
							}
						}else
						{
							p.sendMessage(name+ messageData.get("noPermission"));
						}
					}else
					{
						// Same steps as for a player but with no permission check; the
						// confirmation goes to the console.
						if(Boolean.TRUE.equals(tb))
						{
							lang();
							try {
								cfg.load(file);
							} catch (IOException | InvalidConfigurationException e) {e.printStackTrace(); sender.sendMessage(name+ChatColor.RED+e.getMessage()); return true;}
							off();
							on();
							Bukkit.getConsoleSender().sendMessage(name+ messageData.get("reload"));
						}else
						{
							lang();
							try {
								cfg.load(file);
							} catch (IOException | InvalidConfigurationException e) {e.printStackTrace(); sender.sendMessage(name+ChatColor.RED+e.getMessage()); return true;}
							Bukkit.getConsoleSender().sendMessage(name+ messageData.get("reload"));
						}
					}
				}
			}
		}
		return true;
	}
	
	private static void lang()
	{
		// The file is created empty if missing so each setMessage below can load and extend it.
		File f = new File(plugin.getDataFolder() + File.separator + "/tb_messages.yml");
		
		if(!f.exists())
		{
			try
			{
				f.createNewFile();
			} catch(IOException e){e.printStackTrace();}
		}
		// Each call loads the file, writes the default only when the key is absent, and saves, so
		// edited text is kept and new keys are added; the twelve keys mean up to twelve
		// load-and-save rounds.
		setMessage("noPermission", "You do not have permission.");
		
		setMessage("disBoard", "Board disabled.");
		
		setMessage("enBoard", "Board enabled.");
		
		setMessage("loadConfig", "Configuration loaded.");
		
		setMessage("disabled", "Teamboard disabled.");
		
		setMessage("enabled", "Teamboard enabled.");
		
		setMessage("metrics", "Metrics started");
		
		setMessage("errMetrics", "Coud not send stats to mcstats.org");
		
		setMessage("reload", "Board and configuration reloaded");
		
		setMessage("pluginBy", "Plugin by");
		
		setMessage("version", "Version");
		
		setMessage("toggle", "Toggle board");

		FileConfiguration config = YamlConfiguration.loadConfiguration(f);
		// The empty path gives the root section, so every top-level key, including extra ones in
		// the file, is copied into messageData.
		for(String message: config.getConfigurationSection("").getKeys(false))
		{
			messageData.put(message, config.getString(message));
		}
	}
	private static void setMessage(String name, String message)
	{
		File f = new File(plugin.getDataFolder() + File.separator + "tb_messages.yml");
		FileConfiguration config = YamlConfiguration.loadConfiguration(f);
		
		if(!config.isSet(name))
		{
			config.set(name, message);
			try{config.save(f);}catch(IOException e){e.printStackTrace();}
		}
	}
	
	public static void on()
	{
		Player[] online = plugin.getServer().getOnlinePlayers();
		
		// The title follows the loaded file, so /tb reload applies a new one. For example, the
		// default "&4&lTeam" becomes a bold dark-red "Team".
		title = ChatColor.translateAlternateColorCodes('&', cfg.getString("title")); 
		objective.setDisplayName(title);
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		
		tb = true;
		// Every line is rebuilt below, so players who left the staff are no longer listed.
		for(String s : board.getEntries()) board.resetScores(Bukkit.getOfflinePlayer(s));
		
		// Scores run from 1 in the order of the online list, and the sidebar shows the highest
		// first. For example, staff A, non-staff B and staff C give A score 1 and C score 2, so C
		// is on top and B gets no line.
		int i = 1;
		for(Player p: online)
		{
			// Every online player is given this board, staff or not, so all of them see the
			// sidebar.
			p.setScoreboard(board);
			
			if(p.hasPermission("tb.staff"))
			{
				// One hard-coded player name gets a purple bold line instead of the green display
				// name, and is listed even without tb.staff, with underline added in that case.
				if(p.getName().equalsIgnoreCase("examplePlayer"))
				{
					objective.getScore(Bukkit.getOfflinePlayer(""+ChatColor.DARK_PURPLE+ChatColor.BOLD+"examplePlayer")).setScore(i);
					i++;
				}else
				{
					objective.getScore(Bukkit.getOfflinePlayer(ChatColor.GREEN+p.getDisplayName())).setScore(i);
					i++;
				}
			}else
			{
				if(p.getName().equalsIgnoreCase("examplePlayer"))
				{
					objective.getScore(Bukkit.getOfflinePlayer(""+ChatColor.DARK_PURPLE+ChatColor.UNDERLINE+ChatColor.BOLD+"examplePlayer")).setScore(i);
					i++;
				}
			}
		}
	}
	public static void off()
	{
		Player[] online = plugin.getServer().getOnlinePlayers();

		tb = false;
		
		for(Player p: online)
		{
			// clearSlot acts on whichever board the player holds; for players on the shared board
			// this hides the sidebar for all of them, while the lines stay until on resets them.
			p.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
		}
	}
	
	//Load the config
	private static void loadConfig()
	{
		//For the main config


		file = new File(plugin.getDataFolder() + "/teamboard.yml");
		
		if(!file.exists())
		{
			try
			{
				file.createNewFile();
			} catch (IOException e2)
			{
				e2.printStackTrace();
			}
		}
		
		cfg = YamlConfiguration.loadConfiguration(file);
		
		// An existing title is never overwritten; only a new or incomplete file gets the default,
		// which the save below writes out.
		if(!cfg.contains("title"))
		{
			cfg.set("title", "&4&lTeam");
		}
		try{cfg.save(file);}catch (IOException e){e.printStackTrace();}
	}
}
