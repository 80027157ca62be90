// Stand-in for Bukkit's org.bukkit.configuration.InvalidConfigurationException (no Bukkit jar is served here).
package org.bukkit.configuration;

/** Thrown when a configuration's text is not valid (bad YAML, or its top level is not a map). */
public class InvalidConfigurationException extends Exception {
    private static final long serialVersionUID = 1L;

    public InvalidConfigurationException(String message) {
        super(message);
    }

    public InvalidConfigurationException(Throwable cause) {
        super(cause);
    }
}
