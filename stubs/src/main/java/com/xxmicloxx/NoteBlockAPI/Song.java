// Stand-in for NoteBlockAPI's Song (NoteBlockAPI is not served by any registry here).
package com.xxmicloxx.NoteBlockAPI;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Song {
    private final String title;
    private final String author;
    private final short length;
    private final float speed;
    private final Map<Integer, List<Note>> notes;

    /** speed is in song ticks per second; notes maps a song tick to the notes played on it. */
    public Song(String title, String author, short length, float speed, Map<Integer, List<Note>> notes) {
        this.title = title;
        this.author = author;
        this.length = length;
        this.speed = speed;
        this.notes = notes;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    /** The last song tick. */
    public short getLength() {
        return length;
    }

    public float getSpeed() {
        return speed;
    }

    public List<Note> getNotes(int tick) {
        return notes.getOrDefault(tick, Collections.emptyList());
    }
}
