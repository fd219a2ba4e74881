/*
 * Binds a list of recommended authors to rows that show an avatar, name, role badge, publication
 * counts and a follow toggle. Taps are not acted on here but handed out: the follow button goes to
 * the FollowAuthorListener, and the row goes to the AuthorClickListener along with an analytics
 * click event. update changes one author's follow flag in place and redraws only the matching
 * rows. The holder reads the adapter's list and listeners directly. As a result, setData and the
 * listener setters take effect at the next bind or tap.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.common.hotrank.AuthorClickListener;
import com.ixratia.app.module.common.hotrank.FollowAuthorListener;
import com.ixratia.app.module.userBusiness.user.UserRoleUtils;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class HmFollowRecommendAuthorAdapter extends
        RecyclerView.Adapter<HmFollowRecommendAuthorAdapter.HmFollowRecommendAuthorHolder> {
    private Context context;
    /**
     * Backing list, kept by reference rather than copied; update writes hasFollow into these
     * beans, so the caller's objects change too.
     */
    private List<TemplateMaterialInfo.RecomFollowBean> authors;
    private AuthorClickListener authorClickListener;
    /**
     * May stay null; a follow tap then reaches only the analytics helper.
     */
    private FollowAuthorListener followListener;
    private LayoutInflater inflater;

    public HmFollowRecommendAuthorAdapter(List<TemplateMaterialInfo.RecomFollowBean> authors,
            Context context) {
        this.authors = authors;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnAuthorClickListener(AuthorClickListener authorClickListener) {
        this.authorClickListener = authorClickListener;
    }

    public void setOnFollowAuthorListener(FollowAuthorListener followListener) {
        this.followListener = followListener;
    }

    @Override
    public HmFollowRecommendAuthorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HmFollowRecommendAuthorHolder(
                inflater.inflate(R.layout.item_hm_follow_recommend_author_content, parent, false));
    }

    @Override
    public void onBindViewHolder(HmFollowRecommendAuthorHolder holder, int position) {
        holder.bind(authors.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return authors == null ? 0 : authors.size();
    }

    /**
     * Replaces the list by reference and redraws every row; passing null empties the view.
     */
    public void setData(List<TemplateMaterialInfo.RecomFollowBean> authors) {
        this.authors = authors;
        notifyDataSetChanged();
    }

    /**
     * Sets hasFollow on every entry whose authorId, turned into a string, equals the given id, and
     * redraws each of those rows. The loop does not stop at the first match. authorId must not be
     * null, since equals is called on it. Example: with ids [12, 34, 12], update("12", 1) changes
     * and redraws rows 0 and 2.
     */
    public void update(String authorId, int hasFollow) {
        if (StringUtils.notEmpty(authors)) {
            for (int index = 0; index < authors.size(); index++) {
                if (authorId.equals(String.valueOf(authors.get(index).authorId))) {
                    authors.get(index).hasFollow = hasFollow;
                    notifyItemChanged(index);
                }
            }
        }
    }

    public class HmFollowRecommendAuthorHolder extends RecyclerView.ViewHolder {
        private ImageView avatarIv;
        private ImageView tagIv;
        private TextView nameTv;
        private TextView articleNumTv;
        private TextView videoNumTv;
        private ImageView followIv;

        public HmFollowRecommendAuthorHolder(View itemView) {
            super(itemView);
            avatarIv = (ImageView) itemView.findViewById(R.id.item_follow_recommend_author_avatar_iv);
            tagIv = (ImageView) itemView.findViewById(R.id.item_follow_recommend_author_tag_iv);
            nameTv = (TextView) itemView.findViewById(R.id.item_follow_recommend_author_name_tv);
            articleNumTv = (TextView) itemView.findViewById(R.id.item_follow_recommend_num_tv);
            videoNumTv = (TextView) itemView.findViewById(R.id.item_follow_recommend_video_num_tv);
            followIv = (ImageView) itemView.findViewById(R.id.item_follow_recommend_follow_iv);
        }

        public void bind(TemplateMaterialInfo.RecomFollowBean bean, int position) {
            if (bean != null) {
                // Runs on every bind because holders are reused; 57 by 24 dp is the base size
                // handed to the font scaling helper.
                FontSizeUtils.changeViewWithScale(followIv, ResourceUtils.dp(57), ResourceUtils.dp(24));
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                // The first row gets a 16 dp leading margin, the last row a 16 dp trailing one,
                // and every other side 6 dp. Example: with three authors, row 0 gets 16/6, row 1
                // gets 6/6 and row 2 gets 6/16. With a single author the first branch wins, so
                // that row gets 16 on the left and 6 on the right.
                if (position == 0) {
                    lp.setMargins(ResourceUtils.dp(16), 0, ResourceUtils.dp(6), 0);
                } else if (position == authors.size() - 1) {
                    lp.setMargins(ResourceUtils.dp(6), 0, ResourceUtils.dp(16), 0);
                } else {
                    lp.setMargins(ResourceUtils.dp(6), 0, ResourceUtils.dp(6), 0);
                }
                nameTv.setText(bean.authorName);
                followIv.setTag(bean);
                followIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (followListener != null) {
                            // The activated state, set from hasFollow further down, marks a
                            // followed author: tapping an activated button asks to unfollow,
                            // otherwise to follow. The button's state is not changed here; it
                            // changes only when hasFollow is updated and the row is rebound.
                            if (followIv.isActivated()) {
                                followListener.onUnfollowAuthor(v, bean);
                            } else {
                                followListener.onFollowAuthor(v, bean);
                            }
                        }
                        // Reported to the analytics helper whether or not a follow listener is
                        // set.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                itemView.setTag(bean);
                itemView.setOnClickListener(view -> trackAuthorClick(bean, view));
                ImageLoader.instance().disImageCircle(context, bean.authorFace, avatarIv);

                // Reset on every bind so a reused holder does not keep the previous author's
                // follow state.
                followIv.setActivated(ResourceUtils.hasBoolean(bean.hasFollow));

                int articleNumber = bean.articleNumber;
                // A zero or negative count hides the article line with GONE, while the video line
                // below uses INVISIBLE and so keeps its space.
                if (articleNumber <= 0) {
                    articleNumTv.setVisibility(View.GONE);
                } else {
                    articleNumTv.setVisibility(View.VISIBLE);
                    articleNumTv.setText(
                            ResourceUtils.getString(R.string.follow_recommend_author_publish_article, articleNumber));
                }

                int videoNumber = bean.videoNumber;
                if (videoNumber <= 0) {
                    videoNumTv.setVisibility(View.INVISIBLE);
                } else {
                    videoNumTv.setVisibility(View.VISIBLE);
                    videoNumTv.setText(
                            ResourceUtils.getString(R.string.follow_recommend_author_publish_video, videoNumber));
                }

                // When there are no articles but there are videos, the video count moves into the
                // article line and the video line is hidden. Example: articleNumber 0 and
                // videoNumber 5 show the video text with 5 in articleNumTv and make videoNumTv
                // invisible. With both counts at zero, the article line is GONE and the video line
                // INVISIBLE.
                if (articleNumber <= 0 && videoNumber > 0) {
                    articleNumTv.setVisibility(View.VISIBLE);
                    articleNumTv.setText(
                            ResourceUtils.getString(R.string.follow_recommend_author_publish_video, videoNumber));
                    videoNumTv.setVisibility(View.INVISIBLE);
                }
                // The company check comes first, so a company type always gets the enterprise
                // badge. Type 0 never gets a badge. Any other type that is not a normal user gets
                // the authentication badge.
                if (bean.userType() != 0 && UserRoleUtils.isCompany(bean.userType())) {
                    tagIv.setVisibility(View.VISIBLE);
                    tagIv.setImageResource(R.drawable.ic_enterprise_16);
                } else if (bean.userType() != 0 && !UserRoleUtils.isNormalUser(bean.userType())) {
                    tagIv.setVisibility(View.VISIBLE);
                    tagIv.setImageResource(R.drawable.ic_authentication_currency);
                } else {
                    tagIv.setVisibility(View.GONE);
                }
            }

        }

        /**
         * Both the callback and the analytics event run only when an author listener is set. The
         * callback gets source rec_writer, while the tracked event uses follow_feed with the
         * bean's index_position and authorId. That event is typed enterprise for company users and
         * writer for everyone else.
         */
        private void trackAuthorClick(TemplateMaterialInfo.RecomFollowBean recomFollowBean, View view) {
            if (authorClickListener != null) {
                authorClickListener.onAuthorClick(recomFollowBean, MediaEventBuilder.ofBean().setMedia_source("rec_writer"));
                SensorTracker.trackClick(MediaEventBuilder.ofBean()
                        .setMedia_columnname_type("page_home")
                        .setMedia_source("follow_feed")
                        .setMedia_index_number(recomFollowBean.index_position)
                        .setMedia_content_id(recomFollowBean.authorId + "")
                        .setMedia_content_type(UserRoleUtils.isCompany(recomFollowBean.userType) ? "enterprise" : "writer")
                        .setMedia_event_value("click_into_writerpage"));
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

    }
}
