/*
 * The nested Holder builds INSTANCE on first access, and class initialisation does that exactly
 * once.
 */
package com.mivorio.dev660614.app707472;

/**
 * Application-wide manager, created when MivorioApplication starts.
 */
public final class StartupManager {
    private StartupManager() {
    }

    public static final class Holder {
        public static final StartupManager INSTANCE = new StartupManager();
    }
}
