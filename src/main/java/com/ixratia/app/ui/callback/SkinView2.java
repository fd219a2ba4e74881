package com.ixratia.app.ui.callback;

import com.ixratia.app.base.presenter.AliveView;

/**
 * @describe 切换皮肤
 */
public interface SkinView2 extends AliveView {

    /**
     * 需要切换皮肤
     */
    void onNeedSkin();
}
