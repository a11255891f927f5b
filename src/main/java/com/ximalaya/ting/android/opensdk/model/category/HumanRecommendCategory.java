package com.ximalaya.ting.android.opensdk.model.category;

/**
 * Filled by Gson from the server's body; nothing reads its fields.
 */
public class HumanRecommendCategory {
}
