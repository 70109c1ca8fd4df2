package com.ralnevex.sss01;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
