// The host's in-memory Permission provider for the Vault stand-in: groups by player name, "default" when none.
package host;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.permission.Permission;
import org.bukkit.entity.Player;

public class VaultPermission extends Permission {
    private final Map<String, String[]> groups = new HashMap<>();

    public void setGroups(String player, String... groups) {
        if (groups == null || groups.length == 0) this.groups.remove(player);
        else this.groups.put(player, groups.clone());
    }

    @Override
    public String[] getPlayerGroups(Player player) {
        String[] set = groups.get(player.getName());
        return set == null ? new String[] {"default"} : set.clone();
    }
}
