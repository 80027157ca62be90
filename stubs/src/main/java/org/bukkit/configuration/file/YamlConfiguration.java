// Stand-in for Bukkit's org.bukkit.configuration.file.YamlConfiguration (no Bukkit jar is served here).
// Backed by SnakeYAML; ItemStack values are saved as a map whose "==" names the class, as Bukkit does.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

public class YamlConfiguration extends FileConfiguration {
    private static final String ITEM_STACK = ItemStack.class.getName();
    private static final String TYPE_KEY = "==";

    /** A configuration loaded from file; empty when the file is missing or unreadable. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (FileNotFoundException e) {
            // a missing file gives an empty configuration
        } catch (Exception e) {
            // A failed load is printed to standard error here, while Bukkit logs it at SEVERE
            // through its server logger.
            System.err.println("Cannot load " + file + ": " + e);
        }
        return config;
    }

    private static Yaml yaml() {
        DumperOptions dump = new DumperOptions();
        dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dump.setIndent(2);
        dump.setSplitLines(false);
        LoaderOptions load = new LoaderOptions();
        return new Yaml(new SafeConstructor(load), new Representer(dump), dump, load);
    }

    // ---- saving ----

    @Override
    public String saveToString() {
        StringBuilder out = new StringBuilder();
        String header = options().header();
        if (header != null && !header.isEmpty()) {
            for (String line : header.split("\n", -1)) out.append("# ").append(line).append('\n');
            out.append('\n');
        }
        String dump = yaml().dump(plain(this));
        if (!dump.equals("{}\n")) out.append(dump);
        return out.toString();
    }

    /** The value as maps, lists and scalars only (sections, with copied defaults, and ItemStacks as maps). */
    private static Object plain(Object value) {
        if (value instanceof ConfigurationSection s) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String key : s.getKeys(false)) m.put(key, plain(s.get(key)));
            return m;
        }
        if (value instanceof Map<?, ?> map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : map.entrySet()) m.put(String.valueOf(e.getKey()), plain(e.getValue()));
            return m;
        }
        if (value instanceof List<?> list) {
            List<Object> l = new ArrayList<>();
            for (Object item : list) l.add(plain(item));
            return l;
        }
        if (value instanceof ItemStack item) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put(TYPE_KEY, ITEM_STACK);
            for (Map.Entry<String, Object> e : item.serialize().entrySet()) m.put(e.getKey(), plain(e.getValue()));
            return m;
        }
        if (value == null || value instanceof String || value instanceof Number
                || value instanceof Boolean || value instanceof Date) {
            return value;
        }
        // Among serializable objects, only ItemStack gets the "==" map here. Bukkit writes any
        // ConfigurationSerializable that way, while this stub writes other unknown values as their
        // toString text.
        return value.toString(); // anything else would be written as a Java tag that cannot be loaded
    }

    // ---- loading ----

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object input;
        try {
            input = yaml().load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        }
        if (input != null && !(input instanceof Map)) {
            throw new InvalidConfigurationException("Top level is not a Map.");
        }
        for (String key : new ArrayList<>(getKeys(false))) set(key, null);
        String header = parseHeader(contents);
        if (!header.isEmpty()) options().header(header);
        if (input != null) fill(this, (Map<?, ?>) input);
    }

    private static String parseHeader(String contents) {
        List<String> lines = new ArrayList<>();
        for (String line : contents.split("\r?\n")) {
            if (!line.startsWith("#")) break;
            lines.add(line.startsWith("# ") ? line.substring(2) : line.substring(1));
        }
        return String.join("\n", lines);
    }

    private static void fill(ConfigurationSection section, Map<?, ?> map) {
        for (Map.Entry<?, ?> e : map.entrySet()) {
            String key = String.valueOf(e.getKey());
            Object value = loaded(e.getValue());
            if (value instanceof Map<?, ?> child) fill(section.createSection(key), child);
            else section.set(key, value);
        }
    }

    /** ItemStack maps become ItemStacks (also inside lists); other values stay as they are. */
    private static Object loaded(Object value) {
        if (value instanceof List<?> list) {
            List<Object> l = new ArrayList<>();
            for (Object item : list) l.add(loaded(item));
            return l;
        }
        // Only ItemStack maps become objects again here. Bukkit rebuilds any registered
        // ConfigurationSerializable named by "==", so here other such maps stay plain maps.
        if (value instanceof Map<?, ?> map && ITEM_STACK.equals(map.get(TYPE_KEY))) {
            Map<String, Object> fields = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : map.entrySet()) fields.put(String.valueOf(e.getKey()), e.getValue());
            try {
                return ItemStack.deserialize(fields);
            } catch (IllegalArgumentException e) {
                System.err.println("Cannot deserialize an ItemStack from " + fields + ": " + e);
            }
        }
        return value;
    }
}
