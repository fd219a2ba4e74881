/*
 * Shows push messages in a refreshable, load-more list whose data comes from PushListPresenter.
 * Each row is a PushHolder that has this fragment as its click listener. A click reads the message
 * back from the row's tag and opens its target through JumpUtils. It then reports the open to
 * SensorTracker under a label chosen from the message's entity type. Every click is wrapped in
 * enter and exit trace calls.
 */
package com.ixratia.app.module.userBusiness.push.pushList;

import android.view.View;
import android.view.ViewGroup;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.CommonData;
import com.ixratia.app.entity.ForSensor;
import com.ixratia.app.entity.PushMessage;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.JumpUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

@NBSInstrumented
public class PushListFragment extends BaseListFragment<PushMessage, PushListPresenter> implements View.OnClickListener {

    @Override
    protected void addDividerDecoration() {
        // Rows are split by lines of size 1 in the light divider color, inset by 15dp on both
        // sides, with no line after the last row.
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration
                .Builder(mActivity)
                .size(1)
                .color(ResourceUtils.getColor(R.color.divider_app_light))
                .margin(ResourceUtils.dp(15), ResourceUtils.dp(15))
                .showLastDivider(false)
                .build();
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public PushListPresenter providePresenter() {
        return new PushListPresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<PushMessage> createAdapter() {
        // onCreateHolder ignores viewType, so every row uses the PushHolder layout.
        return new BaseRefreshLoadMoreAdapter<PushMessage>(mActivity) {
            @Override
            protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                return new PushHolder(mContext, parent, PushListFragment.this);
            }
        };
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The tag is set by PushHolder.bind, so a view reaching this method must be a bound row;
        // another view would have no PushMessage tag.
        PushMessage pushMessage = (PushMessage) view.getTag();
        String type = pushMessage.entity_type;
        ForSensor forSensor = ForSensor.create("click_article_comment", "push_msg", null);
        // The jump target is built from the message's type, id and url, and the tracking data
        // names "push_msg" as the source.
        CommonData commonData = new CommonData(pushMessage.entity_type, pushMessage.entity_id, pushMessage.url);
        JumpUtils.jumpTo(mActivity, commonData, forSensor);
        // The entity type maps to an analytics label: "web" and "external_url" both report "url",
        // "post" reports "article" and "monographic" reports "topic". A type that is not listed
        // still navigates but reports nothing.
        if ("web".equals(type) || "external_url".equals(type)) {
            SensorTracker.clickMePushInfoOpen("url");
        } else if ("post".equals(type)) {
            SensorTracker.clickMePushInfoOpen("article");
        } else if ("newsflash".equals(type)) {
            SensorTracker.clickMePushInfoOpen("flash");
        } else if ("video".equals(type)) {
            SensorTracker.clickMePushInfoOpen("video");
        } else if ("audio".equals(type)) {
            SensorTracker.clickMePushInfoOpen("audio");
        } else if ("monographic".equals(type)) {
            SensorTracker.clickMePushInfoOpen("topic");
        } else if ("theme".equals(type)) {
            SensorTracker.clickMePushInfoOpen("discussion");
        } else if ("vote".equals(type)) {
            SensorTracker.clickMePushInfoOpen("vote");
        }
        // Closes the trace opened on entry, whichever branch ran.
        NBSEventTraceEngine.onClickEventExit();
    }

}
