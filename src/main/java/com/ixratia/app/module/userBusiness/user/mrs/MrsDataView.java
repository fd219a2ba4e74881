/*
 * Declares the single method through which an MrsInfo is pushed to a view.
 */
package com.ixratia.app.module.userBusiness.user.mrs;

import com.ixratia.app.entity.MrsInfo;

public interface MrsDataView {

    void setData(MrsInfo mrsInfo);

}
