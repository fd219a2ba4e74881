/*
 * Builds a vertical, full-width row that shows a related monographic's image and title and passes
 * clicks to the listener given to the constructor. The constructor inflates the layout into this
 * view and binds its children before the listener is set. bindData then fills those children and
 * stores the item as a tag under the view's own id, so a click handler can read it back from the
 * clicked view.
 */
package com.ixratia.app.module.detail.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.MonographicInfo;
import com.ixratia.app.utils.ImageLoader;

public class ArticleHeaderRelateMonographicView extends LinearLayout {


    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_title)
    TextView tv_title;


    public ArticleHeaderRelateMonographicView(Context context, OnClickListener onClickListener) {
        super(context);
        initView(context);
        setOnClickListener(onClickListener);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_header_relate_monographic, this);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        // The same id is reused as the tag key in bindData, so the item is stored under this
        // view's id.
        setId(R.id.relate_monographic);
        ButterKnife.bind(this);
    }

    public void bindData(MonographicInfo monographicInfo) {
        // A null item leaves the previous title, image and tag in place.
        if (monographicInfo == null) return;
        setTag(R.id.relate_monographic, monographicInfo);
        tv_title.setText(monographicInfo.categoryTitle);
        ImageLoader.instance().disImageFeedSmall(getContext(), monographicInfo.categoryImage, iv_image);
    }
}
