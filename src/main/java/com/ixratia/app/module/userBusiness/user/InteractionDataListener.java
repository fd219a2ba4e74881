/*
 * Callback told whether a user's dynamics list has any items.
 */
package com.ixratia.app.module.userBusiness.user;

public interface InteractionDataListener {
    void setInterActionHasData(boolean hasData);
}
