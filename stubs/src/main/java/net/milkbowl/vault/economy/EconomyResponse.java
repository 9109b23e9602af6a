// Stand-in for the Vault plug-in's EconomyResponse (result of an economy transaction).
package net.milkbowl.vault.economy;

public class EconomyResponse {
    public enum ResponseType {
        SUCCESS(1), FAILURE(2), NOT_IMPLEMENTED(3);

        private final int id;

        ResponseType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public final double amount;
    public final double balance;
    public final ResponseType type;
    public final String errorMessage;

    public EconomyResponse(double amount, double balance, ResponseType type, String errorMessage) {
        this.amount = amount;
        this.balance = balance;
        this.type = type;
        this.errorMessage = errorMessage;
    }

    public boolean transactionSuccess() {
        return type == ResponseType.SUCCESS;
    }
}
