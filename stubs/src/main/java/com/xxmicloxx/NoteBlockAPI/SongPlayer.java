// Stand-in for NoteBlockAPI's SongPlayer (NoteBlockAPI is not served by any registry here):
// advances through the song on the server scheduler (20 ticks a second) at the song's speed.
package com.xxmicloxx.NoteBlockAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public abstract class SongPlayer {
    protected final Song song;
    private final List<String> playerList = new ArrayList<>();
    private boolean playing;
    private boolean destroyed;
    private int tick = -1;
    private long elapsed; // server ticks played
    private BukkitRunnable task;

    public SongPlayer(Song song) {
        this.song = song;
    }

    /** Plays the notes of song tick {@code tick} to one online player. */
    protected abstract void playTick(Player player, int tick);

    public Song getSong() {
        return song;
    }

    public List<String> getPlayerList() {
        return Collections.unmodifiableList(playerList);
    }

    public void addPlayer(Player player) {
        if (!playerList.contains(player.getName())) playerList.add(player.getName());
    }

    public void removePlayer(Player player) {
        playerList.remove(player.getName());
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        if (destroyed) return;
        this.playing = playing;
        if (!playing) cancelTask();
        else if (task == null) {
            task = new BukkitRunnable() {
                @Override
                public void run() {
                    advance();
                }
            };
            task.runTaskTimer(Bukkit.getPluginManager().getPlugin("NoteBlockAPI"), 0L, 1L);
        }
    }

    public void destroy() {
        destroyed = true;
        playing = false;
        cancelTask();
    }

    /** One server tick: plays every song tick reached by now; past the last one the song ends. */
    private void advance() {
        float speed = song.getSpeed() > 0 ? song.getSpeed() : 10f;
        int target = (int) Math.floor(elapsed++ * speed / 20 + 1e-6);
        while (playing && tick < target) {
            if (++tick > song.getLength()) {
                playing = false;
                tick = -1;
                elapsed = 0;
                cancelTask();
                Bukkit.getPluginManager().callEvent(new SongEndEvent(this));
                return;
            }
            for (String name : new ArrayList<>(playerList)) {
                Player player = Bukkit.getPlayerExact(name);
                if (player != null) playTick(player, tick);
            }
        }
    }

    private void cancelTask() {
        if (task != null) task.cancel();
        task = null;
    }
}
