/*
 * Callback that receives the id of an item after a successful deletion.
 */
package com.ixratia.app.module.userBusiness.user;

public interface DeleteCallback {
    void deleteSuccess(String id);
}
