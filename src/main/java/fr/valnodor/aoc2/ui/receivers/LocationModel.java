package fr.valnodor.aoc2.ui.receivers;

/**
 * Whether the device's location is on.
 */
public class LocationModel {
    private final boolean isEnabled;

    public LocationModel(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public boolean getIsEnabled() {
        return isEnabled;
    }
}
