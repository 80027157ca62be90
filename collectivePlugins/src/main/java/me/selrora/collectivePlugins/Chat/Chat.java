/*
 * Formats player chat from a template in chat.yml and translates '&' color codes in chat messages
 * and on sign lines. enable registers the listener, writes default settings back to the file and
 * looks up a Vault Permission service. When that service exists, getFormat prefixes the display
 * name with the color configured for the player's first group. A group with no prefix entry gets
 * "&e" saved for it the first time it is looked up.
 */
package me.selrora.collectivePlugins.Chat;

import java.io.File;
import java.io.IOException;

import me.selrora.collectivePlugins.Main;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.RegisteredServiceProvider;

public class Chat implements Listener{

    public static Permission permission=null;
    /**
     * Main.instance must already be set when this class first loads, because the file path below
     * is built from it during static initialization.
     */
    private static Main plugin = Main.instance;

    static String name = ChatColor.DARK_RED+"["+ChatColor.GREEN+"Chat"+ChatColor.DARK_RED+"] "+ChatColor.GOLD;
    static File file = new File(plugin.getDataFolder(),"chat.yml");
    static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

    public static void enable() {
        Bukkit.getPluginManager().registerEvents(new Chat(),plugin);
        loadConfig();
        setupPermissions();
        Bukkit.getConsoleSender().sendMessage(name+"Plugin loaded");
    }

    public static void disable() {
        Bukkit.getConsoleSender().sendMessage(name+"Plugin unloaded");
    }

    public static FileConfiguration getConfig() {
        return cfg;
    }
    public static void saveConfig(){
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public static void loadConfig(){
        // The header documents the two placeholders for anyone editing chat.yml by hand.
        getConfig().options().header("'%player%' > Player\n'%message%' > message");
        if(!getConfig().contains("format")){
            getConfig().set("format", "&a<&r%player%&a>&f %message%");
        }
        // Saving here writes the header and any default format back to chat.yml.
        saveConfig();
    }
    public static String getColor(Player p){
        String c = "§f";
        if(permission!=null && permission.getPlayerGroups(p).length > 0){
            // Only the first group Vault reports decides the prefix; a player in no group gets none.
            String group = permission.getPlayerGroups(p)[0];
            // Adds a default prefix first, so the lookup on the next line finds an entry.
            checkGroup(group);
            String prefix = getConfig().getString("groups."+group+".prefix");
            c = ChatColor.translateAlternateColorCodes('&',prefix);
        }
        return c;
    }
    /**
     * With the default format, a player named Steve whose group prefix is "&e" and the message
     * "hi" gives "§a<§r§eSteve§a>§f hi".
     */
    public static String getFormat(Player p,String message) {
        String s = getConfig().getString("format");
        s = ChatColor.translateAlternateColorCodes('&',s);
        if(permission==null){
            s = s.replace("%player%",p.getDisplayName());

        }else{
            s = s.replace("%player%",getColor(p)+p.getDisplayName());
        }
        s = s.replace("%message%",message);
        return s;
    }

    /**
     * If no provider is registered, permission stays null and getColor and checkGroup do nothing.
     */
    private static boolean setupPermissions(){
        RegisteredServiceProvider<Permission> permissionProvider = Bukkit.getServicesManager().getRegistration(Permission.class);
        if (permissionProvider != null) {
            permission = permissionProvider.getProvider();
        }
        return (permission != null);
    }
    public static void checkGroup(String group){
        if(permission!=null){
            if(!getConfig().contains("groups."+group+".prefix")){
                getConfig().set("groups."+group+".prefix","&e");
            }
            // Saves on every call, even when the prefix already existed.
            saveConfig();
        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onChat(PlayerChatEvent e){
        Player p = e.getPlayer();
        String message = e.getMessage();
        // Colors in the message are translated before it is put into the template, so players can
        // color their own text.
        message = ChatColor.translateAlternateColorCodes('&',message);
        String s = getFormat(p,message);
        // the event format is passed to String.format, so literal '%' must be escaped
        e.setFormat(s.replace("%","%%"));
    }
    @EventHandler
    public void onSign(SignChangeEvent e){
        String l1 = e.getLine(0);
        String l2 = e.getLine(1);
        String l3 = e.getLine(2);
        String l4 = e.getLine(3);
        l1 = ChatColor.translateAlternateColorCodes('&',l1);
        l2 = ChatColor.translateAlternateColorCodes('&',l2);
        l3 = ChatColor.translateAlternateColorCodes('&',l3);
        l4 = ChatColor.translateAlternateColorCodes('&',l4);
        e.setLine(0,l1);
        e.setLine(1,l2);
        e.setLine(2,l3);
        e.setLine(3,l4);
    }
}
