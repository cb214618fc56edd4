/*
 * Holds a finished dialog's texts, buttons and payload as final fields, filled once from a Builder
 * and only read afterwards. A caller chains or sets the builder's values, then calls build, which
 * hands the builder to the private constructor to copy every field; nothing in the Dialog reads or
 * checks them.
 */
package fr.valnodor.aoc2.ui.base;

import fr.valnodor.aoc2.R;

/**
 * A dialog that a view model asks its screen to show. showButtons is a bit mask: 1 positive,
 * 2 neutral, 4 negative; the payload comes back with the button that was pressed.
 */
public class Dialog {

    /**
     * Stored as given and returned unchanged by getPayload.
     */
    private final Object payload;
    private final int titleRes;
    private final int messageRes;
    /**
     * Kept beside messageRes; both may be set, and this class picks neither.
     */
    private final String messageString;
    private final int positiveButtonRes;
    private final int neutralButtonRes;
    private final int negativeButtonRes;
    /**
     * Bits combine by OR: 1 | 4 = 5 shows positive and negative; left unset it stays 0, so no bit
     * is on.
     */
    private final int showButtons;

    /**
     * Private, so a Dialog exists only through build; the fields copy the builder's values and
     * references at that moment, so later builder calls leave this dialog unchanged.
     */
    private Dialog(Builder builder) {
        payload = builder.payload;
        titleRes = builder.titleRes;
        messageRes = builder.messageRes;
        messageString = builder.messageString;
        positiveButtonRes = builder.positiveButtonRes;
        neutralButtonRes = builder.neutralButtonRes;
        negativeButtonRes = builder.negativeButtonRes;
        showButtons = builder.showButtons;
    }

    public Object getPayload() {
        return payload;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getMessageRes() {
        return messageRes;
    }

    public String getMessageString() {
        return messageString;
    }

    public int getPositiveButtonRes() {
        return positiveButtonRes;
    }

    public int getNeutralButtonRes() {
        return neutralButtonRes;
    }

    public int getNegativeButtonRes() {
        return negativeButtonRes;
    }

    public int getShowButtons() {
        return showButtons;
    }

    public static class Builder {
        private Object payload;
        private int titleRes;
        private int messageRes;
        private String messageString;
        // Callers that show the positive button without naming it get "OK".
        private int positiveButtonRes = R.string.ok;
        /**
         * The neutral and negative labels stay 0 unless set, unlike the positive one.
         */
        private int neutralButtonRes;
        private int negativeButtonRes;
        private int showButtons;

        public Builder payload(Object payload) {
            this.payload = payload;
            return this;
        }

        public Builder titleRes(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder messageRes(int messageRes) {
            this.messageRes = messageRes;
            return this;
        }

        public Builder messageString(String messageString) {
            this.messageString = messageString;
            return this;
        }

        public Builder positiveButtonRes(int positiveButtonRes) {
            this.positiveButtonRes = positiveButtonRes;
            return this;
        }

        public Builder neutralButtonRes(int neutralButtonRes) {
            this.neutralButtonRes = neutralButtonRes;
            return this;
        }

        public Builder negativeButtonRes(int negativeButtonRes) {
            this.negativeButtonRes = negativeButtonRes;
            return this;
        }

        public Builder showButtons(int showButtons) {
            this.showButtons = showButtons;
            return this;
        }

        // Setter forms of the same fields, for callers that fill a builder step by step.
        public void setPayload(Object payload) {
            this.payload = payload;
        }

        /**
         * Only five fields have setters; the message texts and the negative label are set through
         * the chained forms alone.
         */
        public void setTitleRes(int titleRes) {
            this.titleRes = titleRes;
        }

        public void setPositiveButtonRes(int positiveButtonRes) {
            this.positiveButtonRes = positiveButtonRes;
        }

        public void setNeutralButtonRes(int neutralButtonRes) {
            this.neutralButtonRes = neutralButtonRes;
        }

        public void setShowButtons(int showButtons) {
            this.showButtons = showButtons;
        }

        /**
         * Each call makes a new Dialog from the current values, so one builder can yield several
         * dialogs that differ by a field changed between calls.
         */
        public Dialog build() {
            return new Dialog(this);
        }
    }
}
