/*
 * One row of the praise list, showing a user's name, circular avatar and identity tag. A tap on
 * the row goes to data.route when userType is 0, with an analytics bean tagged praise_list. For
 * any other userType the tap shows the user_detail_anon message instead.
 */
package com.ixratia.app.module.tabHome.message.prasieDetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.entity.UserPraiseDetail;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PraiseDetailViewHolder extends BaseViewHolder<UserPraiseDetail.UserDetail> {



    @BindView(R.id.item_praise)
    LinearLayout item_praise;
    @BindView(R.id.ic_avatar)
    ImageView ic_avatar;
    @BindView(R.id.tv_author_name)
    TextView tv_author_name;
    @BindView(R.id.iv_user_type_flag)
    AuthenticationTag iv_user_type_flag;


    public PraiseDetailViewHolder(ViewGroup parent, View.OnClickListener clickListener) {
        // Inflates holder_praise_detail and gives the adapter's listener to the base holder.
        super(parent.getContext(), R.layout.holder_praise_detail, parent, clickListener);
    }

    @Override
    public void bind(final UserPraiseDetail.UserDetail data, final int position) {
        item_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeated taps are still reported to the click tracker; only the navigation
                // is skipped.
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (data.userType == 0) {
                    MediaEventBuilder mediaBean = MediaEventBuilder.ofBean();
                    mediaBean.elementContent = "praise_list";
                    UriRouter.router(context, data.route, mediaBean);
                } else {
                    ToastUtils.showMessage(R.string.user_detail_anon);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_author_name.setText(data.userName);
        ImageLoader.instance().disImageCircle(itemView.getContext(), data.userFace, ic_avatar);
        // The identity tag is set on every bind, so a recycled row does not keep the previous
        // user's tag.
        iv_user_type_flag.setIdentity(data.authorInfoType);
    }
}
