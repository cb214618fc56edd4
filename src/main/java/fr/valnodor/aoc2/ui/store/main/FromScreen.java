/*
 * Lists origin screens, each holding a fixed string returned by getValue; the store view model
 * passes FROM_SHOP when opening store details.
 */
package fr.valnodor.aoc2.ui.store.main;

public enum FromScreen {

    FROM_RN_PROFILE("from_profile"),
    FROM_SHOP("from_shop"),
    FROM_DEEP_LINK("from_deepLink"),
    FROM_ACCOUNT("account"),
    FROM_SHIPPING("shipping"),
    FROM_BILLING("invoice");

    private final String value;

    FromScreen(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
