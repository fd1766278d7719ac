package com.vivo.karaoke;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
