/*
 * Holds a text row for the settings list with a style code. The one-argument constructor uses
 * style 0, and getViewType reports 2 to distinguish these rows from consent rows, which report 1.
 */
package com.zentatix.lib.consent.models.ui;

public class TCSimpleLabelElement  extends TCSettingsViewElement {
    private final String text;
    private int viewStyle;

    public TCSimpleLabelElement(int viewStyle, String text) {
        this.text = text;
        this.viewStyle = viewStyle;
    }

    public TCSimpleLabelElement(String text) {
        this.viewStyle = 0;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getViewStyle() {
        return viewStyle;
    }

    public int getViewType() {
        return 2;
    }
}
