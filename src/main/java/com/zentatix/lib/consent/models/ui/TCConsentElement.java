/*
 * Models one row of a consent settings list. It wraps a category, records whether the row shows a
 * consent switch, holds the current consent choice, and can carry child rows added through
 * addSubElement. The consent state can be set directly as a boolean or parsed from a "1"/"0"
 * string. Any other string, including null, falls back to the shared default switch state.
 */
package com.zentatix.lib.consent.models.ui;

import com.zentatix.lib.consent.TCConsent;
import com.zentatix.lib.consent.models.json.iab.TCCategory;
import com.zentatix.lib.consent.models.json.privacy.TCCustomCategory;

import java.util.ArrayList;
import java.util.List;

public class TCConsentElement extends TCSettingsViewElement {

    private boolean isExplicitlyConsented;
    private final boolean hasConsentSwitch;
    private final TCCategory cat;
    private final List<TCConsentElement> subCategories;

    public void setExplicitlyConsented(boolean isExplicitlyConsented) {
        this.isExplicitlyConsented = isExplicitlyConsented;
    }
    // "1" and "0" set the state explicitly; anything else falls back to the default switch state
    public void setExplicitlyConsented(String isExplicitlyConsented) {
        if(isExplicitlyConsented != null && isExplicitlyConsented.equals("1")) {
            this.isExplicitlyConsented = true;
        }
        else if(isExplicitlyConsented != null && isExplicitlyConsented.equals("0")) {
            this.isExplicitlyConsented = false;
        } else {
            this.isExplicitlyConsented = TCConsent.getInstance().switchDefaultState;
        }
    }


    public TCConsentElement(TCCategory cat, boolean hasConsentSwitch) {
        this.hasConsentSwitch = hasConsentSwitch;
        this.cat = cat;
        this.subCategories = new ArrayList<>();
    }

    public void addSubElement(TCConsentElement subElem) {
        this.subCategories.add(subElem);
    }

    public boolean doesHaveConsentSwitch() { return this.hasConsentSwitch; }

    public TCCategory getCategory() { return this.cat; }

    /**
     * Returns the stored list itself rather than a copy, so changes made by callers also change
     * this element's children.
     */
    public List<TCConsentElement> getSubElements() {
        return this.subCategories;
    }

    /**
     * View type 1 marks consent rows, while label rows report 2, so the two row kinds can be told
     * apart.
     */
    public int getViewType() {
        return 1;
    }

    public boolean isExplicitlyConsented() {
        return isExplicitlyConsented;
    }

    /**
     * Only custom categories can be mandatory; a null category or any other category type reports
     * false.
     */
    public boolean isMandatoryConsented() {
        if (cat != null && cat instanceof TCCustomCategory) {
            return ((TCCustomCategory) cat).isMandatory();
        }
        return false;
    }


}
