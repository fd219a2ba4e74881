/*
 * Builds the header of the investment-feed detail screen by inflating a layout and filling it from
 * one InvestFeedInfo. setHeaderData has to run before setPraise, because setPraise reads the feed
 * back from the praise counter's tag. A feed with a card shows the link block and hides the image
 * strip. Otherwise every image is added to the strip at a size from
 * SharedInvestView.getSuitableSize. The avatar, name, praise, more, share, image and link views
 * all report clicks to the one listener passed in, and the feed or image URL rides along in their
 * tags.
 */
package com.ixratia.app.module.tabInvest;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.InvestFeedInfo;
import com.ixratia.app.ui.widget.LikeView;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;

public class InvestDetailHeader extends RelativeLayout {

    private ImageView avatar;
    private TextView name;
    private TextView introText;
    private TextView content;
    private TextView praiseCount;
    private TextView time;
    private LikeView likeView;

    private LinearLayout imgShowContainer;
    private ImageView shareImg;

    private View linkShowContainer;
    private ImageView imageLink;
    private TextView textLink;

    /**
     * Both bounds are fixed once per instance: screen width less 30dp, and 346dp high.
     */
    private final int imageMaxWidth = ScreenUtils.getScreenWidth() - ResourceUtils.dp(30);
    private final int imageMaxHeight = ResourceUtils.dp(346);

    private ImageView imgMore;

    public InvestDetailHeader(Context context) {
        this(context, null);
    }

    public InvestDetailHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InvestDetailHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        // Inflating with this as root attaches the layout's views under this RelativeLayout, which
        // lets the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.header_invest_detail,this);

        avatar = findViewById(R.id.avatar);
        name = findViewById(R.id.name);
        introText = findViewById(R.id.tv_intro);
        content = findViewById(R.id.invest_content);
        praiseCount = findViewById(R.id.praise_count);
        time = findViewById(R.id.time);

        imgShowContainer = findViewById(R.id.img_show_container);

        linkShowContainer = findViewById(R.id.link_show_container);
        imageLink = findViewById(R.id.image_link);
        textLink = findViewById(R.id.text_link);

        // Unlike the other views, the like effect is created in code and is not looked up in the
        // layout; only setPraise uses it.
        likeView = new LikeView(getContext());
        imgMore = findViewById(R.id.img_more);
        shareImg = findViewById(R.id.img_invest_share);
    }


    public void setHeaderData(InvestFeedInfo data,OnClickListener listen) {
        avatar.setOnClickListener(listen);
        name.setOnClickListener(listen);
        praiseCount.setOnClickListener(listen);
        // The feed is stored under the invest_list_avatar key on both name and avatar, so the
        // shared listener can read it from whichever one was clicked.
        name.setTag(R.id.invest_list_avatar,data);
        avatar.setTag(R.id.invest_list_avatar,data);
        imgMore.setOnClickListener(listen);
        shareImg.setOnClickListener(listen);
        // A card takes precedence: when one is present the feed's images are not shown at all.
        if (data.card != null) {
            bindLink(listen, data);
        } else {
            bindImages(listen, data);
        }
        ImageLoader.instance().disImageCircle(getContext(),data.userFace,avatar);
        name.setText(data.userName);
        introText.setText(data.userSummary);
        content.setText(data.feedContent);
        praiseCount.setActivated(data.isPraise());
        praiseCount.setTag(data);
        // A zero count clears the text instead of showing "0".
        if (data.statPraise == 0) {
            praiseCount.setText(null);
        } else {
            praiseCount.setText(String.valueOf(data.statPraise));
        }
        time.setText(data.getPublishTime());
        ResourceUtils.setUserVipSummary(introText, data.userAuthSummary);
    }

    private void bindImages(OnClickListener listen, InvestFeedInfo data) {
        linkShowContainer.setVisibility(GONE);
        if (StringUtils.isEmpty(data.images)) {
            imgShowContainer.setVisibility(GONE);
        } else {
            // Views from an earlier bind are removed first, so calling setHeaderData again does
            // not stack images.
            imgShowContainer.removeAllViews();
            imgShowContainer.setVisibility(VISIBLE);
            final int size = data.images.size();
            for (int i = 0; i < size; i++) {
                InvestFeedInfo.Images image = data.images.get(i);
                ImageView imgShow = new ImageView(imgShowContainer.getContext());
                imgShow.setOnClickListener(listen);
                imgShow.setId(R.id.invest_img_show);
                imgShow.setTag(R.id.invest_img_show, image.url);
                // Returns width and height in pixels; for example, with bounds 1050x1000 a
                // 2000x1000 image is shown at 1050x525.
                int[] si = SharedInvestView.getSuitableSize(imageMaxWidth, imageMaxHeight, image.width,
                        image.height);
                imgShowContainer.addView(imgShow, si[0], si[1]);
                ImageLoader.instance().disImageNoRound(imgShowContainer.getContext(),image.url,imgShow);
            }
        }
    }

    private void bindLink(OnClickListener listen, InvestFeedInfo data) {
        linkShowContainer.setVisibility(VISIBLE);
        imgShowContainer.setVisibility(GONE);
        textLink.setText(data.card.title);
        ImageLoader.instance().disImageNoRound(getContext(),data.card.image,imageLink);
        linkShowContainer.setTag(data);
        linkShowContainer.setOnClickListener(listen);
    }

    public void setPraise() {
        // If setHeaderData has not run yet, the tag is null and the next line throws
        // NullPointerException.
        InvestFeedInfo data = (InvestFeedInfo) praiseCount.getTag();
        // The count shown below is read after the toggle, so it reflects whatever
        // InvestFeedInfo.setPraise does to statPraise.
        data.setPraise(!data.isPraise());
        praiseCount.setActivated(data.isPraise());
        praiseCount.setTag(data);
        if (data.statPraise == 0) {
            praiseCount.setText(null);
        } else {
            praiseCount.setText(String.valueOf(data.statPraise));
        }
        // The "+1" popup over the counter appears only when praise is turned on, not when it is
        // removed.
        if(data.isPraise()){
            likeView.setTextInfo("+1", Color.parseColor("#F95355"), 10);
            likeView.show(praiseCount);
        }
    }

}
