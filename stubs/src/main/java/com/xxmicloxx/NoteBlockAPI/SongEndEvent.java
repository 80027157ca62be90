// Stand-in for NoteBlockAPI's SongEndEvent (NoteBlockAPI is not served by any registry here).
package com.xxmicloxx.NoteBlockAPI;

import org.bukkit.event.Event;

public class SongEndEvent extends Event {
    private final SongPlayer songPlayer;

    public SongEndEvent(SongPlayer songPlayer) {
        this.songPlayer = songPlayer;
    }

    public SongPlayer getSongPlayer() {
        return songPlayer;
    }
}
