// Stand-in for Bukkit's org.bukkit.scoreboard.Scoreboard: objectives and which one each display slot shows.
package org.bukkit.scoreboard;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.OfflinePlayer;

public class Scoreboard {
    private final Map<String, Objective> objectives = new LinkedHashMap<>();
    final Map<DisplaySlot, Objective> slots = new EnumMap<>(DisplaySlot.class);

    Scoreboard() {
    }

    public Objective registerNewObjective(String name, String criteria) {
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        // The criteria argument is ignored here, whereas Bukkit keeps it on the new objective.
        Objective objective = new Objective(this, name);
        objectives.put(name, objective);
        return objective;
    }

    public Objective getObjective(String name) {
        return objectives.get(name);
    }

    public Objective getObjective(DisplaySlot slot) {
        return slots.get(slot);
    }

    public Set<Objective> getObjectives() {
        return new LinkedHashSet<>(objectives.values());
    }

    public void clearSlot(DisplaySlot slot) {
        slots.remove(slot);
    }

    /** Removes the player's scores from every objective. */
    public void resetScores(OfflinePlayer player) {
        for (Objective o : objectives.values()) o.scores.remove(player.getName());
    }

    /** Every entry that has a score on some objective. */
    public Set<String> getEntries() {
        Set<String> entries = new LinkedHashSet<>();
        for (Objective o : objectives.values()) entries.addAll(o.scores.keySet());
        return entries;
    }
}
