// Stand-in for Bukkit's org.bukkit.Sound (no Bukkit jar is served here).
package org.bukkit;

public enum Sound {
    CLICK, LEVEL_UP, NOTE_PIANO, NOTE_BASS, NOTE_BASS_DRUM, NOTE_SNARE_DRUM, NOTE_STICKS, NOTE_BASS_GUITAR, NOTE_PLING
}
