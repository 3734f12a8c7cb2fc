/*
 * Holds only the State enum, whose single value here is Paused.
 */
package com.mivorio.dev660614.app707472;

/**
 * The audio player's states, as its broadcasts name them.
 */
public final class AudioService {
    private AudioService() {
    }

    public enum State {
        Paused
    }
}
