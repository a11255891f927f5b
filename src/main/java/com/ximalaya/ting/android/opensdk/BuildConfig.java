package com.ximalaya.ting.android.opensdk;

public final class BuildConfig {
	
    public final static boolean DEBUG = true;
    
}
