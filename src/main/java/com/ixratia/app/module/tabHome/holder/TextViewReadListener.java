/*
 * Declares one no-argument callback, setTextViewRead, for implementers to act on.
 */
package com.ixratia.app.module.tabHome.holder;

public interface TextViewReadListener {
    void setTextViewRead();
}
