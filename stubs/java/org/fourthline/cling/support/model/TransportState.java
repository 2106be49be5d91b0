// Stands in for Cling 2.1's TransportState: the AVTransport states, with their UPnP names.
package org.fourthline.cling.support.model;

public enum TransportState {
    STOPPED, PLAYING, TRANSITIONING, PAUSED_PLAYBACK, PAUSED_RECORDING, RECORDING, NO_MEDIA_PRESENT;

    public String getValue() {
        return name();
    }
}
