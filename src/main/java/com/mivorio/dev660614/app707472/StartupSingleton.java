/*
 * INSTANCE is built when Holder is first touched; class initialisation runs that once, even across
 * threads.
 */
package com.mivorio.dev660614.app707472;

/**
 * Application-wide instance, created when MivorioApplication starts.
 */
public final class StartupSingleton {
    private StartupSingleton() {
    }

    public static final class Holder {
        public static final StartupSingleton INSTANCE = new StartupSingleton();
    }
}
