/*
 * Abstract base for template video holders. It joins the read-marking and play-UI callbacks, and
 * requires accessors for the follow view, the video container, the pre-play cover image, and
 * whether that cover is showing. Subclasses pass their layout through the constructor.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.player.control.PlayUiListener;
import com.ixratia.app.ui.holder.BaseViewHolder;

/**
 * Description:    模板视频holder抽象类
 */
public abstract class CommonVideoBaseHolder<T> extends BaseViewHolder<T> implements TextViewReadListener, PlayUiListener {

    public CommonVideoBaseHolder(@LayoutRes int resId, ViewGroup parent) {
        super(resId, parent);
    }

    /**
     * 关注布局
     */
    public abstract View getFollowView();

    /**
     * 视频容器
     */
    public abstract ViewGroup getVideoContainer();

    /**
     * 获取播放前图
     */
    @Override
    public abstract ImageView getVideoCover();

    /**
     * 当前播放布局是播放前图状态
     */
    @Override
    public abstract boolean isPrePlayViewVisible();
}
