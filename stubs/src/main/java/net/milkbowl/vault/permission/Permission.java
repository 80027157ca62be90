// Stand-in for Vault's Permission API (Vault is not served by any registry here).
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

public abstract class Permission {
    public abstract String[] getPlayerGroups(Player player);
}
