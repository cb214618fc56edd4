package fr.valnodor.aoc2.ui.receivers;

/**
 * Whether the device has a connected network.
 */
public class ConnectionModel {
    private final boolean isConnected;

    public ConnectionModel(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean getIsConnected() {
        return isConnected;
    }
}
