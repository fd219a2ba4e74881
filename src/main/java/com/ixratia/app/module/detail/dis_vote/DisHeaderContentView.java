/*
 * Shows the text part of a discussion or vote detail header: the body text, a participant count
 * line, collect and more icons, and an embedded VotePlugView. The views are inflated and bound
 * once in the constructor. The activity then pushes data in through the bindData overloads,
 * collection state through setCollection, and vote results through voteResultCallback, which is
 * passed straight on to the vote widget. The count given to bindData(int) is kept and read back
 * through getNumber.
 */
package com.ixratia.app.module.detail.dis_vote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.DiscussionInfo;
import com.ixratia.app.entity.VoteCardInfo;
import com.ixratia.app.entity.VoteInfo;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class DisHeaderContentView extends LinearLayout {

    /**
     * Last count passed to bindData(int); it stays 0 until that method is called.
     */
    private int number;

    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.v_vote)
    VotePlugView v_vote;
    @BindView(R.id.img_more)
    ImageView img_more;
    @BindView(R.id.img_collection)
    ImageView img_collection;

    public DisHeaderContentView(Context context) {
        this(context, null);
    }

    public DisHeaderContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisHeaderContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflation attaches the layout to this view, so binding must come after it or the id lookups
     * would find no children. Full width is set here because the view is built in code and has no
     * XML layout params of its own.
     */
    private void initView(Context context) {
        ResourceUtils.inflate(context, R.layout.view_discuss_vote_header_content, this, true);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setPadding(ResourceUtils.dp(16), 0, ResourceUtils.dp(16), 0);
        setOrientation(VERTICAL);
        ButterKnife.bind(this);
    }

    /**
     * Both icons share one listener, and the receiver tells them apart by view id. Empty body text
     * hides the text view, and the discussion is converted to a VoteLocalInfo before the vote
     * widget sees it.
     */
    public void bindData(View.OnClickListener onClickListener, DiscussionInfo info, VotePlugView.VoteSelectedCallback callback) {
        if (StringUtils.isEmpty(info.widgetContent)) {
            tv_content.setVisibility(GONE);
        } else {
            tv_content.setVisibility(VISIBLE);
        }
        tv_content.setText(info.widgetContent);
        img_collection.setOnClickListener(onClickListener);
        img_more.setOnClickListener(onClickListener);
        VoteLocalInfo localInfo = VoteLocalInfo.toInfo(info);
        v_vote.bindData(getContext(), localInfo, callback);
    }

    public void bindData(View.OnClickListener onClickListener, VoteInfo info, VotePlugView.VoteSelectedCallback callback) {
        if (StringUtils.isEmpty(info.widgetContent)) {
            tv_content.setVisibility(GONE);
        } else {
            tv_content.setVisibility(VISIBLE);
        }
        tv_content.setText(info.widgetContent);
        img_collection.setOnClickListener(onClickListener);
        img_more.setOnClickListener(onClickListener);

        VoteLocalInfo localInfo = VoteLocalInfo.toVoteInfo(info);
        v_vote.bindData(getContext(), localInfo, callback);
    }

    /**
     * A positive count fills the join_number template, so 12 formats that string with 12. Zero or
     * a negative count shows the wait_you_join text instead.
     */
    public void bindData(int number) {
        if (number > 0) {
            tv_number.setText(ResourceUtils.getString(R.string.join_number, number));
        } else {
            tv_number.setText(ResourceUtils.getString(R.string.wait_you_join));
        }
        this.number = number;
    }

    public void voteResultCallback(List<VoteCardInfo> infos){
        v_vote.voteResultCallback(infos);
    }

    public int getNumber() {
        return number;
    }

    public void setCollection(boolean collected) {
        img_collection.setBackgroundResource(collected ? R.drawable.ic_tab_collect_selected : R.drawable.ic_tab_collect_normal);
    }
}
