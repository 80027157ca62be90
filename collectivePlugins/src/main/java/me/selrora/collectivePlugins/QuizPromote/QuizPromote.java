/*
 * Runs a chat-started promotion quiz, using config.yml, messages.yml and data.yml from the
 * QuizPromote subfolder. enable fills in missing defaults and registers the listeners. A chat
 * message equal to the configured command opens a Gui for any player whom data.yml does not mark
 * as finished. Clicks on answer items either advance the progress saved in data.yml, ending with a
 * console promotion command, or count a wrong answer toward a configured penalty command. Closing
 * the quiz window or quitting ends the session, but the saved progress stays, so a later start
 * resumes at the same question.
 */
package me.selrora.collectivePlugins.QuizPromote;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.selrora.collectivePlugins.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuizPromote implements Listener{
	public static QuizPromote instance;
	static String name = ChatColor.DARK_RED + "[" + ChatColor.GREEN + "QuizPromote" + ChatColor.DARK_RED + "] " + ChatColor.GOLD;

	static File dfile = new File(Main.instance.getDataFolder() +"/QuizPromote", "data.yml");
	static FileConfiguration data = YamlConfiguration.loadConfiguration(dfile);
	static File mfile = new File(Main.instance.getDataFolder() +"/QuizPromote", "messages.yml");
	static FileConfiguration msg = YamlConfiguration.loadConfiguration(mfile);
	static File file = new File(Main.instance.getDataFolder() +"/QuizPromote", "config.yml");
	static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	/**
	 * Tracks open quiz sessions; onClick ignores any player who is not in this map.
	 */
	public static HashMap<Player, Gui> inQuiz = new HashMap<Player, Gui>();
	
	public static FileConfiguration getConfig(){	
		return cfg;
	}
	
	/**
	 * Saves only config.yml, unlike saveConfigs.
	 */
	public static void saveConfig(){
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void enable(){
		checkConfig("command", "start");
		checkConfig("rank", "User");
		checkConfig("console_command_finished", "pex user %player% group set User");
		checkConfig("gui-title", "&6Promotion&6&lQuiz");
		checkConfig("wrong-questions.amount", 4);
		checkConfig("wrong-questions.command", "tempban %p 8600");
		checkConfig("finish-command", "spawn");
		checkConfig("question-item", 323);
		checkConfig("answer-item", 264);
		List<String> answers = new ArrayList<String>();
		answers.add("SampleCoder");
		answers.add("Gronkh");
		answers.add("+ExampleDev");
		answers.add("Obama");
		// The sample question is added only when the whole questions section is missing, so a
		// single deleted question is not restored.
		if(!getConfig().contains("questions")){
			getConfig().set("questions.Who is the coder of this plugin?", answers);
		}
		checkMessage("wrong", "Wrong answer &7(&a%a&7/&a%m&7)");
		checkMessage("right", "Righ answer!");
		checkMessage("finish", "You finished the quiz. You are now &a%rank%");
		checkMessage("finished", "You finished the quiz already");
		Bukkit.getPluginManager().registerEvents(new QuizPromote(), Main.instance);
		Bukkit.getPluginManager().registerEvents(new Gui(null), Main.instance);
		Bukkit.getConsoleSender()
		.sendMessage(name + "Plugin loaded");
	}

	public static void disable(){	
		for(Player p : inQuiz.keySet()){
			p.closeInventory();
		}
		inQuiz.clear();
		Bukkit.getConsoleSender()
				.sendMessage(name + "Plugin unloaded");
	}

	/**
	 * Writes messages, data and config in that order inside one try block, so an IOException on
	 * one file skips the saves after it.
	 */
	public static void saveConfigs(){
		try {
			msg.save(mfile);
			data.save(dfile);
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean isFinished(Player p){
		return data.getBoolean(p.getUniqueId() + ".finished");
	}
	
	/**
	 * Sets the default only when the path is absent, which keeps values already edited in
	 * config.yml, and then saves all three files on every call.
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
	
	public String getMessage(String path){
		// Turns '&' colour codes into chat colours; the path must exist in messages.yml, and
		// checkMessage ensures this for the four keys that enable seeds.
		return ChatColor.translateAlternateColorCodes('&', msg.getString(path));
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onChat(PlayerChatEvent e){
		Player p = e.getPlayer();
		// The whole message must equal the configured command, ignoring case, so with the default
		// 'start' a player typing 'Start' matches.
		if(e.getMessage().equalsIgnoreCase(getConfig().getString("command"))){
			if(isFinished(p)){
				p.sendMessage(name + getMessage("finished"));
				return;
			}else{
				// Cancelling keeps the command text out of chat once the quiz window is opened.
				inQuiz.put(p, new Gui(p));
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onClose(InventoryCloseEvent e){
		// The window's name is the title with its '&' codes translated, as Gui creates it.
		if(e.getInventory().getName().equals(ChatColor.translateAlternateColorCodes('&', getConfig().getString("gui-title")))){
			if(!(e.getPlayer() instanceof Player)) return;
			Player p = (Player) e.getPlayer();
			if(inQuiz.containsKey(p)){
				inQuiz.remove(p);
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onQuit(PlayerQuitEvent e){
		Player p = e.getPlayer();
		if(inQuiz.containsKey(p)){
			inQuiz.remove(p);
		}
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onClick(InventoryClickEvent e){
		Player p = (Player) e.getWhoClicked();
		if(inQuiz.containsKey(p)){
			// Every click by a player in a session is cancelled, even in their own inventory, so
			// no items can be moved while the quiz is open.
			e.setCancelled(true);
			// Only answer items in the quiz window count. Panes and the question item have other
			// type ids, and raw slots past the window's size are the player's own inventory.
			if(e.getRawSlot() < e.getInventory().getSize() && e.getCurrentItem() != null && e.getCurrentItem().getTypeId() == getConfig().getInt("answer-item")){
				Gui g = inQuiz.get(p);
				String answer = e.getCurrentItem().getItemMeta().getDisplayName();
				// getContents gives display names a bold code; stripping colours leaves plain text
				// that can be compared with right.
				answer = ChatColor.stripColor(answer);
				if(answer.equals(g.right)){
					g.current++;
					String next = g.getQuestion(g.current);
					if(next != null){
						// getContents opens the next question's window, sized for its answers. That
						// closes this one, which onClose takes as the end of the session.
						g.getContents(next);
						inQuiz.put(p, g);
						// Progress is stored after each correct answer, so a reopened quiz resumes
						// at this question.
						data.set(p.getUniqueId() + ".current", g.current);
						saveConfigs();
					}else{
						// The finished flag makes onChat refuse any later start.
						data.set(p.getUniqueId() + ".finished", true);
						data.set(p.getUniqueId() + ".current", null);
						p.closeInventory();
						inQuiz.remove(p);
						String message = getMessage("finish");
						message = message.replace("%rank%", getConfig().getString("rank"));
						// The finish command uses %player% as its placeholder, while the
						// wrong-answer command uses %p.
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), getConfig().getString("console_command_finished").replace("%player%", p.getName()));
						p.sendMessage(name + message);
						// The player runs finish-command themselves, not the console.
						Bukkit.dispatchCommand(p, getConfig().getString("finish-command"));
						saveConfigs();
					}
				}else{
					String message = getMessage("wrong");
					int a = getConfig().getInt("wrong-questions.amount");
					// Wrong answers are counted per player in data.yml across sessions and reset
					// only when the limit is reached. With the default limit of 4, the fourth miss
					// shows '(4/4)', resets the count to 0 and runs the console command with %p
					// replaced by the player's name.
					int w = data.getInt(p.getUniqueId() + ".wrong") + 1;
					message = message.replace("%m", a + "");
					message = message.replace("%a", w + "");
					data.set(p.getUniqueId() + ".wrong", w);
					p.sendMessage(name + message);
					saveConfigs();
					if(w >= a){
						data.set(p.getUniqueId() + ".wrong", 0);
						saveConfigs();
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), getConfig().getString("wrong-questions.command").replace("%p", p.getName()));
					}
				}
			}
		}
	}
}
