// Stand-in for the Vault plug-in's EconomyResponse (result of an economy transaction).
package net.milkbowl.vault.economy;

public class EconomyResponse {
    public enum ResponseType {
        SUCCESS, FAILURE, NOT_IMPLEMENTED
    }

    public final ResponseType type;

    public EconomyResponse(double amount, double balance, ResponseType type, String errorMessage) {
        // Only type is kept, unlike Vault.
        this.type = type;
    }

    public boolean transactionSuccess() {
        return type == ResponseType.SUCCESS;
    }
}
