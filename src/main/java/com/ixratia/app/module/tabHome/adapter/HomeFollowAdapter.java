/*
 * Drives the follow feed's RecyclerView from CommonItem rows. Each row's type field selects a view
 * holder in onCreateViewHolderInner, and bindItem hands the row's object to that holder. Listeners
 * set through the setters reach holders only when those holders are created, so they should be set
 * before the list is first laid out. The adapter keeps the last created recommend-author and
 * my-follow-author holders for callers. The remaining methods search the list to change follow,
 * praise and comment state in place, then refresh only the affected row or the visible holder.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.FollowRecomInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.entity.shortContent.ImageItemlist;
import com.ixratia.app.module.common.hotrank.ArticleClickListener;
import com.ixratia.app.module.common.hotrank.AudioClickListener;
import com.ixratia.app.module.common.hotrank.AuthorClickListener;
import com.ixratia.app.module.common.hotrank.FollowAllThemeListener;
import com.ixratia.app.module.common.hotrank.FollowAuthorAllListener;
import com.ixratia.app.module.common.hotrank.FollowAuthorListener;
import com.ixratia.app.module.common.hotrank.FollowMyThemeAllListener;
import com.ixratia.app.module.common.hotrank.FollowThemeListener;
import com.ixratia.app.module.common.hotrank.MyFollowAllAuthorListener;
import com.ixratia.app.module.common.hotrank.MyFollowAuthorListener;
import com.ixratia.app.module.common.hotrank.ShortContentListener;
import com.ixratia.app.module.common.hotrank.ThemeClickListener;
import com.ixratia.app.module.common.hotrank.VideoClickListener;
import com.ixratia.app.module.common.templateholder.HomeFollowLoginNoContentTipVH;
import com.ixratia.app.module.common.templateholder.HomeFollowLoginedNoFollowTipVH;
import com.ixratia.app.module.common.templateholder.KrSpaceVH;
import com.ixratia.app.module.common.templateholder.follow.HmFollowAuthorHolder;
import com.ixratia.app.module.common.templateholder.follow.HmFollowAuthorTitleHolder;
import com.ixratia.app.module.common.templateholder.follow.HmFollowCardHolder;
import com.ixratia.app.module.common.templateholder.follow.HmFollowMyFollowAuthorHolder;
import com.ixratia.app.module.common.templateholder.follow.HmFollowMyThemeHolder;
import com.ixratia.app.module.common.templateholder.follow.HmFollowRecommendAuthorHolder;
import com.ixratia.app.module.common.templateholder.follow.HmFollowThemeHolder;
import com.ixratia.app.module.common.templateholder.follow.HmFollowThemeTitleHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonLiveHolder;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ReflectUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

/**
 * 关注_列表
 */
public class HomeFollowAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    /**
     * Row type codes stored in CommonItem.type and returned by getItemType.
     * onCreateViewHolderInner also handles the codes 104, 125 and 126, and any other code falls
     * back to an empty KrSpaceVH.
     */
    public static final int TYPE_THEME_TITLE = 1;// 主题标题
    public static final int TYPE_AUTHOR_TITLE = 2;// 作者标题
    public static final int TYPE_THEME = 3;
    public static final int TYPE_AUTHOR = 4;
    public static final int TYPE_MY_FOLLOW_AUTHOR = 5;

    public static final int TYPE_MY_THEME = 6;
    /**
     * 登录了，但是无自己关注的主题和作者
     */
    public static final int TYPE_LOGINED_NO_FOLLOW_TIP = 7;
    /**
     * 登录了，但是无内容提示
     */
    public static final int TYPE_LOGIN_NO_CONTENT_TIP = 8;

    /**
     * These listeners are passed into holders in onCreateViewHolderInner. A listener that was
     * never set is passed on as null.
     */
    private FollowAllThemeListener allThemeClickListener;
    private FollowAuthorAllListener followAuthorAllListener;
    private FollowAuthorListener followAuthorListener;
    private ThemeClickListener themeClickListener;
    private FollowThemeListener themeFollowListener;
    private AuthorClickListener authorClickListener;
    private MyFollowAuthorListener myFollowAuthorClickListener;
    private MyFollowAllAuthorListener myFollowAllAuthorClickListener;
    private FollowMyThemeAllListener myThemeAllClickListener;

    /**
     * These hold the last holder created for type 104 and for TYPE_MY_FOLLOW_AUTHOR. Each is
     * overwritten whenever another holder of that type is created, and nothing in this class
     * clears them.
     */
    private HmFollowRecommendAuthorHolder recommendAuthorHolder;
    private HmFollowMyFollowAuthorHolder myFollowAuthorHolder;

    private ArticleClickListener articleClickListener;
    private AudioClickListener audioClickListener;
    private CommonLiveHolder.LiveListener liveClickListener;
    private VideoClickListener videoClickListener;
    private ShortContentListener followShortContentClickListener;
    /**
     * Given at construction and passed to every HmFollowCardHolder made for types 125 and 126.
     */
    private ShortContentVotePlugView.VoteCardCallback votePlugListener;

    public HomeFollowAdapter(Context context, ShortContentVotePlugView.VoteCardCallback voteCardCallback) {
        super(context);
        this.votePlugListener=voteCardCallback;
    }

    private View.OnClickListener onClickListener;

    /**
     * Each setter only stores its listener. Holders created earlier keep the listener they were
     * built with, so a later change reaches only newly created holders.
     */
    public void setOnFollowShortContentClickListener(ShortContentListener clickListener) {
        this.followShortContentClickListener = clickListener;
    }

    public void setOnVideoClickListener(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    public void setOnAudioClickListener(AudioClickListener audioClickListener) {
        this.audioClickListener = audioClickListener;
    }

    public void setOnArticleClickListener(ArticleClickListener articleClickListener) {
        this.articleClickListener = articleClickListener;
    }

    public void setOnAuthorClickListener(AuthorClickListener authorClickListener) {
        this.authorClickListener = authorClickListener;
    }

    public void setOnFollowAllThemeClickListener(FollowAllThemeListener listener) {
        this.allThemeClickListener = listener;
    }

    public void setOnFollowAuthorAllClickListener(FollowAuthorAllListener listener) {
        this.followAuthorAllListener = listener;
    }

    public void setOnFollowAuthorListener(FollowAuthorListener listener) {
        this.followAuthorListener = listener;
    }

    /**
     * 主题点击
     */
    public void setOnThemeClickListener(ThemeClickListener listener) {
        this.themeClickListener = listener;
    }

    /**
     * 关注主题
     */
    public void setOnThemeFollowListener(FollowThemeListener listener) {
        this.themeFollowListener = listener;
    }

    public void setOnMyFollowAllAuthorClickListener(MyFollowAllAuthorListener listener) {
        this.myFollowAllAuthorClickListener = listener;
    }

    public void setOnMyFollowAuthorClickListener(MyFollowAuthorListener listener) {
        this.myFollowAuthorClickListener = listener;
    }

    public void setOnFollowMyThemeAllClickListener(FollowMyThemeAllListener listener) {
        this.myThemeAllClickListener = listener;
    }

    public void setOnLiveClickListener(CommonLiveHolder.LiveListener listener) {
        this.liveClickListener = listener;
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        // Maps a row type to its holder. The two tip holders receive no listeners at all.
        BaseViewHolder vh;
        switch (viewType) {
            case TYPE_THEME_TITLE:
                vh = new HmFollowThemeTitleHolder(parent, allThemeClickListener);
                break;
            case TYPE_AUTHOR_TITLE:
                vh = new HmFollowAuthorTitleHolder(parent, followAuthorAllListener);
                break;
            case TYPE_MY_THEME:
                vh = new HmFollowMyThemeHolder(parent, themeClickListener, myThemeAllClickListener);
                break;
            case TYPE_MY_FOLLOW_AUTHOR:
                vh = new HmFollowMyFollowAuthorHolder(parent, myFollowAuthorClickListener, myFollowAllAuthorClickListener);
                // Kept so that exposureSensorTopMyFollow can reach this holder later without
                // searching by position.
                this.myFollowAuthorHolder = ((HmFollowMyFollowAuthorHolder) vh);
                break;
            case TYPE_THEME:
                vh = new HmFollowThemeHolder(parent, themeClickListener, themeFollowListener);
                break;
            case TYPE_AUTHOR:
                vh = new HmFollowAuthorHolder(parent, authorClickListener, followAuthorListener);
                break;
            case TYPE_LOGIN_NO_CONTENT_TIP:
                vh = new HomeFollowLoginNoContentTipVH(parent);
                break;
            case TYPE_LOGINED_NO_FOLLOW_TIP:
                vh = new HomeFollowLoginedNoFollowTipVH(parent);
                break;

            // 推荐作者
            case 104:
                // Shares the author click and follow listeners with TYPE_AUTHOR rows. The instance
                // is kept for getRecommendFollowHolder.
                vh = new HmFollowRecommendAuthorHolder(parent, authorClickListener, followAuthorListener);
                this.recommendAuthorHolder = (HmFollowRecommendAuthorHolder) vh;
                break;

            // 关注卡片
            case 125:
            // Types 125 and 126 share one card holder, which receives the article, audio, live,
            // video, short content and vote listeners.
            case 126:
                vh = new HmFollowCardHolder(parent, articleClickListener, audioClickListener, liveClickListener,
                        videoClickListener, followShortContentClickListener, votePlugListener);
                break;
            default:
                // Any unlisted type gets a KrSpaceVH built with 0, so this method never returns a
                // null holder.
                vh = new KrSpaceVH(parent, 0);
                break;
        }
        return vh;
    }

    /**
     * Returns null until a type 104 row has been created.
     */
    public HmFollowRecommendAuthorHolder getRecommendFollowHolder() {
        return recommendAuthorHolder;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        if (holder instanceof HmFollowMyFollowAuthorHolder) {
            // A my-follow-author row shows its drawable only when the next row is TYPE_MY_THEME.
            // For example, at position 2 in a list of 3, the test position + 1 < size fails, so
            // showDrawable is false and get(3) is never called. These rows' objects must be
            // FollowRecomInfo.ModuleInfo, or the cast throws.
            boolean showDrawable = (position + 1) < list.size() && (list.get(position + 1).type == TYPE_MY_THEME);
            ((HmFollowMyFollowAuthorHolder) holder).bind((FollowRecomInfo.ModuleInfo) list.get(position).object, position, showDrawable);
        } else if (holder instanceof HmFollowMyThemeHolder) {
            // The mirror of the check above: a my-theme row shows its drawable only when the row
            // before it is TYPE_MY_FOLLOW_AUTHOR. Position 0 is excluded so that get(-1) is never
            // called.
            boolean showDrawable = (position != 0) && (list.get(position - 1).type == TYPE_MY_FOLLOW_AUTHOR);
            ((HmFollowMyThemeHolder) holder).bind((FollowRecomInfo.ModuleInfo) list.get(position).object, position, showDrawable);
        } else {
            // All other holders receive the row object uncast.
            holder.bind(list.get(position).object, position);
        }
    }

    /**
     * Sets hasFollow on every row whose theme categoryId (when isTheme is true) or author authorId
     * matches id, comparing as strings, and redraws each match. The loop does not stop at the
     * first hit, so duplicate rows are all updated. For example, id "42" matches categoryId 42
     * because String.valueOf(42) is "42". Rows holding other object types are skipped.
     */
    public void updateItem(String id, int hasFollow, boolean isTheme) {
        if (isTheme) {
            if (StringUtils.notEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).object instanceof ResponseList.FlowList.RecomTheme.Theme) {
                        ResponseList.FlowList.RecomTheme.Theme themeItem = (ResponseList.FlowList.RecomTheme.Theme) list.get(i).object;
                        if (TextUtils.equals(String.valueOf(themeItem.categoryId), id)) {
                            themeItem.hasFollow = hasFollow;
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        } else {
            if (StringUtils.notEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).object instanceof ResponseList.FlowList.RecomAuthor.Author) {
                        ResponseList.FlowList.RecomAuthor.Author themeItem = (ResponseList.FlowList.RecomAuthor.Author) list.get(i).object;
                        if (TextUtils.equals(String.valueOf(themeItem.authorId), id)) {
                            themeItem.hasFollow = hasFollow;
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }


    @Override
    protected int getItemType(int position) {
        // The stored CommonItem.type is the view type, so it must match a case in
        // onCreateViewHolderInner to get a real holder.
        return list.get(position).type;
    }


    /**
     * Converts a FeedFlowInfo row to a FeedVideoInfo through ReflectUtils.modelA2B. Rows holding
     * any other object return null.
     */
    public FeedVideoInfo getFeedVideoInfo(int position) {
        CommonItem item = list.get(position);
        if (item.object instanceof FeedFlowInfo) {
            FeedFlowInfo info = (FeedFlowInfo) item.object;
            return ReflectUtils.modelA2B(info, FeedVideoInfo.class);
        }
        return null;
    }

    /**
     * Does nothing until a TYPE_MY_FOLLOW_AUTHOR holder has been created.
     */
    public void exposureSensorTopMyFollow() {
        if (myFollowAuthorHolder != null) {
            myFollowAuthorHolder.exposureWithoutScroll();
        }
    }


    /**
     * 短内容卡片的模板数据，非短内容时返回 null
     */
    public TemplateMaterialInfo getShortVoteTemplateMeterial(int position) {
        // position must be a valid index, because list.get runs before the try block.
        if (StringUtils.notEmpty(list)) {
            CommonItem commonItem = list.get(position);
            try {
                if (commonItem != null) {
                    Object data = commonItem.object;
                    if (data instanceof FeedFlowInfo) {
                        FeedFlowInfo fi = (FeedFlowInfo) data;
                        // Only the first entry of the nested itemList is checked. A null
                        // templateMaterial or itemList, or an empty itemList, throws inside the
                        // try, and the method then returns null.
                        if (fi.templateMaterial.itemList.get(0).templateType == 143){
                            return fi.templateMaterial;
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
        return null;
    }

    /**
     * 改变当前短内容的点赞状态
     * 根据 Id 在列表中找到对应条目并更新点赞
     */
    public void changeCurrPraiseViewStatus(RecyclerView recyclerView, boolean hasPraise, String videoId) {
        // Without a RecyclerView, the stored counts are left unchanged as well.
        if (recyclerView == null) {
            return;
        }
        int currPosition = 0;
        FeedFlowInfo shortContentInfo = null;
        // Scans for the first row whose first nested item has type 143 and an itemId equal to
        // videoId. Only that first match is updated.
        List<CommonItem> list = getList();
        if (StringUtils.notEmpty(list)) {
            int listSize = list.size();
            try {
                for (int i = 0; i < listSize; i++) {
                    Object data = list.get(i).object;
                    if (data instanceof FeedFlowInfo) {
                        FeedFlowInfo fi = (FeedFlowInfo) data;
                        // A null templateMaterial or itemList is skipped here. An empty itemList,
                        // however, makes get(0) throw, and the catch below abandons the whole
                        // update.
                        if (fi.templateMaterial != null && fi.templateMaterial.itemList != null) {
                            FeedFlowInfo templateMaterialInfo = fi.templateMaterial.itemList.get(0);
                            if (templateMaterialInfo.templateType == 143) {
                                if (TextUtils.equals(templateMaterialInfo.itemId, videoId)) {
                                    currPosition = i;
                                    shortContentInfo = templateMaterialInfo;
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                return;
            }
        }
        // If nothing matched, or the matched item has no templateMaterial of its own, there is no
        // count to change.
        if (shortContentInfo == null) {
            return;
        }
        if (shortContentInfo.templateMaterial == null) {
            return;
        }
        TemplateMaterialInfo info = shortContentInfo.templateMaterial;
        // Each call moves the count by exactly one. For example, praiseStat 10 with hasPraise true
        // becomes 11, a later false call brings it back to 10, and two true calls in a row give
        // 12.
        if (hasPraise) {
            info.praiseStat = info.praiseStat + 1;
        } else {
            info.praiseStat = info.praiseStat - 1;
        }
        info.hasPraise = hasPraise ? 1 : 0;
        // findViewHolderForAdapterPosition returns null when the row is off screen. In that case
        // only the stored counts above have changed.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(currPosition);
        if (holder instanceof HmFollowCardHolder) {
            HmFollowCardHolder v = (HmFollowCardHolder) holder;
            v.bindPraiseView(info.hasPraise, info.praiseStat);
        }
    }

    /**
     * 评论后更新数据
     */
    public void updateCommentStat(RecyclerView recyclerView, String videoId, int currCommentStat) {
        // Unlike the praise update, this stores no count in the data. It only informs the visible
        // holder, so an off-screen row keeps its old value.
        if (recyclerView == null) {
            return;
        }
        // -1 marks "not found" and is checked after the scan.
        int currPosition = -1;
        List<CommonItem> list = getList();
        if (StringUtils.notEmpty(list)) {
            int listSize = list.size();
            // Rows without templateMaterial or with an empty itemList are skipped, as in the
            // praise update.
            try {
                for (int i = 0; i < listSize; i++) {
                    Object data = list.get(i).object;
                    if (data instanceof FeedFlowInfo) {
                        FeedFlowInfo fi = (FeedFlowInfo) data;
                        if (fi.templateMaterial == null || !StringUtils.notEmpty(fi.templateMaterial.itemList)) {
                            continue;
                        }
                        FeedFlowInfo templateMaterialInfo = fi.templateMaterial.itemList.get(0);
                        if (templateMaterialInfo.templateType == 143) {
                            if (TextUtils.equals(templateMaterialInfo.itemId, videoId)) {
                                currPosition = i;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                return;
            }
            // 列表中没有对应条目时不更新
            if (currPosition < 0) {
                return;
            }
            // Null when the row is off screen, in which case nothing happens.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(currPosition);
            if (holder instanceof HmFollowCardHolder) {
                HmFollowCardHolder v = (HmFollowCardHolder) holder;
                v.updateCommentStat(currCommentStat);
            }
        }
    }


    /**
     * 判断短内容前三张图中是否有gif图
     */
    public boolean isGifShortContent(int position) {
        // An out-of-range position returns false instead of throwing.
        if (position >= 0 && position < list.size()) {
            CommonItem item = list.get(position);
            if (item != null && item.object instanceof FeedFlowInfo){
                FeedFlowInfo feedFlowInfo = (FeedFlowInfo) item.object;
                // Only type 125 or 126 rows whose first nested item has type 143 are examined.
                if ((feedFlowInfo.templateType == 126 || feedFlowInfo.templateType == 125)
                        && feedFlowInfo.templateMaterial != null
                        && StringUtils.notEmpty(feedFlowInfo.templateMaterial.itemList)
                        && feedFlowInfo.templateMaterial.itemList.get(0).templateType == 143
                ){
                    List<ImageItemlist> gifList = feedFlowInfo.templateMaterial.itemList.get(0).templateMaterial.imageList;
                    if (StringUtils.notEmpty(gifList)) {
                        // At most the first three images are checked: with 5 images count is 3,
                        // and with 2 images it is 2.
                        int count = gifList.size() > 3 ? 3 : gifList.size();
                        for (int j = 0; j < count; j++){
                            if (gifList.get(j).isGif()){
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

}
