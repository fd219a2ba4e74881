package com.ixratia.app.module.userBusiness.user.mrs;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.MrsInfo;

/**
 * The project screen: the loaded project, or the loading/error shade.
 */
public interface MrsProjectDetailView extends AliveView {

    void setData(MrsInfo mrsInfo);

    void setShadeView(boolean hasData, boolean isShowBack);

    void setShadeView(boolean hasData, boolean isShowBack, String errorText);
}
