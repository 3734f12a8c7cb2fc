/*
 * Holds the Placement enum, whose single value CONTENT is what AdBanner.setUp receives.
 */
package com.mivorio.dev660614.app707472;

/**
 * Where an ad layout sits in the app.
 */
public final class AdSettings {
    private AdSettings() {
    }

    public enum Placement {
        CONTENT
    }
}
