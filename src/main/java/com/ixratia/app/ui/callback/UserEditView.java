/*
 * Adds nothing to CommonCallback; implementers override only the default methods they need.
 */
package com.ixratia.app.ui.callback;

public interface UserEditView extends CommonCallback {
}
