// Stand-in for Bukkit's org.bukkit.plugin.PluginManager: plugins, their enabling, listeners and events.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.java.JavaPluginLoader;

public class PluginManager {
    private record Handler(Plugin plugin, Listener listener, Method method, Class<?> type, EventPriority priority, boolean ignoreCancelled) {}

    /** Events that have handlers of their own in Bukkit: handlers of their superclasses do not get them. */
    private static final Set<Class<?>> OWN_HANDLERS = Set.of(PlayerTeleportEvent.class);

    private final Server server;
    private final List<Plugin> plugins = new ArrayList<>();
    private final Set<Plugin> enabled = new HashSet<>();
    private final List<Handler> handlers = new ArrayList<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    /** Reads plugin.yml from the jar (or classes folder) and creates the main class; not yet enabled. */
    public Plugin loadPlugin(File file) {
        Plugin plugin = JavaPluginLoader.loadPlugin(server, file);
        addPlugin(plugin);
        return plugin;
    }

    /** Host side: adds a loaded plugin. */
    public void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    public Plugin getPlugin(String name) {
        for (Plugin p : plugins) if (p.getName().equals(name)) return p;
        return null;
    }

    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    public boolean isPluginEnabled(String name) {
        return isPluginEnabled(getPlugin(name));
    }

    public boolean isPluginEnabled(Plugin plugin) {
        return plugin != null && enabled.contains(plugin);
    }

    public void enablePlugin(Plugin plugin) {
        if (!enabled.add(plugin)) return;
        try {
            plugin.onEnable();
        } catch (Throwable e) {
            server.report(e);
        }
    }

    /** onDisable, then its listeners, tasks and services go. */
    public void disablePlugin(Plugin plugin) {
        if (!enabled.remove(plugin)) return;
        try {
            plugin.onDisable();
        } catch (Throwable e) {
            server.report(e);
        }
        server.getScheduler().cancelTasks(plugin);
        server.getServicesManager().unregisterAll(plugin);
        handlers.removeIf(h -> h.plugin == plugin);
    }

    public void disablePlugins() {
        for (int i = plugins.size() - 1; i >= 0; i--) disablePlugin(plugins.get(i));
    }

    /** Every method annotated @EventHandler with one Event parameter becomes a handler. */
    public void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<>(List.of(listener.getClass().getMethods()));
        methods.addAll(List.of(listener.getClass().getDeclaredMethods()));
        for (Method m : methods) {
            EventHandler h = m.getAnnotation(EventHandler.class);
            if (h == null || m.isBridge() || m.isSynthetic() || m.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
            m.setAccessible(true);
            handlers.add(new Handler(plugin, listener, m, m.getParameterTypes()[0], h.priority(), h.ignoreCancelled()));
        }
    }

    /** Runs the handlers whose parameter type accepts the event, LOWEST to MONITOR; a failing one is reported. */
    public void callEvent(Event event) {
        List<Handler> list = new ArrayList<>();
        for (Handler h : handlers) if (accepts(h.type, event.getClass())) list.add(h);
        list.sort(Comparator.comparing(Handler::priority));
        for (Handler h : list) {
            if (h.ignoreCancelled && event instanceof Cancellable c && c.isCancelled()) continue;
            if (!handlers.contains(h)) continue;
            try {
                h.method.invoke(h.listener, event);
            } catch (Throwable e) {
                server.report(e);
            }
        }
    }

    private static boolean accepts(Class<?> type, Class<?> event) {
        if (!type.isAssignableFrom(event)) return false;
        for (Class<?> c = event; c != type; c = c.getSuperclass()) {
            if (OWN_HANDLERS.contains(c)) return false;
        }
        return true;
    }
}
