// Stand-in for Vault's Economy API (Vault is not served by any registry here).
package net.milkbowl.vault.economy;

public interface Economy {
    double getBalance(String playerName);

    EconomyResponse withdrawPlayer(String playerName, double amount);

    EconomyResponse depositPlayer(String playerName, double amount);

    String currencyNamePlural();
}
