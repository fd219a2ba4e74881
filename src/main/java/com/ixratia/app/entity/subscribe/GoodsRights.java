/*
 * Wraps a single has_rights flag, read through isHasRights; false when unset.
 */
package com.ixratia.app.entity.subscribe;

/**
 * 是否有权限购买
 */

public class GoodsRights {

    private boolean has_rights;

    public boolean isHasRights() {
        return has_rights;
    }
}
