// Stand-in for Bukkit's org.bukkit.configuration.ConfigurationSection (no Bukkit jar is served here).
// A plain class behaving like Bukkit's MemorySection: dotted paths, keys in insertion order, and
// the root's defaults (addDefault) as the fallback of every get*.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    private final Map<String, Object> map = new LinkedHashMap<>();
    private final ConfigurationSection root;
    private final String path;
    /** The values given to addDefault (only the root holds them). */
    private ConfigurationSection defaults;

    /** A root section. */
    protected ConfigurationSection() {
        root = this;
        path = "";
    }

    private ConfigurationSection(ConfigurationSection parent, String key) {
        root = parent.root;
        path = parent.path.isEmpty() ? key : parent.path + "." + key;
    }

    /** Whether getKeys (and so saving) include the defaults; the file configuration's options decide. */
    protected boolean copiesDefaults() {
        return false;
    }

    /** The last key of this section's path ("" for a root). */
    public String getName() {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    // ---- paths ----

    private String fullPath(String rel) {
        return path.isEmpty() ? rel : rel.isEmpty() ? path : path + "." + rel;
    }

    /** The section holding the last key of keys; missing (or plain-valued) parents are made when create. */
    private ConfigurationSection parentOf(String[] keys, boolean create) {
        ConfigurationSection s = this;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = s.map.get(keys[i]);
            if (!(child instanceof ConfigurationSection)) {
                if (!create) return null;
                child = new ConfigurationSection(s, keys[i]);
                s.map.put(keys[i], child);
            }
            s = (ConfigurationSection) child;
        }
        return s;
    }

    /** This section's own value at path, without defaults. */
    private Object own(String path) {
        if (path.isEmpty()) return this;
        String[] keys = path.split("\\.", -1);
        ConfigurationSection parent = parentOf(keys, false);
        return parent == null ? null : parent.map.get(keys[keys.length - 1]);
    }

    private Object defaultValue(String path) {
        ConfigurationSection d = root.defaults;
        return d == null ? null : d.own(fullPath(path));
    }

    // ---- reading ----

    /** The value at path (relative to this section), else its default, else null. */
    public Object get(String path) {
        Object value = own(path);
        return value != null ? value : defaultValue(path);
    }

    /** True when path has a value or a default. */
    public boolean contains(String path) {
        return get(path) != null;
    }

    /** True when path has a value of its own (or a default, while defaults are copied). */
    public boolean isSet(String path) {
        return root.copiesDefaults() ? contains(path) : own(path) != null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        return get(path) instanceof Number n ? n.intValue() : 0;
    }

    public long getLong(String path) {
        return get(path) instanceof Number n ? n.longValue() : 0L;
    }

    public double getDouble(String path) {
        return get(path) instanceof Number n ? n.doubleValue() : 0.0;
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean b && b;
    }

    /** The list's items as strings; an empty list when path holds no list. */
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        if (get(path) instanceof List<?> list) {
            for (Object item : list) {
                if (item != null) result.add(item.toString());
            }
        }
        return result;
    }

    /** The section at path ("" is this one), or null when path holds something else or nothing. */
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = own(path);
        if (value != null) return value instanceof ConfigurationSection s ? s : null;
        return defaultValue(path) instanceof ConfigurationSection ? createSection(path) : null;
    }

    /** The direct keys in order, or every path below this section when deep (defaults first when copied). */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        if (root.copiesDefaults() && root.defaults != null
                && root.defaults.own(path) instanceof ConfigurationSection d) {
            keys.addAll(d.getKeys(deep));
        }
        addKeys(keys, "", deep);
        return keys;
    }

    private void addKeys(Set<String> keys, String prefix, boolean deep) {
        for (Map.Entry<String, Object> e : map.entrySet()) {
            keys.add(prefix + e.getKey());
            if (deep && e.getValue() instanceof ConfigurationSection s) {
                s.addKeys(keys, prefix + e.getKey() + ".", true);
            }
        }
    }

    // ---- writing ----

    /** Sets the value at path; null removes it; plain values on the way are replaced by sections. */
    public void set(String path, Object value) {
        if (path.isEmpty()) return;
        String[] keys = path.split("\\.", -1);
        ConfigurationSection parent = parentOf(keys, value != null);
        if (parent == null) return;
        if (value == null) parent.map.remove(keys[keys.length - 1]);
        else parent.map.put(keys[keys.length - 1], value);
    }

    /** A new empty section at path (replacing what was there). */
    public ConfigurationSection createSection(String path) {
        String[] keys = path.split("\\.", -1);
        ConfigurationSection parent = parentOf(keys, true);
        ConfigurationSection section = new ConfigurationSection(parent, keys[keys.length - 1]);
        parent.map.put(keys[keys.length - 1], section);
        return section;
    }

    /** A default for path, read by get* and contains, and saved once options().copyDefaults(true). */
    public void addDefault(String path, Object value) {
        if (root.defaults == null) root.defaults = new ConfigurationSection();
        root.defaults.set(fullPath(path), value);
    }

    @Override
    public String toString() {
        return "MemorySection[path='" + path + "', root='" + root.getClass().getSimpleName() + "']";
    }
}
