// Stand-in for Bukkit's org.bukkit.plugin.PluginDescriptionFile: name, main, version and commands of plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final String name, main, version;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
    }

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> map = new Yaml().load(stream);
        if (map == null || map.get("name") == null || map.get("main") == null) {
            throw new IllegalArgumentException("plugin.yml needs name and main");
        }
        name = String.valueOf(map.get("name"));
        main = String.valueOf(map.get("main"));
        version = String.valueOf(map.get("version"));
        if (map.get("commands") instanceof Map<?, ?> cmds) {
            cmds.forEach((k, v) -> commands.put(String.valueOf(k),
                    v instanceof Map<?, ?> m ? (Map<String, Object>) m : new LinkedHashMap<>()));
        }
    }

    public String getName() { return name; }
    public String getMain() { return main; }
    public String getFullName() { return name + " v" + version; }

    /** Command name to its settings (the host reads usage). */
    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }
}
