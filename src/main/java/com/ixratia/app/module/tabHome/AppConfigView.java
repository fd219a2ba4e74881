/*
 * View callback, extending AliveView, that receives the AppConfig after a configuration update
 * succeeds.
 */
package com.ixratia.app.module.tabHome;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.AppConfig;

public interface AppConfigView extends AliveView {
    /**
     * 更新配置成功
     */
    void onConfigSuccess(AppConfig info);
}
