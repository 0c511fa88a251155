package com.garvador;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
