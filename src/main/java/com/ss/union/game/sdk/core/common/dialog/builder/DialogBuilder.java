/*
 * A fluent holder for a dialog's title, message and button text. Each setter stores its value and
 * returns this, and StandardFragmentDialog reads the values back through the getters. Any value
 * left unset stays null.
 */
package com.ss.union.game.sdk.core.common.dialog.builder;

public class DialogBuilder {

    private String title;
    private String message;
    private String positiveButton;

    public DialogBuilder title(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder message(String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder positiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getPositiveButton() {
        return positiveButton;
    }
}
