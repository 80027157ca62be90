// Stand-in for Bukkit's org.bukkit.configuration.file.FileConfiguration (no Bukkit jar is served here).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;

/** A root section that is saved to and loaded from a file (UTF-8). */
public abstract class FileConfiguration extends ConfigurationSection {
    private final FileConfigurationOptions options = new FileConfigurationOptions();
    private String fileName = "";

    public FileConfigurationOptions options() {
        return options;
    }

    @Override
    protected boolean copiesDefaults() {
        return options.copyDefaults();
    }

    /** The name of the file last loaded or saved ("" before that). */
    @Override
    public String getName() {
        return fileName;
    }

    /** Writes the configuration to file, creating missing parent folders. */
    public void save(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        fileName = file.getName();
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }

    /** Replaces the values by the file's; a missing file throws FileNotFoundException. */
    public void load(File file) throws IOException, InvalidConfigurationException {
        fileName = file.getName();
        String contents;
        try (InputStream in = new FileInputStream(file)) {
            contents = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        loadFromString(contents);
    }

    public abstract String saveToString();

    public abstract void loadFromString(String contents) throws InvalidConfigurationException;
}
