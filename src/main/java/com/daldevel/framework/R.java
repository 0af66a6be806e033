package com.daldevel.framework;

public final class R {

    public static final class string {
        public static final int tray__authority = 0x7f06007a;
    }

}
