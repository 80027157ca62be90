// The host's in-memory Economy provider for the Vault stand-in: balances by player name, starting at 0.
package host;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

/**
 * Balances are kept in memory by exact player name, and an unknown name reads 0; a refused call
 * returns amount 0, the old balance and a message.
 */
public class VaultEconomy implements Economy {
    private final Map<String, Double> balances = new HashMap<>();

    public void setBalance(String player, double amount) {
        balances.put(player, amount);
    }

    @Override
    public double getBalance(String player) {
        return balances.getOrDefault(player, 0.0);
    }

    @Override
    public EconomyResponse withdrawPlayer(String player, double amount) {
        double balance = getBalance(player);
        if (amount < 0) return new EconomyResponse(0, balance, "Cannot withdraw negative funds");
        if (amount > balance) return new EconomyResponse(0, balance, "Insufficient funds");
        setBalance(player, balance - amount);
        return new EconomyResponse(amount, balance - amount, null);
    }

    @Override
    public EconomyResponse depositPlayer(String player, double amount) {
        double balance = getBalance(player);
        if (amount < 0) return new EconomyResponse(0, balance, "Cannot deposit negative funds");
        setBalance(player, balance + amount);
        return new EconomyResponse(amount, balance + amount, null);
    }

    @Override
    public String currencyNamePlural() {
        return "Dollars";
    }
}
