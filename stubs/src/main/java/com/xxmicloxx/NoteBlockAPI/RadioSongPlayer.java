// Stand-in for NoteBlockAPI's RadioSongPlayer (NoteBlockAPI is not served by any registry here):
// plays every note to each of its players wherever they stand.
package com.xxmicloxx.NoteBlockAPI;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class RadioSongPlayer extends SongPlayer {

    public RadioSongPlayer(Song song) {
        super(song);
    }

    @Override
    protected void playTick(Player player, int tick) {
        for (Note note : song.getNotes(tick)) {
            player.playSound(player.getLocation(), sound(note.getInstrument()), 1f, pitch(note.getKey()));
        }
    }

    private static Sound sound(byte instrument) {
        switch (instrument) {
            case 1: return Sound.NOTE_BASS_GUITAR;
            case 2: return Sound.NOTE_BASS_DRUM;
            case 3: return Sound.NOTE_SNARE_DRUM;
            case 4: return Sound.NOTE_STICKS;
            default: return Sound.NOTE_PIANO;
        }
    }

    /** Key 45 (F#4) is pitch 1; each key is a semitone. */
    private static float pitch(byte key) {
        return (float) Math.pow(2, (key - 45) / 12.0);
    }
}
