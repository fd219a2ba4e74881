/*
 * Shows a fixed version-too-low notice. start opens a ContainerToolbarActivity titled with the
 * version_too_low string, which hosts this fragment by class name. The fragment itself only
 * supplies its layout, with no view setup and no presenter.
 */
package com.ixratia.app.ui;

import android.content.Context;

import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.utils.ResourceUtils;

public class UpdateVersionTipFragment extends BaseFragment{

    public static void start(Context context) {
        context.startActivity(ContainerToolbarActivity.newInstance(context, ResourceUtils.getString(R.string.version_too_low), UpdateVersionTipFragment.class.getName()));
    }

    @Override
    protected void initView2() {

    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_update_version_tip;
    }

    @Override
    public BasePresenter providePresenter() {
        return null;
    }
}
