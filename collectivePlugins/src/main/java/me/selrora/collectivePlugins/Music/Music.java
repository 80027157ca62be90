/*
 * Plays NoteBlockAPI songs to players through chat commands, with default settings and reply texts
 * kept in two YAML files under the plugin data folder's Music directory. When NoteBlockAPI is
 * enabled, enable fills in any missing defaults and points the "m" and "music" commands at new
 * Music instances. It also registers SongManager as a listener and loads the songs. onCommand
 * dispatches the subcommands to SongManager's static methods and builds replies with getMessage,
 * filling tokens such as %t, %a and %id by String.replace. The static fields read
 * Main.instance.getDataFolder() when the class initializes, so Main.instance must be set before
 * this class is first used.
 */
package me.selrora.collectivePlugins.Music;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import me.selrora.collectivePlugins.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Music implements CommandExecutor{

	public static Main plugin = Main.instance;
	
	static ChatColor c = ChatColor.GOLD;
	/**
	 * Chat prefix "[Music] " that ends in the gold default color, so any text appended after it
	 * starts out gold.
	 */
	static String name = "" + ChatColor.DARK_RED + "[" + ChatColor.GREEN + "Music" + ChatColor.DARK_RED + "] " + c;
	
	//Messages
	static File mfile = new File(Main.instance.getDataFolder() + "/Music","messages.yml");
	/**
	 * Both YAML files are read once, at class initialization; later changes on disk only take
	 * effect through reload.
	 */
	static FileConfiguration msg = YamlConfiguration.loadConfiguration(mfile);
	
	//Config
	static File file = new File(Main.instance.getDataFolder() + "/Music","config.yml");
	static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	public static FileConfiguration getConfig(){
		return cfg;
	}

	
	/**
	 * Registers the commands, the listener and the defaults only when NoteBlockAPI is enabled, so
	 * with it missing none of them are set up.
	 */
	public static void enable(){
		if(!Bukkit.getPluginManager().isPluginEnabled("NoteBlockAPI")){
			Bukkit.getConsoleSender().sendMessage(name + "You need NoteBlockAPI to use this!");
			return;
		}
		// The check methods write a default only when the key is absent, so values an admin has
		// edited survive a restart.
		checkConfig("auto_play_next", true);
		
		//Messages
		msg.options().header("You can use color codes ('&')\n"
				+ "Default color: %d");
		
		// In these defaults %d switches back to the default color, and the other % tokens are
		// filled in by onCommand or list.
		checkMessage("reloaded", "You reloaded the plugin" + " (&4%s Songs%d)");
		checkMessage("not_playing", "The music is not playing");
		checkMessage("now_playing", "You are now listening to &a%t%d by &c%a%d!");
		checkMessage("playing", "You are already listening to music (&a%t%d by &c%a%d)");
		checkMessage("error", "There is an error: &r%error%");
		checkMessage("permission", "You don't have the permissions");
		checkMessage("stopped", "You stopped the music");
		checkMessage("number", "Please enter a number between &a%f %dand &c%l");
		checkMessage("list_top", "Page %p --{%f - %l}--");
		checkMessage("list", "(&b%id%d) &a%t%d by &c%a%d");
		checkMessage("not_enough", "The admin has not enough songs");
		
		
		//Help
		checkMessage("help.reload", "&l/m reload %dReload the plugin");
		checkMessage("help.play", "&l/m play (id) %dPlay a song");
		checkMessage("help.next", "&l/m next %dPlay the next song");
		checkMessage("help.stop", "&l/m stop %dStop the music");
		checkMessage("help.list", "&l/m list (id) %dShow all songs");
		
		
		//Commands
		PluginCommand cmd = plugin.getCommand("m");
		cmd.setUsage(name + "/<command>");
		cmd.setExecutor(new Music());
		
		PluginCommand cmd2 = plugin.getCommand("music");
		cmd2.setUsage(name + "/<command>");
		cmd2.setExecutor(new Music());
		
		
		//Events
		Bukkit.getPluginManager().registerEvents(new SongManager(), plugin);
		
		// §c colors the song count red, and c switches back to gold before the closing
		// parenthesis.
		Bukkit.getConsoleSender().sendMessage(name + "Plugin loaded (§c" + SongManager.loadSongs() + " Songs" + c + ")");
	}
	
	public static void disable(){
		SongManager.stopAll();
		Bukkit.getConsoleSender().sendMessage(name + "Plugin unloaded");
	}
	
	
	//Config methods
	public static void saveConfigs(){
		// The message file is saved first, so an IOException there skips saving config.yml as
		// well.
		try {
			msg.save(mfile);
			cfg.save(file);
		} catch (IOException e) {e.printStackTrace();}
	}
	/**
	 * Songs are reloaded before the YAML files, and a failed load only prints a stack trace,
	 * leaving the earlier values in memory.
	 */
	public static void reload(){
		SongManager.loadSongs();
		try {
			cfg.load(file);
			msg.load(mfile);
		} catch (IOException | InvalidConfigurationException e) {e.printStackTrace();}
	}
	/**
	 * Saves both files on every call, even when nothing was added.
	 */
	public static void checkConfig(String path, Object value){
		if(!getConfig().contains(path)){
			getConfig().set(path, value);
		}
		saveConfigs();
	}
	public static void checkMessage(String path, String value){
		if(!msg.contains(path)){
			msg.set(path, value);
		}
		saveConfigs();
	}
	/**
	 * Example: "&aHi%d" becomes green "Hi" followed by the gold color code, so text after a
	 * placeholder returns to the default color.
	 */
	public static String getMessage(String path){
		return ChatColor.translateAlternateColorCodes('&', msg.getString(path)).replace("%d", c + "");
	}
	
	/**
	 * Reports to the console with the exception message, or a fixed text when it has none, and
	 * then appends the stack trace to Music/errors.report.
	 */
	public static void error(Exception e){
		String message = getMessage("error");
		if(e.getMessage() != null){
			message = message.replace("%error%", e.getMessage());
		}else{
			message = message.replace("%error%", "UNKOWN ERROR");
		}
		Bukkit.getConsoleSender().sendMessage(name + message);
		try {
			File error = new File(plugin.getDataFolder(),"/Music/errors.report");
			FileWriter fw = new FileWriter(error, true);
			PrintWriter pw = new PrintWriter(fw);
			e.printStackTrace(pw);
			pw.write("\n");
			pw.close();
		} catch(IOException e1){}
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args) {
		// Returning false for console and other non-player senders makes Bukkit show the usage
		// string.
		if(!(sender instanceof Player)) return false;
		Player p = (Player) sender;
		
		if(args.length == 0){
			p.sendMessage(name + getMessage("help.reload"));
			p.sendMessage(name + getMessage("help.play"));
			p.sendMessage(name + getMessage("help.next"));
			p.sendMessage(name + getMessage("help.stop"));
			p.sendMessage(name + getMessage("help.list"));
		}
		
		// Each subcommand is a separate if, and an unknown first argument matches none of them and
		// still returns true without a reply.
		if(args.length >= 1){
			
			
			if(args[0].equalsIgnoreCase("reload")){
				if(p.hasPermission("music.reload")){
					reload();
					p.sendMessage(name + getMessage("reloaded").replace("%s", SongManager.getSongs() + ""));
				}else{
					p.sendMessage(name + getMessage("permission"));
				}
			}
			
			if(args[0].equalsIgnoreCase("list")){
				if(p.hasPermission("music.list")){
					if(args.length == 2){
						try{
							int i = Integer.valueOf(args[1]);
							list(p, i);
						}catch(NumberFormatException e){
							// A page argument that is not a number falls back to page 1.
							list(p,1);
						}
					}else{
						list(p,1);
					}
				}
			}
			
			if(args[0].equalsIgnoreCase("stop")){
				if(SongManager.isPlaying(p)){
					SongManager.stop(p);
					p.sendMessage(name + getMessage("stopped"));
				}else{
					p.sendMessage(name + getMessage("not_playing"));
					return true;
				}
			}
			
			if(args[0].equalsIgnoreCase("play")){
				if(p.hasPermission("music.play")){
					if(args.length == 2){
						try{
							int i = Integer.valueOf(args[1]);
							// Song ids shown to players start at 1
							if(i >= 1 && i <= SongManager.getSongs()){
								String[] s = SongManager.playSong(p, i-1);
								p.sendMessage(name + getMessage("now_playing").replace("%t", s[0]).replace("%a", s[1]));
								return true;
							}else{
								// After this out-of-range reply, execution continues to the checks
								// below. For example, "/m play 0" with 5 songs prints the number
								// hint and then plays a random song, or reports the current one. A
								// non-numeric id skips the hint and falls through the same way.
								p.sendMessage(name + getMessage("number").replace("%f", "1").replace("%l", SongManager.getSongs() + "" ));
							}
							
						}catch(NumberFormatException e){}
					}
					
					// A plain "/m play" while music is on reports the current song instead of
					// restarting it.
					if(SongManager.isPlaying(p)){
						String[] s = SongManager.getInfo(p);
						p.sendMessage(name + getMessage("playing").replace("%t", s[0]).replace("%a", s[1]));
						return true;
					}
					
					// This guard is needed because playRandomSong returns null when there are no
					// songs.
					if(SongManager.getSongs() <= 0){
						p.sendMessage(name + getMessage("not_enough"));
						return true;
					}
					String[] s = SongManager.playRandomSong(p);
					p.sendMessage(name + getMessage("now_playing").replace("%t", s[0]).replace("%a", s[1]));
					
				}else{
					p.sendMessage(name + getMessage("permission"));
				}
			}
			
			if(args[0].equalsIgnoreCase("next")){
				if(p.hasPermission("music.next")){
					// "next" only acts on a player who is already listening. Others get
					// not_playing.
					if(!SongManager.isPlaying(p)){
						p.sendMessage(name + getMessage("not_playing"));
						return true;
					}
					// The pick is random, so the same song can come up again. No songs give null.
					String[] s = SongManager.playRandomSong(p);
					if(s == null){
						p.sendMessage(name + getMessage("not_enough"));
						return true;
					}
					p.sendMessage(name + getMessage("now_playing").replace("%t", s[0]).replace("%a", s[1]));
				}else{
					p.sendMessage(name + getMessage("permission"));
				}
			}
			
		}
		
		return true;
	}
	
	/**
	 * Page n covers indexes (n-1)*10 up to n*10, capped at the song count. With 23 songs, page 3
	 * lists 21-23. A page past the end prints only the header; one below 1 is page 1.
	 */
	public void list(Player p, int id){
		if(id < 1) id = 1;
		// Page 2 gives first 10 and last 20, which lists indexes 10 to 19, shown as ids 11 to 20.
		int first = id * 10 - 10;
		int last = first + 10;
		if(last > SongManager.getSongs()){
			last = SongManager.getSongs();
		}
		
		// With 23 songs, page 4 has first 30 and last 23, so the header reads "31 - 23" and the
		// loop below does not run.
		p.sendMessage(name + getMessage("list_top").replace("%f", (first + 1) + "").replace("%l", last + "").replace("%p", id + ""));
		
		for(int i = first; i < last; i++){
			String[] s = SongManager.getInfo(i);
			p.sendMessage(name + getMessage("list").replace("%t", s[0]).replace("%a", s[1]).replace("%id", (i+1) + ""));
		}
	}
	
}
