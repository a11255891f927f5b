package com.altemex.nlu.scheme;

public class StockResult implements Result {
    String currentPrice;
    String changeAmount;
    String changeRate;

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getChangeAmount() {
        return changeAmount;
    }

    public String getChangeRate() {
        return changeRate;
    }
}
