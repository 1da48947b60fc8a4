package com.selvatec.dgame.mzw;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
    }
    public static final class raw {
        public static final int olsdk_core=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
}
