package com.altemex.nlu.scheme;

public class StockIntent implements Intent {
    String name;

    public String getName() {
        return name;
    }
}
