// Stand-in for Bukkit's org.bukkit.configuration.file.FileConfigurationOptions (no Bukkit jar is served here).
package org.bukkit.configuration.file;

/** The header written at the top of the saved file, and whether defaults are copied into it. */
public class FileConfigurationOptions {
    private String header;
    private boolean copyDefaults;

    FileConfigurationOptions() {
    }

    public String header() {
        return header;
    }

    public FileConfigurationOptions header(String header) {
        this.header = header;
        return this;
    }

    public boolean copyDefaults() {
        return copyDefaults;
    }

    public FileConfigurationOptions copyDefaults(boolean value) {
        this.copyDefaults = value;
        return this;
    }
}
