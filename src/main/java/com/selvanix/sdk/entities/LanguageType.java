package com.selvanix.sdk.entities;

/**
 * Constants are lowercase, so name() is the value sent as type.
 */
public enum LanguageType {
    all // 全部
}
