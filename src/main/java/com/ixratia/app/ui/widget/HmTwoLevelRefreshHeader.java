/*
 * SmartRefreshLayout header for pull-to-refresh with a second floor. It inflates
 * two_refresh_header and keeps its icon, title and Lottie loading view. On each onStateChanged it
 * sets the title text and shows either the icon or the loading animation. The title's visibility
 * is decided once, at construction, from the stored second-floor config JSON, and onFinish sets a
 * success or failure title before returning the base class's result.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ixratia.app.R;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.AppConfig;
import com.ixratia.app.utils.JsonUtils;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 二楼下拉刷新的RefreshHeader
 */

public class HmTwoLevelRefreshHeader extends SimpleComponent implements RefreshHeader {

    private ImageView               iconView;
    private TextView                titleView;
    private LottieAnimationView loadingView;

    public HmTwoLevelRefreshHeader(Context context) {
        this(context, null);
    }

    public HmTwoLevelRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HmTwoLevelRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.two_refresh_header,this);
        iconView = findViewById(R.id.two_level_header_iv);
        titleView = findViewById(R.id.two_level_header_title_tv);
        loadingView = findViewById(R.id.two_level_header_loading_view);
        //按二楼配置判断是否显示标题文字
        if(!TextUtils.isEmpty(AppSettings.getSecondFloorConfig())){
            AppConfig.SecondFloorConfig secondFloorConfig=  JsonUtils.parseJson(AppSettings.getSecondFloorConfig(), AppConfig.SecondFloorConfig.class);
            if(secondFloorConfig.status){
                titleView.setVisibility(VISIBLE);
            }else{
                titleView.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Returns early when the icon or title view was not found in the layout.
        if (iconView == null || titleView == null) {
            return;
        }
        switch (newState) {
            // None and PullDownToRefresh show the same pull prompt with the icon.
            case None:
            case PullDownToRefresh:
                // 下拉开始状态
                titleView.setText(R.string.pull_to_refresh);
                iconView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                break;
            case ReleaseToRefresh: {
                //释放刷新状态
                titleView.setText(R.string.release_to_refresh);

                iconView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                break;
            }
            case ReleaseToTwoLevel: {
                //释放进入二楼状态
                titleView.setText(R.string.release_to_two_level);

                // Both views are INVISIBLE rather than GONE, so their space is kept and only the
                // second-floor prompt text shows.
                iconView.setVisibility(INVISIBLE);
                loadingView.setVisibility(INVISIBLE);
                break;
            }
            // Released, loading and refreshing all share one look: the icon hides and the Lottie
            // animation is started again each time one of these states is entered.
            case RefreshReleased:
            case Loading:
            case Refreshing: {
                //正在刷新状态
                // loading出现
                titleView.setText(R.string.refreshing);
                iconView.setVisibility(INVISIBLE);
                loadingView.setVisibility(VISIBLE);
                loadingView.playAnimation();
                break;
            }
            case RefreshFinish:
                //刷新完成状态
                titleView.setText(R.string.refresh_complete);

                // The loading view becomes GONE, so the icon again takes its place beside the
                // completion text.
                iconView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                break;
            default:
                break;
        }

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // The title is set to a literal Chinese "refresh complete" or "refresh failed" string,
        // chosen by success.
        if (success) {
            titleView.setText("刷新完成");
        } else {
            titleView.setText("刷新失败");
        }

        return super.onFinish(refreshLayout, success);
    }

}
