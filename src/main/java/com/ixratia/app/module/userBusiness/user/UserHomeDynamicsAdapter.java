/*
 * Lists a user's home-page activity items on top of BaseRefreshLoadMoreAdapter and picks a row
 * holder from each item's itemType. Type 5 becomes a user row, 2 and 3 a comment row (3 adds the
 * replied-to comment), 11 a short-content row bound with a converted ShortContentItemList, and any
 * other type a placeholder. View types -2 and -4 get empty and loading rows with a set background.
 * Listeners are handed to holders when the holders are created, and after every bind, rows
 * implementing DividerLineHolder hide their divider at position 0 and show it everywhere else.
 */
package com.ixratia.app.module.userBusiness.user;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.shortContent.ImageItemlist;
import com.ixratia.app.entity.shortContent.ShortContentItemList;
import com.ixratia.app.entity.user.DynamicsInfo;
import com.ixratia.app.module.common.hotrank.ShortContentListener;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.holder.EmptyViewHolder;
import com.ixratia.app.ui.holder.LoadingViewHolder;
import com.ixratia.app.ui.holder.PlaceHolder;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.ui.widget.CommentContentTextView;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class UserHomeDynamicsAdapter extends BaseRefreshLoadMoreAdapter<DynamicsInfo.DynamicsItemList> {

    /**
     * Shared click listener passed to user and comment holders. Comment rows also attach it to
     * iv_more and container_passage.
     */
    private View.OnClickListener itemClickListener;
    private UserShortContentHolder.ShortContentMoreListener moreClickListener;
    private ShortContentVotePlugView.VoteCardCallback votePlugListener;
    /**
     * Passed to short-content holders. Comment holders receive it as hideMore, where true hides
     * iv_more.
     */
    private boolean useLargeLayout;
    private ShortContentListener followClickListener;

    /**
     * The follow and more listeners are not taken here. They stay null until their setters run.
     */
    UserHomeDynamicsAdapter(Context context, View.OnClickListener itemClickListener,
                            ShortContentVotePlugView.VoteCardCallback votePlugListener, boolean useLargeLayout) {
        super(context, true);
        this.votePlugListener = votePlugListener;
        this.itemClickListener = itemClickListener;
        this.useLargeLayout = useLargeLayout;
    }

    /**
     * Holders read this when they are created, so it must be set before type-11 rows exist for
     * those rows to receive it.
     */
    public void setOnFollowShortContentClickListener(ShortContentListener followClickListener) {
        this.followClickListener = followClickListener;
    }

    public void setOnShortContentMoreClickListener(UserShortContentHolder.ShortContentMoreListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    @Override
    protected int getItemType(int viewType) {
        // The argument is used as a list index. Inside the list it returns that item's itemType,
        // which onCreateViewHolderInner switches on. At or beyond list.size(), or below 0, the
        // base class's value is used instead.
        if (viewType >= 0 && viewType < list.size()) {
            return list.get(viewType).itemType;
        }
        return super.getItemType(viewType);
    }

    /**
     * Returns null unless the index is in range, the item is non-null and its itemType is 11. For
     * example, index 3 of a 3-item list gives null. A matching item is converted from its
     * templateMaterial and route into a ShortContentItemList.
     */
    public ShortContentItemList getShortContentInfo(int position) {
        List<DynamicsInfo.DynamicsItemList> list = getList();
        if (position >= 0 && position < list.size()
                && list.get(position) != null
                && list.get(position).itemType == 11) {
            DynamicsInfo.DynamicsItemList item = list.get(position);
            return ShortContentItemList.getShortContentInfoFromDynamicsInfo(item.templateMaterial, item.route);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The base bind runs first and the divider is set afterwards. The row at position 0 hides
        // its line and every later row shows it, so a recycled first row cannot keep a visible
        // line.
        super.onBindViewHolder(holder, position);
        if (position == 0) {
            if (holder instanceof DividerLineHolder) {
                ((DividerLineHolder) holder).dividerLine(false);
            }
        } else {
            if (holder instanceof DividerLineHolder) {
                ((DividerLineHolder) holder).dividerLine(true);
            }
        }
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        // Short-content rows get the converted ShortContentItemList instead of the raw item. If
        // the item at that position is not type 11, that value is null. Every other holder uses
        // the base binding.
        if (holder instanceof UserShortContentHolder) {
            ShortContentItemList shortContentInfo = getShortContentInfo(position);
            holder.bind(shortContentInfo,position);
        } else {
            super.bindItem(holder, position);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // Only -2 and -4 are built here, each with the shared background colour. All other
            // view types are left to the base class.
            case -2:
                EmptyViewHolder emptyViewHolder = new EmptyViewHolder(parent);
                emptyViewHolder.itemView.setBackgroundResource(R.color.C_FFFFFF_262626);
                return emptyViewHolder;
            case -4:
                LoadingViewHolder loadingViewHolder = new LoadingViewHolder(parent);
                loadingViewHolder.itemView.setBackgroundResource(R.color.C_FFFFFF_262626);
                return loadingViewHolder;
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        switch (viewType) {
            // Types 2 and 3 share CommentViewHolder. The stored type later selects the plain
            // layout or the reply layout in bind. Unknown types get a PlaceHolder rather than an
            // error.
            case 5:
                return new UserViewHolder(parent, viewType, itemClickListener);
            case 2:
            case 3:
                return new CommentViewHolder(parent, viewType, itemClickListener, useLargeLayout);
            case 11:
                // Follow and more listeners are read at this moment, so holders created before a
                // setter call keep whatever value was set then.
                return new UserShortContentHolder(parent, followClickListener, votePlugListener, moreClickListener, useLargeLayout);
            default:
                return new PlaceHolder(parent);
        }
    }

    /**
     * True only for an in-range type-11 item with a non-empty widgetImageList whose first three
     * images include a GIF. For example, five images where only the fourth is a GIF give false.
     */
    public boolean isGifShortContent(int position) {
        if (position >= 0 && position < list.size()) {
            DynamicsInfo.DynamicsItemList item = list.get(position);
            if (item.itemType == 11 &&
                    item.templateMaterial != null &&
                    StringUtils.notEmpty(item.templateMaterial.widgetImageList)) {
                List<ImageItemlist> widgetImageList = item.templateMaterial.widgetImageList;
                if (StringUtils.notEmpty(widgetImageList)) {
                    // 只检查前三张图
                    int size = widgetImageList.size() > 3 ?
                            3 :
                            widgetImageList.size();
                    for (int i = 0; i < size; i++) {
                        ImageItemlist oneImage = widgetImageList.get(i);
                        if (oneImage.isGif()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Row for type-5 items showing time, dynamicTitle, a circular avatar and the nick. Flags are
     * applied only when the creation type is 5.
     */
    static class UserViewHolder extends BaseViewHolder<DynamicsInfo.DynamicsItemList>
            implements DividerLineHolder {
        @BindView(R.id.time)
        TextView mTimeView;
        @BindView(R.id.type)
        TextView mTypeView;
        @BindView(R.id.avatar)
        ImageView mAvatarView;
        @BindView(R.id.name)
        TextView mNameView;
        @BindView(R.id.flag)
        TextView mFlagView;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.iv_company_flag)
        ImageView iv_company_flag;
        @BindView(R.id.iv_user_type_flag)
        AuthenticationTag iv_user_type_flag;
        /**
         * View type given at creation. bind compares it with 5 to decide whether the flag views
         * are handled.
         */
        private int type;

        UserViewHolder(ViewGroup parent, int type, View.OnClickListener clickListener) {
            super(R.layout.item_user_dynamics_user, parent, clickListener);
            this.type = type;
        }

        @Override
        public void bind(DynamicsInfo.DynamicsItemList item, int position) {
            // When the item or its templateMaterial is null, bind returns before any view or the
            // row tag is changed.
            if (item == null || item.templateMaterial == null) {
                return;
            }
            DynamicsInfo.TemplateMaterial templateMaterial = item.templateMaterial;

            mTimeView.setText(templateMaterial.getTime());

            boolean hasFlag = type == 5;

            mTypeView.setText(templateMaterial.dynamicTitle);
            ImageLoader.instance().disImageCircle(itemView.getContext(),
                    templateMaterial.userFace, mAvatarView);
            mNameView.setText(templateMaterial.userNick);

            if (hasFlag) {
                // 企业加v
                if (UserRoleUtils.isCompany(templateMaterial.userType)) {
                    iv_company_flag.setVisibility(View.VISIBLE);
                }
                else {
                    iv_company_flag.setVisibility(View.GONE);
                }
                // 同时出现位置冲突，只显示企业私人号
                if (iv_company_flag.getVisibility() == View.VISIBLE){
                    iv_user_type_flag.setVisibility(View.GONE);
                }
                else{
                    iv_user_type_flag.setIdentity(templateMaterial.userType);
                }
                // An empty userLabel hides mFlagView. Otherwise mFlagView shows the label and is
                // made visible.
                if (StringUtils.isEmpty(templateMaterial.userLabel)) {
                    mFlagView.setVisibility(View.GONE);
                }
                else{
                    mFlagView.setText(templateMaterial.userLabel);
                    mFlagView.setVisibility(View.VISIBLE);
                }
            } else {
                mFlagView.setVisibility(View.GONE);
            }

            // Tags the row view with its item, so code holding only the view, such as the shared
            // click listener, can get the data back.
            itemView.setTag(item);
        }

        @Override
        public void dividerLine(boolean isDraw) {
            line.setVisibility(isDraw ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Row for types 2 and 3. It shows the comment text, the target widget's title and cover, and
     * for type 3 the parent comment as well.
     */
    static class CommentViewHolder extends BaseViewHolder<DynamicsInfo.DynamicsItemList>
            implements DividerLineHolder {
        @BindView(R.id.time)
        TextView mTimeView;
        @BindView(R.id.type)
        TextView mTypeView;
        @BindView(R.id.reply_container)
        View mReplyContainerView;
        @BindView(R.id.reply_name)
        TextView mReplyName;
        @BindView(R.id.reply_content)
        TextView mReplyContent;
        @BindView(R.id.tv_content)
        CommentContentTextView tv_content;
        @BindView(R.id.container_passage)
        View container_passage;
        @BindView(R.id.cover)
        ImageView imageView;
        @BindView(R.id.iv_more)
        ImageView iv_more;
        @BindView(R.id.title)
        TextView tv_title;
        @BindView(R.id.line)
        View line;
        private int type;
        /**
         * True hides iv_more. The adapter passes its useLargeLayout flag here.
         */
        private boolean hideMore;

        CommentViewHolder(ViewGroup parent, int type, View.OnClickListener clickListener, boolean hideMore) {
            super(R.layout.item_user_dynamics_comment, parent, clickListener);
            this.type = type;
            this.hideMore = hideMore;
        }

        @Override
        public void bind(DynamicsInfo.DynamicsItemList itemList, int position) {
            if (itemList == null || itemList.templateMaterial == null) {
                return;
            }
            DynamicsInfo.TemplateMaterial item = itemList.templateMaterial;
            mTimeView.setText(item.getTime());

            tv_content.setText(item.content);
            tv_content.setAddMark(true);
            tv_title.setText(item.widgetTitle);

            int defaultImageRes;
            int widgetType = item.widgetType;
            // widgetType selects the fallback image: 80, 30 and 20 each have their own drawable,
            // and any other value uses ImageLoader's default placeholder.
            switch (widgetType) {
                case 80:
                    defaultImageRes = R.drawable.pic_chuangtou;
                    break;
                case 30:
                    defaultImageRes = R.drawable.img_topic;
                    break;
                case 20:
                    defaultImageRes = R.drawable.place_holder_newsflash;
                    break;
                default:
                    defaultImageRes = ImageLoader.placeHolderDrawableId();
                    break;
            }
            // A non-empty widgetImage is loaded with that fallback. Without one, type 120 gets a
            // fixed drawable and every other type loads an empty URL with the fallback.
            if (StringUtils.notEmpty(item.widgetImage)) {
                ImageLoader.instance().disImageWithHolderNoRound(itemView.getContext(), item.widgetImage, imageView, defaultImageRes);
            } else if (item.widgetType == 120) {
                imageView.setImageResource(R.drawable.img_short_content_default);
            } else {
                ImageLoader.instance().disImageWithHolderNoRound(itemView.getContext(), "", imageView, defaultImageRes);
            }

            // The creation type chooses the layout. Type 2 hides the reply block and blanks its
            // texts. Type 3 shows the block with the parent's nick and content. Any other type
            // leaves the reply views as they are.
            switch (type) {
                // 动态项目
                case 2:
                    mTypeView.setText(item.dynamicTitle);
                    mReplyContainerView.setVisibility(View.GONE);
                    mReplyName.setText("");
                    mReplyContent.setText("");
                    break;
                // 回复项目
                case 3:
                    mTypeView.setText(item.dynamicTitle);
                    mReplyContainerView.setVisibility(View.VISIBLE);
                    mReplyName.setText(ResourceUtils.getString(R.string.comment_parent_name, item.parentUserNick));
                    mReplyContent.setText(item.parentContent);
                    //parentCommentStatus 0 正常，其他为屏蔽，屏蔽的评论以横线效果展示
                    if (item.parentCommentStatus == 0) {
                        mReplyContent.setTextColor(ResourceUtils.getColor(context, R.color.C_60111111_60FFFFFF));
                        mReplyContent.setPaintFlags(mReplyContent.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        mReplyContent.setTextColor(ResourceUtils.getColor(context, R.color.C_40111111_40FFFFFF));
                        mReplyContent.setPaintFlags(mReplyContent.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    break;
            }
            // Visibility is set in both directions because the view is reused from bind to bind.
            if (hideMore) {
                iv_more.setVisibility(View.GONE);
            } else {
                iv_more.setVisibility(View.VISIBLE);
            }
            // iv_more carries two keyed tags, itemId under R.id.item_id and templateMaterial under
            // R.id.iv_more. container_passage carries templateMaterial as its plain tag. Both
            // report to the same clickListener.
            iv_more.setOnClickListener(clickListener);
            iv_more.setTag(R.id.item_id, itemList.itemId);
            iv_more.setTag(R.id.iv_more, itemList.templateMaterial);
            container_passage.setOnClickListener(clickListener);
            container_passage.setTag(itemList.templateMaterial);

            itemView.setTag(itemList);
        }

        @Override
        public void dividerLine(boolean isDraw) {
            line.setVisibility(isDraw ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Lets onBindViewHolder toggle a row's separator without knowing the holder class. Both row
     * holders implement it by showing or hiding line.
     */
    interface DividerLineHolder {
        void dividerLine(boolean isDraw);
    }

    /**
     * Removes only the first item whose itemId matches, compared with TextUtils.equals so that
     * null matches null, then refreshes the whole list and returns. Null entries are skipped. An
     * empty list or a missing id changes nothing.
     */
    public void removeItem(String itemId) {
        if (getList() != null && getList().size() > 0) {
            List<DynamicsInfo.DynamicsItemList> dynamicsList = getList();
            for (int i = 0; i < dynamicsList.size(); i++) {
                if (dynamicsList.get(i) != null && TextUtils.equals(itemId, dynamicsList.get(i).itemId)) {
                    getList().remove(i);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }
}
