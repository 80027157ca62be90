// Stand-in for Bukkit's org.bukkit.block.Sign: a snapshot of a sign's four lines, written back by update().
package org.bukkit.block;

public class Sign extends BlockState {
    private final String[] lines;

    Sign(Block block) {
        super(block);
        lines = block.lines.clone();
    }

    public String getLine(int index) {
        return lines[index];
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }

    public String[] getLines() {
        return lines.clone();
    }

    @Override
    public boolean update(boolean force) {
        if (!super.update(force)) return false;
        if (block.lines != null) block.lines = lines.clone();
        return true;
    }
}
