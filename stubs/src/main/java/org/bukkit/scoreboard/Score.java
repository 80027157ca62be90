// Stand-in for Bukkit's org.bukkit.scoreboard.Score (no Bukkit jar is served here).
package org.bukkit.scoreboard;

public class Score {
    private final Objective objective;
    private final String entry;
    private Integer score;

    Score(Objective objective, String entry) {
        this.objective = objective;
        this.entry = entry;
    }

    public Objective getObjective() { return objective; }
    public String getEntry() { return entry; }
    /**
     * Unlike the Bukkit server, these accessors never throw IllegalStateException for an
     * unregistered objective.
     */
    public int getScore() { return score == null ? 0 : score; }
    public void setScore(int score) { this.score = score; }
    public boolean isScoreSet() { return score != null; }
}
