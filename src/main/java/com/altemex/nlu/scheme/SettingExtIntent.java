package com.altemex.nlu.scheme;

import java.util.List;

public class SettingExtIntent implements Intent {
    List<SettingIntent> operations;

    public List<SettingIntent> getOperations() {
        return operations;
    }
}
