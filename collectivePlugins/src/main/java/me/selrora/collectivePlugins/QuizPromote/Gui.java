/*
 * Builds the chest window for one player's quiz session. The constructor picks the question at the
 * player's position saved in data.yml, or the first question if none is saved. getContents then
 * lays out that question, its answers and filler panes in a newly opened window. Questions are the
 * keys of the config's questions section, and each key's string list holds its answers.
 * QuizPromote keeps one instance per player and reads right and current from it when an answer is
 * clicked.
 */
package me.selrora.collectivePlugins.QuizPromote;

import java.util.List;

import me.selrora.collectivePlugins.Item;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Gui implements Listener{
	
	Player p;
	String question;
	/**
	 * Holds the correct answer for the shown question without its '+' marker; if several entries
	 * start with '+', the last one processed wins.
	 */
	String right;
	private QuizPromote plugin = QuizPromote.instance;
	FileConfiguration data = QuizPromote.data;
	FileConfiguration cfg = QuizPromote.getConfig();
	int current;
	
	/**
	 * Counts the keys of the questions section in iteration order, starting from 1, and returns
	 * the i-th key. With two questions, getQuestion(2) gives the second and getQuestion(3) gives
	 * null, which onClick treats as the end of the quiz.
	 */
	public String getQuestion(int i){
		int z = 1;
		for(String s : cfg.getConfigurationSection("questions").getKeys(false)){
			if(z == i){
				return s;
			}
			z++;
		}
		return null;
	}
	
	@SuppressWarnings("deprecation")
	public Gui(Player p){
		// A null player yields a bare instance, which is how enable registers Gui as a listener.
		if(p == null) return;
		this.p = p;
		
		if(data.contains(p.getUniqueId() + ".current")){
			current = data.getInt(p.getUniqueId() + ".current");
			question = getQuestion(current);
		}else{
			current = 1;
			question = getQuestion(1);
		}
		
		List<String> answers = cfg.getStringList("questions." + question);
		int size = 9;
		if(answers.size() > 7){
			size = 18;
		}
		if(answers.size() > 16){
			size = 27;
		}
		Inventory inv = Bukkit.createInventory(p, size, ChatColor.translateAlternateColorCodes('&', cfg.getString("gui-title")));
		p.openInventory(inv);
		inv.setContents(getContents(question));
		
		
	}
	
	
	public ItemStack[] getContents(String question){
		List<String> answers = cfg.getStringList("questions." + question);
		int size = 9;
		// Seven answers fit in one row after the question slot and the pane slot; eight answers
		// take 18 slots, and seventeen take 27.
		if(answers.size() > 7){
			size = 18;
		}
		if(answers.size() > 16){
			size = 27;
		}
		Inventory inv = Bukkit.createInventory(p, size, ChatColor.translateAlternateColorCodes('&', cfg.getString("gui-title")));
		p.openInventory(inv);
		
		Item white = new Item(Material.STAINED_GLASS_PANE, 1);
		white.setName(" ");
		
		Item q = new Item(Material.getMaterial(cfg.getInt("question-item")), 1);
		q.setName("" + ChatColor.AQUA + ChatColor.BOLD + question);
		inv.setItem(0, q.getItem());
		inv.setItem(1, white.getItem());
		int i = 2;
		Item a = new Item(Material.getMaterial(cfg.getInt("answer-item")), 1);
		for(String s : answers){
			// a leading '+' marks the correct answer
			if(s.startsWith("+")){
				// replace removes every '+' in the entry, not only the leading one.
				s = s.replace("+", "");
				this.right = s;
			}
			a.setName(ChatColor.BOLD + s);
			
			inv.setItem(i, a.getItem());
			i++;
		}
		Item black = new Item(Material.STAINED_GLASS_PANE, 1);
		black.setName(" ");
		black.setColor(15);
		while(i < size){
			inv.setItem(i, black.getItem());
			i++;
		}
		return inv.getContents();
	}
}
