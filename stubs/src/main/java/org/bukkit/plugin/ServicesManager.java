// Stand-in for Bukkit's org.bukkit.plugin.ServicesManager: service providers registered by plugins.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

public class ServicesManager {
    private final List<RegisteredServiceProvider<?>> providers = new ArrayList<>();

    public <T> void register(Class<T> service, T provider, Plugin plugin) {
        providers.add(new RegisteredServiceProvider<>(service, provider, plugin));
    }

    /** The first provider registered for the service, or null. */
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        for (RegisteredServiceProvider<?> p : providers) {
            if (p.getService() == service) return (RegisteredServiceProvider<T>) p;
        }
        return null;
    }

    public void unregisterAll(Plugin plugin) {
        providers.removeIf(p -> p.getPlugin() == plugin);
    }
}
