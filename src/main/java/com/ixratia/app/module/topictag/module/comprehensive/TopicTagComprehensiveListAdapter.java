/*
 * Adapts a list of CommonItem rows for a RecyclerView. Each row's type picks a view holder, and
 * each row's object is bound to it, with vote and short-content objects first converted into the
 * model that holder takes. All methods share the inherited list. The update methods change the
 * model objects in that list in place, then refresh the affected rows, either fully, with a
 * payload, or by rebinding one view directly. The listeners from the setters are read only when a
 * holder is created, so set them before the list is shown; holders built earlier keep the old
 * values.
 */
package com.ixratia.app.module.topictag.module.comprehensive;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.VoteCardInfo;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.found.DynamicShortContentInfo;
import com.ixratia.app.entity.found.FoundTemplateMaterialInfo;
import com.ixratia.app.entity.found.FoundWidgetListInfo;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.entity.shortContent.ShortContentItemList;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.module.common.hotrank.AuthorClickListener;
import com.ixratia.app.module.common.hotrank.FollowAuthorListener;
import com.ixratia.app.module.common.hotrank.ShortContentListener;
import com.ixratia.app.module.common.templateholder.KrCustomSpaceVH;
import com.ixratia.app.module.common.templateholder.TopicTagShortContentHolder;
import com.ixratia.app.module.common.templateholder.dynamic.TopicTagComprehensiveShortContentHolder;
import com.ixratia.app.module.common.templateholder.recom.TemplateArticleVH;
import com.ixratia.app.module.common.templateholder.recom.TemplateLiveVH;
import com.ixratia.app.module.common.templateholder.recom.TemplateOriginalArticleVH;
import com.ixratia.app.module.common.templateholder.recom.TemplateVideoVH;
import com.ixratia.app.module.detail.dis_vote.VotePlugView;
import com.ixratia.app.module.shortContent.ShortContentSource;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.module.tabHome.search.holder.TopicListAudioHolder;
import com.ixratia.app.module.tabHome.search.holder.TopicListNewsFlashHolder;
import com.ixratia.app.module.tabHome.search.holder.TopicListNewsHolder;
import com.ixratia.app.module.tabHome.search.holder.TopicListProjectHolder;
import com.ixratia.app.module.tabHome.search.holder.TopicListTopicHolder;
import com.ixratia.app.module.tabHome.search.holder.TopicListUserHolder;
import com.ixratia.app.module.topictag.holder.TopicTagVoteHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.holder.TopicTagHeaderHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class TopicTagComprehensiveListAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    /**
     * Starts as an empty string, not null, and changes only through setTagName; no other code here
     * reads it.
     */
    private String tagName;

    /**
     * Passed to the short-content holders when they are built, so it must be set before those rows
     * first appear.
     */
    private ShortContentListener shortContentListener;

    private AuthorClickListener authorClickListener;

    private FollowAuthorListener followAuthorListener;

    /**
     * Shared by almost every holder built here; header, vote, news, user, topic, audio, project
     * and template rows all report clicks through this one listener.
     */
    private final View.OnClickListener clickListener;

    private final ShortContentVotePlugView.VoteCardCallback voteCardCallback;

    private final VotePlugView.VoteSelectedCallback voteSelectedCallback;

    public TopicTagComprehensiveListAdapter(Context ctx, View.OnClickListener clickListener,
                                            ShortContentVotePlugView.VoteCardCallback voteCardCallback,
                                            VotePlugView.VoteSelectedCallback voteSelectedCallback) {
        super(ctx);
        tagName = "";
        // Sets the inherited footer threshold to zero; its effect lives in the base adapter.
        minCountShowFooter = 0;
        this.clickListener = clickListener;
        this.voteCardCallback = voteCardCallback;
        this.voteSelectedCallback = voteSelectedCallback;
    }

    public void setOnFollowShortContentClickListener(ShortContentListener listener) {
        shortContentListener = listener;
    }

    public void setOnAuthorClickListener(AuthorClickListener listener) {
        authorClickListener = listener;
    }

    public void setOnFollowAuthorListener(FollowAuthorListener listener) {
        followAuthorListener = listener;
    }

    /**
     * Returns the row's own type when the position is inside the list. A null list or a position
     * out of range falls back to the base adapter's type, which covers positions past the list
     * such as a footer.
     */
    @Override
    protected int getItemType(int position) {
        if (list != null && position >= 0 && position < list.size()) {
            return list.get(position).type;
        }
        return super.getItemType(position);
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * Several types share one holder class: 119 and 120 both build a vote holder, 148 to 150 a
     * comprehensive short-content holder, -100004, 109 and 110 a video holder, and -700003 and 108
     * a news-flash holder. Any other type gets an empty transparent space holder, so an unexpected
     * row type still renders instead of failing.
     */
    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        switch (viewType) {
            case -700001:
                return new TopicTagHeaderHolder(R.layout.item_topic_tag_header, parent, clickListener);
            case 119:
            case 120:
                return new TopicTagVoteHolder(parent, clickListener, voteSelectedCallback);
            case 148:
            case 149:
            case 150:
                // The comprehensive short-content holder gets the short-content, author-click and
                // follow listeners plus the vote-card callback, with null in its other slots.
                return new TopicTagComprehensiveShortContentHolder(parent, shortContentListener, voteCardCallback,
                        null, null, authorClickListener, followAuthorListener, null);
            case -700022:
                return new TopicTagShortContentHolder(parent, shortContentListener, authorClickListener,
                        voteCardCallback, ShortContentSource.SHORT_CONTENT_SEARCH_TAB);
            case 106:
                return new TemplateArticleVH(parent, clickListener);
            case -100004:
            case 109:
            case 110:
                return new TemplateVideoVH(parent, clickListener);
            case 107:
                return new TemplateOriginalArticleVH(parent, clickListener);
            case 111:
                return new TemplateLiveVH(parent, clickListener);
            case -700002:
                return new TopicListNewsHolder(parent, clickListener);
            case -700009:
                return new TopicListUserHolder(parent, clickListener);
            case -700006:
                return new TopicListTopicHolder(parent, clickListener);
            case -700005:
                return new TopicListAudioHolder(parent, clickListener);
            case -700003:
            case 108:
                return new TopicListNewsFlashHolder(parent, clickListener);
            case -700023:
                return new TopicListProjectHolder(parent, clickListener);
            default:
                return new KrCustomSpaceVH(parent, 0, R.color.transparent);
        }
    }

    /**
     * Returns dp(2) only when the list has at least two rows and the second is type 148, 149 or
     * 150. A null, empty or one-row list, or any other second type, gives -1. Example: rows
     * [header, 149] give dp(2); rows [header, 106] give -1.
     */
    private int getTagDividerHeight() {
        if (StringUtils.isEmpty(list) || list.size() <= 1 || (
                list.get(1).type != 149 && list.get(1).type != 150
                        && list.get(1).type != 148)) {
            return -1;
        } else {
            return ResourceUtils.dp(2);
        }
    }

    /**
     * Dispatches on the holder's class, not the row type. Most branches then set the holder's
     * divider with one rule: hide it when the next row is type -700001, the header type, and show
     * it on the last row. Example: for rows [news, header, news], the first news row hides its
     * divider, and the last row shows it because nothing follows.
     */
    @Override
    protected void bindItem(BaseViewHolder holder, int position) {

        if (holder instanceof TopicTagVoteHolder) {
            // A vote holder whose row object is not a VoteLocalInfo is left unbound and keeps
            // whatever it showed before.
            if (getItemInfo(position).object instanceof VoteLocalInfo) {
                VoteLocalInfo info = (VoteLocalInfo) getItemInfo(position).object;
                // Wraps the vote in a widget-list object with itemType 40 and a material copy of
                // its fields. The copy is rebuilt on every bind, so changes made to the
                // VoteLocalInfo by updateVoteResult show on the next bind.
                FoundWidgetListInfo warpper = new FoundWidgetListInfo();
                warpper.itemId = info.itemId;
                warpper.itemType = 40;
                FoundTemplateMaterialInfo material = new FoundTemplateMaterialInfo();
                material.itemId = info.itemId;
                material.widgetTitle = info.widgetTitle;
                material.widgetDesc = info.widgetContent;
                material.widgetImage = info.widgetImage;
                material.widgetType = info.widgetType;
                material.widgetStatus = info.widgetStatus;
                material.hasVote = info.hasVote;
                material.voteItemList = info.voteItemList;
                warpper.templateMaterial = material;
                holder.bind(warpper, position);
            }
        } else if (holder instanceof TopicListNewsHolder || holder instanceof TopicListNewsFlashHolder
                || holder instanceof TopicListProjectHolder || holder instanceof TopicListAudioHolder
                || holder instanceof TopicListTopicHolder || holder instanceof TopicListUserHolder) {
            // These list holders take the whole CommonItem, not its object. Only the news,
            // news-flash and audio holders get a divider update below; the project, topic and user
            // holders do not.
            holder.bind(getItemInfo(position), position);
            if (holder instanceof TopicListNewsHolder) {
                if (position < getItemCount() - 1) {
                    int nextType = getItemType(position + 1);
                    ((TopicListNewsHolder) holder).setDividerShow(nextType != -700001);
                } else {
                    ((TopicListNewsHolder) holder).setDividerShow(true);
                }
            } else if (holder instanceof TopicListNewsFlashHolder) {
                if (position < getItemCount() - 1) {
                    int nextType = getItemType(position + 1);
                    ((TopicListNewsFlashHolder) holder).setDividerShow(nextType != -700001);
                } else {
                    ((TopicListNewsFlashHolder) holder).setDividerShow(true);
                }
            } else if (holder instanceof TopicListAudioHolder) {
                if (position < getItemCount() - 1) {
                    int nextType = getItemType(position + 1);
                    ((TopicListAudioHolder) holder).setDividerShow(nextType != -700001);
                } else {
                    ((TopicListAudioHolder) holder).setDividerShow(true);
                }
            }
        } else if ((holder instanceof TemplateLiveVH || holder instanceof TemplateVideoVH
                || holder instanceof TemplateArticleVH || holder instanceof TemplateOriginalArticleVH)
                && getItemInfo(position).object instanceof FeedFlowInfo) {
            // Template holders bind only when the row object is a FeedFlowInfo. Otherwise none of
            // the later branches matches these holder classes, so the row drops through to the
            // base bindItem.
            holder.bind((FeedFlowInfo) getItemInfo(position).object, position);
            if (holder instanceof TemplateVideoVH) {
                if (position < getItemCount() - 1) {
                    int nextType = getItemType(position + 1);
                    ((TemplateVideoVH) holder).setDividerShow(nextType != -700001);
                } else {
                    ((TemplateVideoVH) holder).setDividerShow(true);
                }
            } else if (holder instanceof TemplateLiveVH) {
                if (position < getItemCount() - 1) {
                    int nextType = getItemType(position + 1);
                    ((TemplateLiveVH) holder).setDividerShow(nextType != -700001);
                } else {
                    ((TemplateLiveVH) holder).setDividerShow(true);
                }
            } else if (holder instanceof TemplateArticleVH) {
                if (position < getItemCount() - 1) {
                    int nextType = getItemType(position + 1);
                    ((TemplateArticleVH) holder).setDividerShow(nextType != -700001);
                } else {
                    ((TemplateArticleVH) holder).setDividerShow(true);
                }
            } else if (holder instanceof TemplateOriginalArticleVH) {
                if (position < getItemCount() - 1) {
                    int nextType = getItemType(position + 1);
                    ((TemplateOriginalArticleVH) holder).setDividerShow(nextType != -700001);
                } else {
                    ((TemplateOriginalArticleVH) holder).setDividerShow(true);
                }
            }
        } else if (holder instanceof TopicTagShortContentHolder
                && getItemInfo(position).object instanceof TemplateMaterialInfo) {
            // Builds a new ShortContentItemList from the TemplateMaterialInfo on every bind. The
            // holder works on that copy, which is why updatePraiseItemUI pushes praise changes to
            // the holder directly.
            ShortContentItemList shortContent = ShortContentItemList
                    .fromTempInfo((TemplateMaterialInfo) this.getItemInfo(position).object);
            holder.bind(shortContent, position);
            if (position < getItemCount() - 1) {
                int nextType = getItemType(position + 1);
                ((TopicTagShortContentHolder) holder).setDividerShow(nextType != -700001);
            } else {
                ((TopicTagShortContentHolder) holder).setDividerShow(true);
            }
        } else if (holder instanceof TopicTagComprehensiveShortContentHolder) {
            // Converts the row's FeedFlowInfo into a DynamicShortContentInfo on every bind. The
            // cast assumes this holder's rows, types 148 to 150, always carry a FeedFlowInfo.
            DynamicShortContentInfo shortContentInfo = ContentHelper
                    .toConvertDynamicBean((FeedFlowInfo) getItemInfo(position).object);
            holder.bind(shortContentInfo, position);

            if (position < getItemCount() - 1) {
                int nextType = getItemType(position + 1);
                ((TopicTagComprehensiveShortContentHolder) holder).setDividerShow(nextType != -700001);
            } else {
                ((TopicTagComprehensiveShortContentHolder) holder).setDividerShow(true);
            }
        } else {
            super.bindItem(holder, position);
        }
    }

    /**
     * Changes one known row. It acts only when pos is inside the list, the row holds a
     * VoteLocalInfo, and that vote's itemId equals itemId; otherwise it does nothing. The vote is
     * marked as voted whatever hasVote says. The vote list is passed as the change payload so the
     * holder can update part of the row.
     */
    public void updateVoteResult(String itemId, int pos, List<VoteCardInfo> voteItemList, boolean hasVote) {
        if (pos >= 0 && pos < list.size() && list.get(pos).object instanceof VoteLocalInfo) {
            VoteLocalInfo info = (VoteLocalInfo) list.get(pos).object;
            if (info.itemId.equals(itemId)) {
                info.voteItemList = voteItemList;
                info.hasVote = 1;
                notifyItemChanged(pos, voteItemList);
            }
        }
    }

    /**
     * Finds every row whose material itemId matches, sets the praise flag and moves the count by
     * one. Example: praiseStat 5 becomes 6 on praise and 4 on unpraise. No notify is sent. Only an
     * attached holder of one of the two short-content classes is redrawn at once; rows off screen
     * pick up the changed material when they are next bound.
     */
    public void updatePraiseItemUI(RecyclerView mRecyclerView, String itemId, boolean hasPraise) {
        final List<CommonItem> list = getList();
        if (StringUtils.isEmpty(list) || mRecyclerView == null) {
            return;
        }
        int size = list.size();
        for (int position = 0; position < size; position++) {
            CommonItem commonItem = list.get(position);
            TemplateMaterialInfo materialInfo = null;
            // The material comes from a TemplateMaterialInfo itself or from the templateMaterial
            // of a DynamicShortContentInfo or FeedFlowInfo; other row objects are skipped.
            if (commonItem.object instanceof TemplateMaterialInfo) {
                materialInfo = (TemplateMaterialInfo) commonItem.object;
            } else if (commonItem.object instanceof DynamicShortContentInfo) {
                materialInfo = ((DynamicShortContentInfo) commonItem.object).templateMaterial;
            }
            if (commonItem.object instanceof FeedFlowInfo) {
                materialInfo = ((FeedFlowInfo) commonItem.object).templateMaterial;
            }
            if (materialInfo != null && TextUtils.equals(materialInfo.itemId, itemId)) {
                materialInfo.hasPraise = hasPraise ? 1 : 0;
                if (hasPraise) {
                    materialInfo.praiseStat += 1;
                } else {
                    materialInfo.praiseStat -= 1;
                }
                // Returns null for rows that are not laid out, and the instanceof checks below
                // then skip them.
                RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
                if (viewHolder instanceof TopicTagComprehensiveShortContentHolder) {
                    ((TopicTagComprehensiveShortContentHolder) viewHolder)
                            .bindPraiseView(materialInfo.hasPraise, materialInfo.praiseStat);
                } else if (viewHolder instanceof TopicTagShortContentHolder) {
                    ((TopicTagShortContentHolder) viewHolder)
                            .bindPraiseView(materialInfo.hasPraise, materialInfo.praiseStat);
                }
            }
        }

    }

    /**
     * Only rows whose object is itself a TemplateMaterialInfo are updated; materials inside
     * FeedFlowInfo rows keep their old count. Every matching row, not just the first, is set and
     * fully rebound.
     */
    public void updateCommentCounts(String itemId, int commentStat) {
        if (StringUtils.notEmpty(this.list)) {
            for (int i = 0; i < list.size(); i++) {
                CommonItem item = this.list.get(i);
                if (item != null) {
                    TemplateMaterialInfo templateMaterialInfo = null;
                    if (item.object instanceof TemplateMaterialInfo) {
                        templateMaterialInfo = (TemplateMaterialInfo) item.object;
                    }
                    if (templateMaterialInfo != null && TextUtils.equals(templateMaterialInfo.itemId, itemId)) {
                        templateMaterialInfo.commentStat = commentStat;
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Searches only FeedFlowInfo rows, through templateMaterial.vote, and updates every row whose
     * vote itemId matches, marking it voted and fully rebinding it. Each vote checked must have a
     * non-null itemId, because equals is called on it.
     */
    public void updateVoteResult(String itemId, List<VoteCardInfo> voteItemList) {
        if (StringUtils.notEmpty(this.list)) {
            for (int i = 0; i < list.size(); i++) {
                CommonItem item = this.list.get(i);
                if (item != null) {
                    if (item.object instanceof FeedFlowInfo) {
                        TemplateMaterialInfo templateMaterialInfo = ((FeedFlowInfo) item.object).templateMaterial;
                        if (templateMaterialInfo != null) {
                            VoteLocalInfo voteLocalInfo = templateMaterialInfo.vote;
                            if (voteLocalInfo != null && voteLocalInfo.itemId.equals(itemId)) {
                                voteLocalInfo.voteItemList = voteItemList;
                                voteLocalInfo.hasVote = 1;
                                notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The pos value must be a valid index, because it goes straight to list.get when the list is
     * not empty. Returns the material only for a type 142 row holding a TemplateMaterialInfo or a
     * type 148 row holding a FeedFlowInfo; any other row, or an empty list, gives null.
     */
    public TemplateMaterialInfo getShortVoteTemplateMaterial(int pos) {
        if (StringUtils.notEmpty(this.list)) {
            CommonItem commonItem = this.list.get(pos);
            if (commonItem != null) {
                Object object = commonItem.object;
                if (commonItem.type == 142 && object instanceof TemplateMaterialInfo) {
                    return (TemplateMaterialInfo) object;
                } else if (commonItem.type == 148 && object instanceof FeedFlowInfo) {
                    return ((FeedFlowInfo) object).templateMaterial;
                }
            }
        }
        return null;
    }

    /**
     * 更新关注信息
     */
    public void updateFollowStatus(String authorId, boolean hasFollow, int origin) {
        // A null or empty authorId returns at once, so no row is compared against it.
        if (StringUtils.isEmpty(authorId)) {
            return;
        }
        List<CommonItem> comprehensiveInfoList = getList();
        if (StringUtils.notEmpty(comprehensiveInfoList)) {
            for (int i = 0; i < comprehensiveInfoList.size(); i++) {
                Object object = comprehensiveInfoList.get(i).object;
                if (object instanceof FeedFlowInfo) {
                    FeedFlowInfo homeFlowInfo = (FeedFlowInfo) object;
                    // FeedFlowInfo rows change only when origin is 1. The author id is turned into
                    // a string with String.valueOf before the text comparison, so a numeric id
                    // matches its decimal form, for example id 42 matches "42".
                    if (origin != 1 || homeFlowInfo.templateMaterial == null || !authorId
                            .equals(String.valueOf(homeFlowInfo.templateMaterial.authorId))) {
                        continue;
                    }
                    homeFlowInfo.templateMaterial.authorHasFollow = hasFollow ? 1 : 0;
                    // Sends the follow-button view id as the payload, so a holder that handles
                    // payloads can redraw just that button instead of the whole row.
                    notifyItemChanged(i, R.id.iv_follow_btn);
                } else if (object instanceof SearchResultInfo.Author) {
                    SearchResultInfo.Author author = (SearchResultInfo.Author) object;
                    if (!authorId.equals(author.authorId)) {
                        continue;
                    }
                    author.setHasFollow(hasFollow ? 1 : 0);
                    notifyItemChanged(i, R.id.tv_follow);
                }
            }
        }
    }
}
