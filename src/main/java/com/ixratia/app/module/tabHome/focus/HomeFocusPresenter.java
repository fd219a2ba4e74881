/*
 * Loads the followed feed page by page with a cursor, and only for logged-in users. It turns each
 * raw HomeFocus into the display fields the row holder reads. createRequest, processItems and
 * saveCursor are hooks called by the base class. A refresh empties the cursor and the set of seen
 * keys, and items repeated across pages are dropped by entity id and type.
 */
package com.ixratia.app.module.tabHome.focus;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixratia.data.db.DbManager;
import com.ixratia.api.NewsApiHolder;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.Feed;
import com.ixratia.app.entity.HomeFocus;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.DataList;
import com.ixratia.app.utils.AudioPrefs;
import com.ixratia.app.utils.ListUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.utils.TimeUtils;
import com.ixratia.app.widget.Logger;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import rx.Observable;

public class HomeFocusPresenter extends IPageRefreshPresenter2<DataList<HomeFocus>, HomeFocus> {

    /**
     * The fragment reads this as tracking context.
     */
    final         String       feedName;
    private       String       feedApi;
    /**
     * Id of the last item of the previous page, sent with the next request; empty after a refresh.
     */
    private volatile String    cursor;
    /**
     * Holds entity_id + "_" + entity_type keys, for example 42_post, seen since the last refresh.
     */
    private final HashSet<String> seenKeys;

    HomeFocusPresenter(String feedName, String feedApi) {
        this.feedName = feedName;
        this.feedApi = feedApi;
        seenKeys = new HashSet<>();
    }

    @Override
    public HomeFocusView getMvpView() {
        return (HomeFocusView) super.getMvpView();
    }

    @Override
    protected void loadData(boolean isClean) {
        // Logged-out users get no request: the loading indicator is stopped and the adapter
        // switches to the login prompt.
        if (!UserManager.getInstance().isLogin()) {
            getMvpView().showLoadingIndicator(false);
            getMvpView().showLoginPage(true);
        } else {
            getMvpView().showLoginPage(false);
            super.loadData(isClean);
            // Appended pages are logged here; refreshes are logged by the fragment.
            if (!isClean) {
                SensorTracker.pageHomeList(feedName, "slideloading");
            }
        }
    }

    @Override
    protected Observable<ApiResponse<DataList<HomeFocus>>> createRequest(boolean isRefresh) {
        if (isRefresh) {
            cursor = "";
            seenKeys.clear();
        }
        // The api is looked up once by feed name and then kept. If the lookup finds nothing, it
        // stays null and is looked up again on the next request.
        if (TextUtils.isEmpty(feedApi)) {
            feedApi = queryFeedApi("关注");
        }
        return NewsApiHolder.newsApi().homeFocus(feedApi, 20, cursor);
    }

    @Override
    protected List<HomeFocus> processItems(@NonNull DataList<HomeFocus> response) {
        // 赋值order
        // 过滤重复数据
        List<HomeFocus> list = response.items;
        Logger.d(list.size() + ", " + seenKeys);
        // order counts every item in the response, including repeats that get removed: if the
        // second of three is a repeat, the kept items get orders 1 and 3.
        int order = 1;
        for (Iterator<HomeFocus> iterator = list.iterator(); iterator.hasNext(); ) {
            HomeFocus recommendData = iterator.next();
            recommendData.order = order;
            order++;

            String key = recommendData.entity_id + "_" + recommendData.entity_type;
            if (seenKeys.contains(key)) {
                iterator.remove();
                continue;
            } else {
                seenKeys.add(key);
            }
            // With extra set, the column name and the publish time are joined by " · ", for
            // example "Tech · " followed by the time text. Without extra, only the time shows.
            recommendData.columnPublishAt = (recommendData.extra == null ? "" : recommendData.extra.getColumnName() + " · ") + TimeUtils.getPublishedTime(recommendData.updated_at);
            // Whenever template_info exists, template_title replaces the title, even when
            // template_title is null.
            recommendData.title = recommendData.template_info == null ? recommendData.title : recommendData.template_info.template_title;
            recommendData.isRead = AudioPrefs.readArticle(recommendData.entity_id);
            // The cover is the first template cover, or empty when there is no template or the
            // cover list is empty.
            recommendData.imageUrl = recommendData.template_info == null ? "" : ListUtils.isEmpty(recommendData.template_info.template_cover) ? "" : recommendData.template_info.template_cover.get(0);
            if ("audio".equals(recommendData.entity_type)) {
                recommendData.isAudio = true;
            } else if ("video".equals(recommendData.entity_type)) {
                recommendData.isVideo = true;
            }
            // The caption wording depends on follow_type. An empty source name, or any other
            // follow_type, leaves focusTitle unset, and the row then hides it.
            if ("user".equals(recommendData.follow_type)) {
                String name = recommendData.follow_user == null ? "" : recommendData.follow_user.name;
                if (!TextUtils.isEmpty(name)) {
                    recommendData.focusTitle = ResourceUtils.getString(R.string.from_follow_user, name);
                }
            } else if ("tag".equals(recommendData.follow_type)) {
                String name = recommendData.tag == null ? "" : recommendData.tag.name;
                if (!TextUtils.isEmpty(name)) {
                    recommendData.focusTitle = ResourceUtils.getString(R.string.from_tag, name);
                }
            } else if ("column".equals(recommendData.follow_type)) {
                String name = recommendData.column == null ? "" : recommendData.column.name;
                if (!TextUtils.isEmpty(name)) {
                    recommendData.focusTitle = ResourceUtils.getString(R.string.from_column, name);
                }
            } else if ("album".equals(recommendData.follow_type)) {
                String name = recommendData.extra == null ? "" : recommendData.extra.album_name;
                if (!TextUtils.isEmpty(name)) {
                    recommendData.focusTitle = ResourceUtils.getString(R.string.from_album, name);
                }
            }
        }
        return list;
    }

    @Override
    protected void saveCursor(List<HomeFocus> list, boolean isRefresh) {
        // Takes the id of the last item in the given list as the cursor for the next page.
        cursor = list.get(list.size() - 1).id;
    }

    public static String queryFeedApi(String name) {
        // Reads the locally stored feeds. The first one with exactly this name supplies the api,
        // and the result is null if there is none.
        ArrayList<Feed> feeds = DbManager.INSTANCE.liteOrm().query(new QueryBuilder<>(Feed.class).whereEquals("name", name));
        return ListUtils.isEmpty(feeds) ? null : feeds.get(0).api;
    }
}
