package fr.valnodor.aoc2.ui.addressmap;

/**
 * The map of the address map screen: told when the location permission was checked, and giving the position of the
 * marker the user placed.
 */
public interface OnSelectedAddressChangedListener {

    void onPermissionChecked();

    /** "latitude,longitude" of the marker, or null before one is placed. */
    String getSelectedMarkerPosition();
}
