// Stand-in for Bukkit's org.bukkit.scoreboard.Objective: a named set of scores, shown in a display slot.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Objective {
    private final Scoreboard board;
    private final String name;
    private String displayName;
    final Map<String, Score> scores = new LinkedHashMap<>();

    Objective(Scoreboard board, String name) {
        this.board = board;
        this.name = name;
        this.displayName = name;
    }

    public String getName() { return name; }
    public Scoreboard getScoreboard() { return board; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }

    /** Shows this objective in the slot (replacing the one there); null takes it out of its slot. */
    public void setDisplaySlot(DisplaySlot slot) {
        board.slots.values().remove(this);
        if (slot != null) board.slots.put(slot, this);
    }

    public Score getScore(OfflinePlayer player) {
        return getScore(player.getName());
    }

    public Score getScore(String entry) {
        return scores.computeIfAbsent(entry, e -> new Score(this, e));
    }
}
