package com.ixratia.app.module.userBusiness.note;

import android.graphics.Typeface;

import com.ixratia.app.utils.FontManager;

/**
 * Holds the serif typeface the note screens show the quoted text in; NoteListFragment releases
 * it when the list closes.
 */
public enum NoteManager {
    INSTANCE;

    private Typeface typeface;

    public Typeface getTypeface() {
        if (typeface == null) {
            typeface = FontManager.INSTANCE.getSerifCnTypeface();
        }
        return typeface;
    }

    public void release() {
        typeface = null;
    }
}
