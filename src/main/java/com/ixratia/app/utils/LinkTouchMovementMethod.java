package com.ixratia.app.utils;

/**
 * Clickable spans react to taps; taps elsewhere go to the TextView itself (see
 * ClickMovementMethod).
 */
public class LinkTouchMovementMethod extends ClickMovementMethod {

    private static LinkTouchMovementMethod instance;

    public static LinkTouchMovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkTouchMovementMethod();
        }
        return instance;
    }
}
