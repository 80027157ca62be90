/*
 * Keeps the songs decoded from .nbs files in Music/Songs, and a map from each listening player to
 * that player's own NoteBlockAPI RadioSongPlayer. Music calls loadSongs on enable and reload, the
 * play and stop methods from commands, and stopAll on disable. The playback and query methods
 * check checkAPI and return null, false or nothing while NoteBlockAPI is off. As a listener it
 * starts a new random song when a tracked player's song ends and auto_play_next is set, and stops
 * playback when a player quits. Ids here are 0-based list indexes, and Music converts the 1-based
 * ids shown to players.
 */
package me.selrora.collectivePlugins.Music;

import com.xxmicloxx.NoteBlockAPI.NBSDecoder;
import com.xxmicloxx.NoteBlockAPI.RadioSongPlayer;
import com.xxmicloxx.NoteBlockAPI.Song;
import com.xxmicloxx.NoteBlockAPI.SongEndEvent;
import com.xxmicloxx.NoteBlockAPI.SongPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import me.selrora.collectivePlugins.Main;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class SongManager implements Listener {

	
	private static Main plugin = Main.instance;
	
	private static ArrayList<Song> songs = new ArrayList<>();
	/**
	 * At most one SongPlayer per player, because playSong stops any existing one before storing
	 * the new one.
	 */
	private static HashMap<Player, SongPlayer> players = new HashMap<>();
	private static File folder = new File(plugin.getDataFolder() + "/Music/Songs");
	
	
	public static int loadSongs(){
		// Clearing first keeps a reload from adding the same songs twice.
		songs.clear();
		
		if(!folder.exists()) folder.mkdir();
		
		if(checkAPI()){
			
			// Songs are indexed in the order listFiles returns the files.
			ArrayList<File> files = new ArrayList<File>(Arrays.asList(folder.listFiles()));
			
			for(File f : files){
				// For example, "song.nbs" gives "nbs", while ".nbs" and "song" give "" because the
				// dot must come after the first character.
				if(getExtension(f.getName()).equalsIgnoreCase("nbs") && f.exists()){
					songs.add(NBSDecoder.parse(f));
				}
			}
			
		}
		
		return getSongs();
	}
	
	private static String getExtension(String file){
		if(file != null && file.lastIndexOf(".") > 0){
			return file.substring(file.lastIndexOf(".") + 1);
		}
		return "";
	}
	
	public static int getSongs(){
		return songs.size();
	}
	
	public static boolean isPlaying(Player p){
		if(!checkAPI()) return false;
		if(!players.containsKey(p)) return false;
		return players.get(p).isPlaying();
	}
	
	/**
	 * No bounds check, so id must be from 0 to getSongs()-1, as list guarantees.
	 */
	public static String[] getInfo(int id){
		Song song = songs.get(id);
		String[] s = new String[2];
		s[0] = song.getTitle();
		s[1] = song.getAuthor();
		return s;
	}
	
	/* Play a song
	 * @param p
	 * 
	 * @param id
	 * 
	 * @return array of String[0] = title and String[1] = author
	 */
	public static String[] playSong(Player p, int id){
		// id is not range-checked here, and callers keep it within 0 to getSongs()-1.
		if(!checkAPI() || getSongs() == 0) return null;
		
		stop(p);
		Song song = songs.get(id);
		SongPlayer sp = new RadioSongPlayer(song);
		sp.addPlayer(p);
		players.put(p, sp);
		sp.setPlaying(true);
		
		String[] s = new String[2];
		s[0] = song.getTitle();
		s[1] = song.getAuthor();
		
		return s;
	}
	public static String[] playRandomSong(Player p){
		if(!checkAPI() || getSongs() == 0) return null;
		
		stop(p);
		
		Random rand = new Random();
		// nextInt(n) returns 0 to n-1, and the zero-song guard above keeps n positive.
		int random = rand.nextInt(getSongs());
		return playSong(p, random);
	}
	
	/**
	 * Returns two empty strings when the player is not listening, so callers can still index both
	 * entries.
	 */
	public static String[] getInfo(Player p){
		String[] s = new String[2];
		if(!isPlaying(p)) {
			s[0] = "";
			s[1] = "";
		}
		else {
			s[0] = players.get(p).getSong().getTitle();
			s[1] = players.get(p).getSong().getAuthor();
		}
		return s;
	}
	
	public static void stopAll(){
		// stop() removes entries, so iterate over a copy
		for(Player p : new ArrayList<>(players.keySet())){
			stop(p);
		}
	}
	
	/**
	 * Detaches the player, halts and destroys the song player, then drops the map entry. Does
	 * nothing for an untracked player.
	 */
	public static void stop(Player p){
		if(players.containsKey(p) && checkAPI()){
			SongPlayer sp = players.get(p);
			sp.removePlayer(p);
			sp.setPlaying(false);
			sp.destroy();
			players.remove(p);
		}
	}
	
	public static boolean checkAPI(){
		return Bukkit.getPluginManager().isPluginEnabled("NoteBlockAPI");
	}
	
	@EventHandler
	public void onMusicStop(SongEndEvent e){
		try{
			if(Music.getConfig().getBoolean("auto_play_next")){
				if(e.getSongPlayer() != null && e.getSongPlayer().getPlayerList() != null){
					// The names are copied first, because stop detaches players from this same
					// song player while the loop runs.
					List<String> list = new ArrayList<>();
					for(String s : e.getSongPlayer().getPlayerList()){
						list.add(s);
					}
					for(String s : list){
						OfflinePlayer op = Bukkit.getOfflinePlayer(s);
						if(op.isOnline()){
							Player p = op.getPlayer();
							// Only players still tracked by this class are restarted.
							if(players.containsKey(p)){
								stop(p);
								// Sends the command as the player, so the music.play permission
								// applies. Because stop just removed the player, the command takes
								// the random-song path.
								p.chat("/m play");
							}
						}
					}
				}
			}
		}catch(Exception ex){Music.error(ex);}
		
	}

	@EventHandler
	public void onLeave(PlayerQuitEvent e){
		try{
			Player p = e.getPlayer();
			// Stopping on quit removes the departed Player from the map.
			stop(p);
		}catch(Exception ex){Music.error(ex);}
	}
}
