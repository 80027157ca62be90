// Stand-in for Bukkit's org.bukkit.event.Event (no HandlerList: the stand-in PluginManager dispatches by type).
package org.bukkit.event;

public abstract class Event {
}
