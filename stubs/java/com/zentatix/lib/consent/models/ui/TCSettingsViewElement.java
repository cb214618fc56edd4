// Stand-in for the consent SDK's row of its settings list (the SDK is not served): the project's
// TCConsentElement and TCSimpleLabelElement are its rows.
package com.zentatix.lib.consent.models.ui;

public abstract class TCSettingsViewElement {
    public abstract int getViewType();
}
