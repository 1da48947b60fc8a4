package com.selvatec.dgame.mzw;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
