/*
 * Turns the items that are visible in a feed list into media exposure events and hands each one to
 * SensorTracker.mediaExposure. sensorNoScroll is the usual entry point. Once a RecyclerView is
 * idle, it copies the adapter's list and slices out the visible range. It lets the holder report
 * any banner at the head, unwraps CommonItem wrappers and passes the rest to doSensor. doSensor
 * picks a reporting shape by each item's runtime type, and for FeedFlowInfo by hot-list or
 * template type; it builds each event with newBean, fills the id or route with fillContent and
 * maps numeric types to labels through the get...Type helpers. All state is static, the only
 * writable fields are tabName and tabValue, and doSensor empties the list it is given once its
 * loop finishes.
 */
package com.ixratia.app.module.sensor;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.FeedAudioInfo;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FeedNewsUpdateInfo;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.FollowRecomInfo;
import com.ixratia.app.entity.HomeVideoFlowInfo;
import com.ixratia.app.entity.HotBestInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.TodayArticleInfo;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.entity.WidgetAudioInfo;
import com.ixratia.app.entity.WidgetListInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.entity.found.DynamicModuleListInfo;
import com.ixratia.app.entity.found.DynamicShortContentInfo;
import com.ixratia.app.entity.live.ListLiveRecomModule;
import com.ixratia.app.entity.live.LiveCategoryListInfo;
import com.ixratia.app.entity.live.LiveColumnItemList;
import com.ixratia.app.entity.live.LiveListInfo;
import com.ixratia.app.entity.live.LiveNoticeListInfo;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.module.circle.CircleDetailListFragment;
import com.ixratia.app.module.tabFound.DynamicFragment;
import com.ixratia.app.module.tabHome.fragment.FlashFragment;
import com.ixratia.app.module.tabHome.fragment.HomeCommonFragment;
import com.ixratia.app.module.tabHome.fragment.HomeFollowFragment;
import com.ixratia.app.module.tabHome.fragment.HomeRecommendFragment;
import com.ixratia.app.module.tabHome.fragment.HotFragment;
import com.ixratia.app.module.tabHome.search.SearchResultAllFragment;
import com.ixratia.app.module.tabHome.tabLive.VideoFragment;
import com.ixratia.app.module.tabLive.AuviSelectedFragment;
import com.ixratia.app.module.tabLive.LiveFragment;
import com.ixratia.app.module.tabLive.fragment.AudioFragment;
import com.ixratia.app.module.topictag.module.common.TopicTagListFragment;
import com.ixratia.app.module.topictag.module.comprehensive.TopicTagComprehensiveListFragment;
import com.ixratia.app.module.topictag.module.video.TopicTagVideoListFragment;
import com.ixratia.app.module.userBusiness.user.UserRoleUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no instance state; every member is static, so all callers share the same tabName and
 * tabValue.
 */
public class ExposureSensor {

    /**
     * Last tab name passed to setTabName; sensorNoScroll overwrites it on each idle pass that gets
     * past its tabName check.
     */
    public static String tabName;

    /**
     * Paired with tabName; sensorNoScroll stores its tabLabel argument here, so this holds a
     * display label rather than a class name.
     */
    public static String tabValue;

    public static final int MAX_EXPOSURE_LIMIT = 300;

    /**
     * 资讯，
     * 1-首页
     * 4-热榜
     */
    private static final int TYPE_FEATURE_NEWS = 1;

    /**
     * 直播
     */
    private static final int TYPE_FEATURE_LIVE = 2;

    /**
     * 发现
     */
    private static final int TYPE_FEATURE_FOUND = 3;

    /**
     * 搜索结果
     */
    private static final int TYPE_SEARCH = 5;

    /**
     * Overwrites both shared fields together, so after the call they describe the same, most
     * recent tab.
     */
    public static void setTabName(String tabName, String tabValue) {
        ExposureSensor.tabName = tabName;
        ExposureSensor.tabValue = tabValue;
    }

    /**
     * Sends one exposure event per recognised item in list, choosing the shape from each element's
     * runtime type; elements of any other type are passed over silently. className picks the event
     * value in newBean and gates several page-specific branches. type sets the page column in many
     * branches, but others fix the column to a constant. eventBean, when non-null, supplies the
     * event name, position, index or value name in a few branches. The list is consumed: it is
     * cleared on the early exit and after the loop, so callers pass a copy they can lose.
     */
    public static void doSensor(int type, List list, String className, String tabLabel, MediaEventBuilder eventBean) {
        try {
            // An empty list or missing class name sends nothing; newBean returns null without a
            // class name, so every later branch relies on this check to get a usable bean.
            if (!StringUtils.notEmpty(list) || !StringUtils.notEmpty(className)) {
                list.clear();
                return;
            }
            // Reassigned for each element before use; no branch reads a value left over from an
            // earlier iteration.
            FeedFlowInfo flowInfo;
            FeedVideoInfo feedVideoInfo;
            for (Object object : list) {
                MediaEventBuilder bean;
                if (object instanceof FeedFlowInfo) {
                    flowInfo = (FeedFlowInfo) object;
                    // Hot-list entries take priority over templateType. Any non-zero hotListType
                    // is handled by this switch, and the continue then skips the template switch,
                    // so a non-zero value matching none of the four cases reports nothing.
                    if (null != flowInfo.templateMaterial && 0 != flowInfo.templateMaterial.hotListType) {
                        switch (flowInfo.templateMaterial.hotListType) {
                            // The four hot-list cases differ only in the position type sent
                            // (-400001 popularity, -400002 video, -400003 comment, -400004
                            // favourite); the content type always comes from itemType.
                            case -400002:
                                bean = newBean(type, className, tabLabel);
                                bean.setMedia_position_type("hot_video");
                                bean.setMedia_content_type(getFromItemType(flowInfo.itemType));
                                // Hot-list events use a one-based index, unlike the template
                                // branches below, which send index_position unchanged; an
                                // index_position of 0 is sent here as 1.
                                bean.setMedia_index_number(flowInfo.index_position + 1);
                                bean.setMedia_content_id(flowInfo.itemId);
                                SensorTracker.mediaExposure(bean);
                                break;
                            case -400003:
                                bean = newBean(type, className, tabLabel);
                                bean.setMedia_position_type("hot_comment");
                                bean.setMedia_content_type(getFromItemType(flowInfo.itemType));
                                bean.setMedia_index_number(flowInfo.index_position + 1);
                                bean.setMedia_content_id(flowInfo.itemId);
                                SensorTracker.mediaExposure(bean);
                                break;
                            case -400004:
                                bean = newBean(type, className, tabLabel);
                                bean.setMedia_position_type("hot_favourite");
                                bean.setMedia_content_type(getFromItemType(flowInfo.itemType));
                                bean.setMedia_index_number(flowInfo.index_position + 1);
                                bean.setMedia_content_id(flowInfo.itemId);
                                SensorTracker.mediaExposure(bean);
                                break;
                            case -400001:
                                bean = newBean(type, className, tabLabel);
                                bean.setMedia_position_type("hot_popularity");
                                bean.setMedia_content_type(getFromItemType(flowInfo.itemType));
                                bean.setMedia_index_number(flowInfo.index_position + 1);
                                bean.setMedia_content_id(flowInfo.itemId);
                                SensorTracker.mediaExposure(bean);
                                break;
                        }
                        continue;
                    }
                    // The default label sits in the middle of this switch, but Java still takes it
                    // only when no case matches, and its break stops fall-through into the 106
                    // group that follows it.
                    switch (flowInfo.templateType) {
                        case 101:
                        case 102:
                        case 103:
                        case 105:
                        case 127:
                            // Content items in the follow feed take their content type from
                            // getFromTemplateType: 101 is article, 102 and 105 are video, 103 is
                            // audio and 127 is live. Media type and media id are copied from the
                            // material only when a material exists.
                            bean = newBean(type, className, tabLabel);
                            bean.setMedia_position_type("follow_feed");
                            bean.setMedia_content_type(getFromTemplateType(flowInfo.templateType));
                            bean.setMedia_index_number(flowInfo.index_position);
                            bean.setMedia_content_id(flowInfo.itemId);
                            if (null != flowInfo.templateMaterial) {
                                bean.setMedia_type(flowInfo.templateMaterial.mediaType);
                                bean.setMedia_id(flowInfo.templateMaterial.mediaId);
                            }
                            SensorTracker.mediaExposure(bean);
                            break;
                        case 125:
                        case 126:
                            // Follow recommendations for an account or theme send the item id as
                            // media_id rather than as a content id. media_type is theme for 125;
                            // for 126 it is enterprise or writer, decided by
                            // UserRoleUtils.isCompany on the material's userType, which falls back
                            // to 0 when there is no material.
                            bean = newBean(type, className, tabLabel);
                            bean.setMedia_position_type("follow_feed");
                            bean.setMedia_index_number(flowInfo.index_position);
                            bean.setMedia_id(flowInfo.itemId);
                            int userType = flowInfo.templateMaterial == null ? 0 : flowInfo.templateMaterial.userType;
                            if (flowInfo.templateType == 126) {
                                if (UserRoleUtils.isCompany(userType)) {
                                    bean.setMedia_type("enterprise");
                                } else {
                                    bean.setMedia_type("writer");
                                }
                            } else {
                                bean.setMedia_type("theme");
                            }
                            // The card itself is reported before its nested items, and a missing
                            // material ends handling of this element through continue.
                            SensorTracker.mediaExposure(bean);
                            TemplateMaterialInfo moduleInfo = flowInfo.templateMaterial;
                            if (moduleInfo == null) {
                                continue;
                            }
                            // The nested item list is cloned because the recursive doSensor clears
                            // whatever list it receives; passing moduleInfo.itemList directly
                            // would empty the material held by the feed item. The recursion always
                            // passes the follow fragment's class name and the 关注 label, so nested
                            // events carry that tab's event value whatever className this call
                            // had.
                            ArrayList itemList = (ArrayList) moduleInfo.itemList.clone();
                            if (StringUtils.notEmpty(itemList)) {
                                doSensor(type, itemList, HomeFollowFragment.class.getSimpleName(), "关注", eventBean);
                            }
                            break;
                        default:
                            // Fallback for template types without an explicit case, including 0,
                            // which makes the content type come from itemType instead of
                            // templateType.
                            bean = newBean(type, className, tabLabel);
                            bean.setMedia_position_type("feed");
                            TemplateMaterialInfo info = flowInfo.templateMaterial;
                            fillContent(bean, flowInfo.itemId, info == null ? null : info.url);
                            // Example: templateType 0 with itemType 10 gives article, templateType
                            // 101 gives article through getFromTemplateType, and an unmapped
                            // templateType such as 200 gets null from getFromTemplateType.
                            if (flowInfo.templateType == 0) {
                                bean.setMedia_content_type(getFromItemType(flowInfo.itemType));
                            } else {
                                bean.setMedia_content_type(getFromTemplateType(flowInfo.templateType));
                            }
                            bean.setMedia_index_number(flowInfo.index_position);
                            // Sending depends on bean.mediaContentType being non-null.
                            // getFromItemType returns an empty string, never null, for unknown
                            // item types, while getFromTemplateType returns null for unmapped
                            // template types.
                            if (bean.mediaContentType != null) { // 必须要 media_content_type 字段
                                SensorTracker.mediaExposure(bean);
                            }
                            break;
                        case 106:
                        case 108:
                        case 109:
                        case 110:
                        case 111:
                        case 141:
                        case 142:
                        case 151:
                        case 156:
                        case 157:
                            // The template types in this group are reported only on the three
                            // topic-tag list pages, and continue skips them on any other page. No
                            // position type or index is set here, and the event name is borrowed
                            // from eventBean when one is given.
                            if (!className.equals(TopicTagListFragment.class.getSimpleName()) &&
                                !className.equals(TopicTagComprehensiveListFragment.class.getSimpleName()) &&
                                !className.equals(TopicTagVideoListFragment.class.getSimpleName())) {
                                continue;
                            }
                            bean = newBean(type, className, tabLabel);
                            bean.setMedia_content_type(getFromTemplateType(flowInfo.templateType));
                            // The fallback here is flowInfo.route, whereas the default case falls
                            // back to the material's url.
                            fillContent(bean, flowInfo.itemId, flowInfo.route);
                            if (null != eventBean) {
                                bean.setMedia_event_name(eventBean.mediaEventName);
                            }
                            SensorTracker.mediaExposure(bean);
                            break;
                        case 114:
                        case 115:
                        case 116:
                        case 117:
                        case 118:
                            // Operation slots whose own content is the item: fillContent picks the
                            // id or the route, and the slot kind comes from
                            // getRecomOprationPositionType, so 114 gives topic_column and 117
                            // gives kaike_column.
                            bean = newBean(type, className, tabLabel);
                            fillContent(bean, flowInfo.itemId, flowInfo.route);
                            bean.setMedia_position_type("operation_position");
                            bean.setMedia_index_number(flowInfo.index_position);
                            bean.setMedia_operation_position_type(getRecomOprationPositionType(flowInfo.templateType));
                            SensorTracker.mediaExposure(bean);
                            break;
                        case 162:
                        case 163:
                            // Column modules that hold several materials: one bean is created and
                            // then refilled and sent once per material entry. Any field that one
                            // entry sets and the next does not overwrite is sent again with the
                            // next entry. The content type is audio for 163 and article for 162.
                            bean = newBean(type, className, tabLabel);
                            bean.setMedia_position_type("operation_position");
                            bean.setMedia_index_number(flowInfo.index_position);
                            bean.setMedia_operation_position_type(getRecomOprationPositionType(flowInfo.templateType));
                            if (StringUtils.notEmpty(flowInfo.getTemplateMaterial().materialList)) {
                                for (TemplateMaterialInfo.MaterialInfo info1 : flowInfo.getTemplateMaterial().materialList) {
                                    // widgetId is converted to a string, so a widget id of 0 or -1
                                    // makes fillContent fall back to the material's route.
                                    fillContent(bean, String.valueOf(info1.widgetId), info1.route);
                                    bean.setMedia_content_type(flowInfo.templateType == 163 ? "audio" : "article");
                                    SensorTracker.mediaExposure(bean);
                                }
                            }
                            break;
                        case 172:
                            // Theme column 172 reuses one bean over widgetList in the same way,
                            // sending every widget with content type theme under theme_column.
                            bean = newBean(type, className, tabLabel);
                            bean.setMedia_position_type("operation_position");
                            bean.setMedia_index_number(flowInfo.index_position);
                            bean.setMedia_operation_position_type(getRecomOprationPositionType(flowInfo.templateType));
                            if (StringUtils.notEmpty(flowInfo.getTemplateMaterial().widgetList)) {
                                for (WidgetListInfo info1 : flowInfo.getTemplateMaterial().widgetList) {
                                    fillContent(bean, String.valueOf(info1.widgetId), info1.route);
                                    bean.setMedia_content_type("theme");
                                    SensorTracker.mediaExposure(bean);
                                }
                            }
                            break;
                        case 171:
                            // Single operation slots with fixed content types: 171 is sent as
                            // topic under topic_column, and 168 below is sent as exLink under
                            // exLink.
                            bean = newBean(type, className, tabLabel);
                            fillContent(bean, flowInfo.itemId, flowInfo.route);
                            bean.setMedia_position_type("operation_position");
                            bean.setMedia_content_type("topic");
                            bean.setMedia_index_number(flowInfo.index_position);
                            bean.setMedia_operation_position_type(getRecomOprationPositionType(flowInfo.templateType));
                            SensorTracker.mediaExposure(bean);
                            break;
                        case 168:
                            bean = newBean(type, className, tabLabel);
                            fillContent(bean, flowInfo.itemId, flowInfo.route);
                            bean.setMedia_position_type("operation_position");
                            bean.setMedia_index_number(flowInfo.index_position);
                            bean.setMedia_content_type("exLink");
                            bean.setMedia_operation_position_type(getRecomOprationPositionType(flowInfo.templateType));
                            SensorTracker.mediaExposure(bean);
                            break;
                    }
                } else if (object instanceof WidgetListInfo) {
                    // On the selected audio/video page, widgets are audio sets identified by
                    // widget id only, so an empty, 0 or -1 id sends a null url. On other pages the
                    // widget url is the fallback, and the content type comes from
                    // getSubItemContentType.
                    bean = newBean(type, className, tabLabel);
                    WidgetListInfo widgetListInfo = (WidgetListInfo) object;
                    bean.setMedia_index_number(widgetListInfo.index_position);
                    if (AuviSelectedFragment.class.getSimpleName().equals(className)) {
                        fillContent(bean, widgetListInfo.widgetId, null);
                        bean.setMedia_content_type("audio");
                        bean.setMedia_position_type("audio_set");
                    } else {
                        fillContent(bean, widgetListInfo.widgetId, widgetListInfo.url);
                        bean.setMedia_content_type(getSubItemContentType(widgetListInfo.widgetType));
                        bean.setMedia_position_type("operation_position");
                    }
                    SensorTracker.mediaExposure(bean);
                } else if (object instanceof ListLiveRecomModule.LiveRecomModule.SelectedTheme) {
                    // Selected-theme entries are always reported as video under choice_theme;
                    // entries of the same type nested inside a row are handled identically further
                    // down.
                    ListLiveRecomModule.LiveRecomModule.SelectedTheme module = (ListLiveRecomModule.LiveRecomModule.SelectedTheme) object;
                    bean = newBean(type, className, tabLabel);
                    bean.setMedia_position_type("choice_theme");
                    bean.setMedia_content_type("video");
                    fillContent(bean, "" + module.widgetId, module.route);
                    bean.setMedia_index_number(module.index_position);
                    SensorTracker.mediaExposure(bean);
                } else if (object instanceof LiveListInfo) {
                    // Live entries are reported as recent_live with live content; the widget id is
                    // used unless it is empty, 0 or -1, in which case the route becomes the
                    // content url.
                    bean = newBean(type, className, tabLabel);
                    LiveListInfo liveListInfo = (LiveListInfo) object;
                    bean.setMedia_index_number(liveListInfo.index_position);
                    fillContent(bean, liveListInfo.widgetId, liveListInfo.route);
                    bean.setMedia_position_type("recent_live");
                    bean.setMedia_content_type("live");
                    SensorTracker.mediaExposure(bean);
                } else if (object instanceof DynamicShortContentInfo) {
                    bean = newBean(type, className, tabLabel);
                    // The index comes from shortContentListPos rather than index_position, and a
                    // missing material sends the event with neither a content id nor a url.
                    DynamicShortContentInfo contentInfo = (DynamicShortContentInfo) object;
                    bean.setMedia_index_number(contentInfo.shortContentListPos);
                    if (contentInfo != null && contentInfo.templateMaterial != null) {
                        fillContent(bean, contentInfo.templateMaterial.itemId, contentInfo.templateMaterial.route);
                    }
                    bean.setMedia_position_type("feed");
                    bean.setMedia_content_type("moments");
                    SensorTracker.mediaExposure(bean);
                } else if (object instanceof WidgetAudioInfo) {
                    bean = newBean(type, className, tabLabel);
                    WidgetAudioInfo widgetAudioInfo = (WidgetAudioInfo) object;
                    // The defaults apply unless the call comes from the newest-audio module with
                    // an eventBean. In that case the position type, the index and, further down,
                    // the value name are taken from the caller's bean, so index_position is
                    // ignored.
                    String positionType = "audio_set";
                    String indexNumber = String.valueOf(widgetAudioInfo.index_position);
                    if ("recommend_newest_audio_module_tag".equals(tabLabel) && eventBean != null) {
                        positionType = eventBean.mediaPositionType;
                        indexNumber = eventBean.mediaIndexNumber;
                    }
                    bean.setMedia_index_number(indexNumber);
                    fillContent(bean, widgetAudioInfo.widgetId + "", widgetAudioInfo.route);
                    bean.setMedia_position_type(positionType);
                    bean.setMedia_content_type("audio");
                    if ("recommend_newest_audio_module_tag".equals(tabLabel) && eventBean != null) {
                        bean.setMedia_value_name(eventBean.mediaValueName);
                    }
                    SensorTracker.mediaExposure(bean);
                } else if (object instanceof VoteLocalInfo) {
                    bean = newBean(type, className, tabLabel);
                    VoteLocalInfo item = (VoteLocalInfo) object;
                    // Vote items send only the column, the event value and the id; with an empty,
                    // 0 or -1 id, the url is set to an empty string instead.
                    fillContent(bean, item.itemId + "", "");
                    SensorTracker.mediaExposure(bean);
                } else if (object instanceof List) {
                    // A list element is a row of sub-items. Each sub-item is dispatched by its own
                    // type, mostly with the same shapes as top-level items, and an empty row sends
                    // nothing.
                    List subList = (List) object;
                    if (StringUtils.notEmpty(subList)) {
                        for (Object subObject : subList) {
                            if (subObject instanceof ListLiveRecomModule.LiveRecomModule) {
                                // Hot-area modules send only the index and the position type, with
                                // no content id, url or content type.
                                bean = newBean(type, className, tabLabel);
                                ListLiveRecomModule.LiveRecomModule module = (ListLiveRecomModule.LiveRecomModule) subObject;
                                bean.setMedia_index_number(module.index_position);
                                bean.setMedia_position_type("choice_hot_area");
                                SensorTracker.mediaExposure(bean);
                            } else if (subObject instanceof LiveListInfo) {
                                bean = newBean(type, className, tabLabel);
                                LiveListInfo liveListInfo = (LiveListInfo) subObject;
                                bean.setMedia_index_number(liveListInfo.index_position);
                                fillContent(bean, liveListInfo.widgetId, liveListInfo.route);
                                bean.setMedia_position_type("recent_live");
                                bean.setMedia_content_type("live");
                                SensorTracker.mediaExposure(bean);
                            } else if (subObject instanceof ListLiveRecomModule.LiveRecomModule.SelectedTheme) {
                                ListLiveRecomModule.LiveRecomModule.SelectedTheme module = (ListLiveRecomModule.LiveRecomModule.SelectedTheme) subObject;
                                bean = newBean(type, className, tabLabel);
                                bean.setMedia_position_type("choice_theme");
                                bean.setMedia_content_type("video");
                                fillContent(bean, "" + module.widgetId, module.route);
                                bean.setMedia_index_number(module.index_position);
                                SensorTracker.mediaExposure(bean);
                            } else if (subObject instanceof WidgetAudioInfo) {
                                WidgetAudioInfo widgetAudioInfo = (WidgetAudioInfo) subObject;
                                bean = newBean(type, className, tabLabel);
                                // Audio inside a row is sent as a feed item, with no index and
                                // with a null url when the id is unusable.
                                fillContent(bean, widgetAudioInfo.widgetId + "", null);
                                bean.setMedia_content_type("audio");
                                bean.setMedia_position_type("feed");
                                SensorTracker.mediaExposure(bean);
                            } else if (subObject instanceof BannerInfo) {
                                bean = newBean(type, className, tabLabel);
                                BannerInfo info = (BannerInfo) subObject;
                                // A banner is sent only while the bottom navigation matches the
                                // page its bean belongs to: an event value of 发现 needs
                                // page_discover, and any other value needs page_home. So a
                                // discover banner is dropped while the user is on the home tab,
                                // and the reverse also holds.
                                String itemId = info.itemId;
                                TemplateMaterialInfo materialInfo = info.templateMaterial;
                                fillContent(bean, itemId, materialInfo == null ? null : info.templateMaterial.url);
                                bean.setMedia_content_type(getFromItemType(info.itemType));
                                boolean isNeedSensor = false;
                                if ("发现".equals(bean.mediaEventValue)) {
                                    if ("page_discover".equals(KrApplication.currentSCButtomNav)) {
                                        isNeedSensor = true;
                                    } else {
                                        isNeedSensor = false;
                                    }
                                } else {
                                    if ("page_home".equals(KrApplication.currentSCButtomNav)) {
                                        isNeedSensor = true;
                                    } else {
                                        isNeedSensor = false;
                                    }
                                }
                                if (isNeedSensor) {
                                    doBannerSensor(info, bean);
                                }
                                // This break leaves the row loop, so sub-items after the first
                                // BannerInfo in the same row are not reported, whether or not that
                                // banner was sent.
                                break;
                            } else if (subObject instanceof LiveCategoryListInfo) { // 直播
                                // Live category entries always use the live column whatever type
                                // was passed in, with the category title as the value name and the
                                // category id or route as content.
                                bean = newBean(TYPE_FEATURE_LIVE, className, tabLabel);
                                LiveCategoryListInfo info = (LiveCategoryListInfo) subObject;
                                bean.setMedia_position_type("live_cls");
                                bean.setMedia_index_number(info.index_position);
                                bean.setMedia_content_type("live_column");
                                bean.setMedia_value_name(info.categoryTitle);
                                fillContent(bean, info.categoryId, info.route);
                                SensorTracker.mediaExposure(bean);
                            } else if (subObject instanceof ItemList) {
                                // Circle entries inside a row go through doHotMomentsSensor, which
                                // fixes the column to the discover page.
                                doHotMomentsSensor(className, tabLabel, (ItemList) subObject);
                            } else if (subObject instanceof FollowRecomInfo.AuthorInfo) { // 关注-发现创作者
                                // Author recommendations always use the home column; media_id is
                                // the author id, and the media type is enterprise or writer
                                // according to UserRoleUtils.isCompany.
                                bean = newBean(TYPE_FEATURE_NEWS, className, tabLabel);
                                FollowRecomInfo.AuthorInfo authorInfo = (FollowRecomInfo.AuthorInfo) subObject;
                                bean.setMedia_id(authorInfo.authorId + "");
                                bean.setMedia_position_type("follow_top_writer");
                                bean.setMedia_index_number(authorInfo.index_position);
                                if (UserRoleUtils.isCompany(authorInfo.userType)) {
                                    bean.setMedia_type("enterprise");
                                } else {
                                    bean.setMedia_type("writer");
                                }
                                SensorTracker.mediaExposure(bean);
                            } else if (subObject instanceof FeedFlowInfo) { // 处理关注-推荐关注
                                FeedFlowInfo feedFlowInfo = (FeedFlowInfo) subObject;
                                // Only follow-recommendation templates 125 and 126 inside a row
                                // are handled, and other FeedFlowInfo sub-items are skipped. The
                                // handling mirrors the top-level 125/126 case, including the clone
                                // and the recursion; here, continue moves on to the next sub-item
                                // when the material is missing.
                                if (feedFlowInfo.templateType == 125
                                    || feedFlowInfo.templateType == 126) {
                                    bean = newBean(type, className, tabLabel);
                                    bean.setMedia_position_type("follow_feed");
                                    bean.setMedia_index_number(feedFlowInfo.index_position);
                                    bean.setMedia_id(feedFlowInfo.itemId);
                                    int userType1 = feedFlowInfo.templateMaterial == null ? 0 : feedFlowInfo.templateMaterial.userType;
                                    if (feedFlowInfo.templateType == 126) {
                                        if (UserRoleUtils.isCompany(userType1)) {
                                            bean.setMedia_type("enterprise");
                                        } else {
                                            bean.setMedia_type("writer");
                                        }
                                    } else {
                                        bean.setMedia_type("theme");
                                    }
                                    SensorTracker.mediaExposure(bean);
                                    TemplateMaterialInfo materialInfo = feedFlowInfo.templateMaterial;
                                    if (materialInfo == null) {
                                        continue;
                                    }
                                    ArrayList itemList = (ArrayList) materialInfo.itemList.clone();
                                    if (StringUtils.notEmpty(itemList)) {
                                        doSensor(type, itemList, HomeFollowFragment.class.getSimpleName(), "关注", eventBean);
                                    }
                                }
                            } else if (subObject instanceof LiveColumnItemList) {
                                // 资讯 - 直播栏目
                                LiveColumnItemList module = (LiveColumnItemList) subObject;
                                // columnType picks the position: 1 gives live_col_column, 0 gives
                                // live_col_theme, and any other value keeps live_col_hot but
                                // switches the content type to live_column; for example,
                                // columnType 2 sends live_col_hot with live_column.
                                bean = newBean(TYPE_FEATURE_LIVE, className, tabLabel);
                                String positionType = "live_col_hot";
                                String contentType = "live";
                                if (module.columnType == 1) {
                                    positionType = "live_col_column";
                                    contentType = "live";
                                } else if (module.columnType == 0) {
                                    positionType = "live_col_theme";
                                    contentType = "live";
                                } else {
                                    contentType = "live_column";
                                }
                                bean.setMedia_position_type(positionType);
                                bean.setMedia_content_type(contentType);
                                bean.setMedia_index_number(module.index_position);
                                fillContent(bean, module.itemId, module.route);
                                SensorTracker.mediaExposure(bean);

                            } else if (subObject instanceof TodayArticleInfo) { // 头部-今日必读
                                TodayArticleInfo todayArticleInfo = (TodayArticleInfo) subObject;
                                bean = newBean(TYPE_FEATURE_NEWS, className, tabLabel);
                                // Types 0, 1 and 2 choose the position and content type; any other
                                // type still sends the event, but with neither field set.
                                switch (todayArticleInfo.type) {
                                    case 0:
                                        bean.setMedia_position_type("banner_flash");
                                        bean.setMedia_content_type("flashnews");
                                        break;
                                    case 1:
                                        bean.setMedia_position_type("eight_quarter");
                                        bean.setMedia_content_type("article");
                                        break;
                                    case 2:
                                        bean.setMedia_position_type("daily_news");
                                        bean.setMedia_content_type("article");
                                        break;
                                    default:
                                        break;
                                }
                                bean.setMedia_content_id(todayArticleInfo.itemId + "");
                                bean.setMedia_index_number(todayArticleInfo.index_position);
                                SensorTracker.mediaExposure(bean);
                            }
                        }
                    }
                } else if (object instanceof HomeVideoFlowInfo) {
                    // Only audio materials are reported for this flow item, and other material
                    // types send nothing; the url is cleared so that only the content id
                    // identifies the item.
                    Object templateMaterial = ((HomeVideoFlowInfo) object).templateMaterial;
                    if (templateMaterial instanceof FeedAudioInfo) {
                        FeedAudioInfo feedAudioInfo = (FeedAudioInfo) templateMaterial;
                        bean = newBean(TYPE_FEATURE_NEWS, className, tabLabel);
                        bean.setMedia_content_id(feedAudioInfo.itemId);
                        bean.setMedia_content_url(null);
                        bean.setMedia_position_type("feed");
                        bean.setMedia_content_type("audiocolumn");
                        SensorTracker.mediaExposure(bean);
                    }
                } else if (object instanceof FeedVideoInfo) {
                    feedVideoInfo = (FeedVideoInfo) object;
                    // Video items are reported only on the video tab, as home feed items without
                    // an index, and on the discover page, as top_video with an index; on any other
                    // page they are skipped.
                    if (VideoFragment.class.getSimpleName().equals(className)) {
                        bean = newBean(TYPE_FEATURE_NEWS, className, tabLabel);
                        bean.setMedia_content_id(feedVideoInfo.itemId);
                        bean.setMedia_position_type("feed");
                        bean.setMedia_content_type("video");
                        SensorTracker.mediaExposure(bean);
                    } else if (DynamicFragment.class.getSimpleName().equals(className)) {
                        bean = newBean(TYPE_FEATURE_FOUND, className, tabLabel);
                        bean.setMedia_content_id(feedVideoInfo.itemId);
                        bean.setMedia_position_type("top_video");
                        bean.setMedia_index_number(feedVideoInfo.index_position);
                        bean.setMedia_content_type("video");
                        SensorTracker.mediaExposure(bean);
                    }
                } else if (object instanceof FeedNewsUpdateInfo) {
                    FeedNewsUpdateInfo info = (FeedNewsUpdateInfo) object;
                    // Newsflash updates take their index from indexNum, and their value name from
                    // the item's own tabName field rather than the shared static one.
                    bean = newBean(TYPE_FEATURE_NEWS, className, tabLabel);
                    bean.setMedia_content_id(info.itemId);
                    bean.setMedia_content_url(null);
                    bean.setMedia_position_type("feed");
                    bean.setMedia_content_type("flashnews");
                    bean.setMedia_value_name(info.tabName);
                    bean.setMedia_index_number(info.indexNum);
                    SensorTracker.mediaExposure(bean);
                } else if (object instanceof FollowRecomInfo.AuthorInfo) { // 关注-发现创作者
                    bean = newBean(TYPE_FEATURE_NEWS, className, tabLabel);
                    FollowRecomInfo.AuthorInfo authorInfo = (FollowRecomInfo.AuthorInfo) object;
                    bean.setMedia_id(authorInfo.authorId + "");
                    bean.setMedia_position_type("follow_top_writer");
                    bean.setMedia_index_number(authorInfo.index_position);
                    if (UserRoleUtils.isCompany(authorInfo.userType)) {
                        bean.setMedia_type("enterprise");
                    } else {
                        bean.setMedia_type("writer");
                    }
                    SensorTracker.mediaExposure(bean);
                } else if (object instanceof FollowRecomInfo.ModuleInfo) { // 关注-发现话题讨论
                    // One bean is reused for every theme in the module, refilled and sent once per
                    // theme; an empty theme list sends nothing.
                    bean = newBean(TYPE_FEATURE_NEWS, className, tabLabel);
                    FollowRecomInfo.ModuleInfo moduleInfo = (FollowRecomInfo.ModuleInfo) object;
                    List<FollowRecomInfo.ThemeInfo> themeList = moduleInfo.themeList;
                    if (StringUtils.notEmpty(themeList)) {
                        for (FollowRecomInfo.ThemeInfo themeInfo : themeList) {
                            bean.setMedia_id(themeInfo.categoryId + "");
                            bean.setMedia_position_type("follow_top_theme");
                            bean.setMedia_index_number(themeInfo.index_position);
                            bean.setMedia_type("theme");
                            SensorTracker.mediaExposure(bean);
                        }
                    }
                } else if (object instanceof SearchResultInfo.Article || object instanceof SearchResultInfo.Newsflash
                           || object instanceof SearchResultInfo.Audio || object instanceof SearchResultInfo.Author
                           || object instanceof SearchResultInfo.CompanyItem || object instanceof SearchResultInfo.Video
                           || object instanceof SearchResultInfo.Live || object instanceof SearchResultInfo.Topic
                           || object instanceof SearchResultInfo.Discussion
                           || object instanceof SearchResultInfo.ProjectItem) { // 搜索
                    // On topic-tag pages, search items get type 0, which pageNameOf maps to no
                    // column name, plus the caller's event name. Everywhere else they are
                    // search-result feed items under page_search_result.
                    if (className.equals(TopicTagListFragment.class.getSimpleName()) ||
                                className.equals(TopicTagComprehensiveListFragment.class.getSimpleName()) ||
                                className.equals(TopicTagVideoListFragment.class.getSimpleName())) {
                        bean = newBean(0, className, tabLabel);
                        if (eventBean != null) {
                            bean.setMedia_event_name(eventBean.mediaEventName);
                        }
                    } else {
                        bean = newBean(TYPE_SEARCH, className, tabLabel);
                        bean.setMedia_position_type("feed");
                    }
                    // Each search type decides which id becomes the content id. Only Article and
                    // ProjectItem supply a route, so the other types send a null url when their id
                    // is empty, 0 or -1.
                    if (object instanceof SearchResultInfo.Article) {
                        SearchResultInfo.Article item = (SearchResultInfo.Article) object;
                        fillContent(bean, item.itemId, item.route);
                        bean.setMedia_content_type("article");
                    } else if (object instanceof SearchResultInfo.Newsflash) {
                        SearchResultInfo.Newsflash item = (SearchResultInfo.Newsflash) object;
                        fillContent(bean, item.itemId, null);
                        bean.setMedia_content_type("flashnews");
                    } else if (object instanceof SearchResultInfo.Audio) {
                        SearchResultInfo.Audio item = (SearchResultInfo.Audio) object;
                        fillContent(bean, item.itemId, null);
                        bean.setMedia_content_type("audio");
                    } else if (object instanceof SearchResultInfo.Author) {
                        SearchResultInfo.Author item = (SearchResultInfo.Author) object;
                        fillContent(bean, item.authorId, null);
                        bean.setMedia_content_type("writer");
                    } else if (object instanceof SearchResultInfo.CompanyItem) {
                        SearchResultInfo.CompanyItem item = (SearchResultInfo.CompanyItem) object;
                        fillContent(bean, item.companyId, null);
                        bean.setMedia_content_type("enterprise");
                    } else if (object instanceof SearchResultInfo.Video) {
                        SearchResultInfo.Video item = (SearchResultInfo.Video) object;
                        fillContent(bean, item.itemId, null);
                        bean.setMedia_content_type("video");
                    } else if (object instanceof SearchResultInfo.Live) {
                        SearchResultInfo.Live item = (SearchResultInfo.Live) object;
                        fillContent(bean, item.itemId, null);
                        bean.setMedia_content_type("live");
                    } else if (object instanceof SearchResultInfo.Topic) {
                        SearchResultInfo.Topic item = (SearchResultInfo.Topic) object;
                        fillContent(bean, item.itemId, null);
                        bean.setMedia_content_type("topic");
                    } else if (object instanceof SearchResultInfo.Discussion) {
                        SearchResultInfo.Discussion item = (SearchResultInfo.Discussion) object;
                        fillContent(bean, item.itemId, null);
                        bean.setMedia_content_type("discussion");
                    } else if (object instanceof SearchResultInfo.ProjectItem) {
                        SearchResultInfo.ProjectItem item = (SearchResultInfo.ProjectItem) object;
                        fillContent(bean, item.itemId, item.route);
                        bean.setMedia_content_type("otherH5");
                    }
                    SensorTracker.mediaExposure(bean);
                } else if (object instanceof LiveNoticeListInfo) {// 直播预告列表
                    // Upcoming-live entries are always sent under the live column as
                    // page_live_prepstart, with live content.
                    bean = newBean(TYPE_FEATURE_LIVE, className, tabLabel);
                    LiveNoticeListInfo item = (LiveNoticeListInfo) object;
                    bean.setMedia_position_type("page_live_prepstart");
                    bean.setMedia_index_number(item.index_position);
                    bean.setMedia_content_type("live");
                    fillContent(bean, item.widgetId + "", item.route);
                    SensorTracker.mediaExposure(bean);
                } else if (object instanceof HotBestInfo) {
                    // Selected hot entries map their content type from itemType, so an unknown
                    // itemType sends an empty content type instead of being skipped.
                    bean = newBean(TYPE_FEATURE_NEWS, className, tabLabel);
                    HotBestInfo item = (HotBestInfo) object;
                    bean.setMedia_position_type("selected_hot");
                    bean.setMedia_index_number(item.index_position);
                    bean.setMedia_content_type(getFromItemType(item.itemType));
                    fillContent(bean, item.itemId + "", item.route);
                    SensorTracker.mediaExposure(bean);
                } else if (object instanceof LiveColumnItemList) { // 精选直播
                    LiveColumnItemList module = (LiveColumnItemList) object;
                    // Uses the same columnType mapping as the LiveColumnItemList case inside rows.
                    bean = newBean(TYPE_FEATURE_LIVE, className, tabLabel);
                    String positionType = "live_col_hot";
                    String contentType = "live";
                    if (module.columnType == 1) {
                        positionType = "live_col_column";
                        contentType = "live";
                    } else if (module.columnType == 0) {
                        positionType = "live_col_theme";
                        contentType = "live";
                    } else {
                        contentType = "live_column";
                    }
                    bean.setMedia_position_type(positionType);
                    bean.setMedia_content_type(contentType);
                    bean.setMedia_index_number(module.index_position);
                    fillContent(bean, module.itemId, module.route);
                    SensorTracker.mediaExposure(bean);
                } else if (object instanceof ItemList) {    // 精选直播-精彩回顾
                    ItemList module = (ItemList) object;
                    // Top-level ItemList elements are treated as live replays, whereas ItemList
                    // sub-items inside a row go to doHotMomentsSensor instead.
                    bean = newBean(TYPE_FEATURE_LIVE, className, tabLabel);
                    String positionType = "live_glowing_review";

                    bean.setMedia_position_type(positionType);
                    bean.setMedia_index_number(module.index_position);
                    bean.setMedia_content_type("live");
                    fillContent(bean, module.itemId, module.route);
                    SensorTracker.mediaExposure(bean);
                } else if (object instanceof DynamicModuleListInfo) { // 发现 模块
                    DynamicModuleListInfo item = (DynamicModuleListInfo) object;
                    // newsList takes priority: recomRingList is reported only when newsList is
                    // empty. News items always use the discover column, the DynamicFragment event
                    // value and no tab label, whatever className this call had.
                    if (item.moduleDetail != null) {
                        if (StringUtils.notEmpty(item.moduleDetail.newsList)) {
                            for (ItemList itemList : item.moduleDetail.newsList) {
                                bean = newBean(TYPE_FEATURE_FOUND, DynamicFragment.class.getSimpleName(), null);
                                bean.setMedia_position_type("morning_and_evening_news");
                                bean.setMedia_index_number(itemList.index_position);
                                bean.setMedia_content_id(itemList.itemId);
                                bean.setMedia_content_type("article");
                                SensorTracker.mediaExposure(bean);
                            }
                        } else if (StringUtils.notEmpty(item.moduleDetail.recomRingList)) {
                            for (ItemList itemList : item.moduleDetail.recomRingList) {
                                doHotMomentsSensor(className, tabLabel, itemList);
                            }
                        }
                    }
                }
            }
            // Clearing consumes the caller's list after every element has been visited. An
            // exception in the loop skips this step and leaves the list as it was, with the trace
            // printed by the catch.
            list.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completes a bean prepared by the caller and sends it as a banner event. If the bean already
     * has an index, the banner's own position is appended after a dash, so index 3 with banner
     * position 2 gives 3-2; otherwise the banner position alone is used. The content type is set
     * again from the bean's own value, so it keeps what the caller put there. Null arguments
     * return at once, and exceptions are swallowed.
     */
    public static void doBannerSensor(BannerInfo info, MediaEventBuilder bean) {
        if (info == null || bean == null) {
            return;
        }
        try {
            fillContent(bean, info.itemId, info.route);
            bean.setMedia_position_type("banner");
            if (StringUtils.notEmpty(bean.mediaIndexNumber)) {
                bean.setMedia_index_number(bean.mediaIndexNumber + "-" + info.index_position);
            } else {
                bean.setMedia_index_number(info.index_position);
            }
            bean.setMedia_content_type(bean.mediaContentType);
            SensorTracker.mediaExposure(bean);
        } catch (Exception ignored) {
        }
    }

    /**
     * Creates a bean with the column name for type and an event value chosen from the page class
     * name. An empty className returns null, and a class name outside this chain leaves the event
     * value unset. Only the common home tab and the topic-tag pages use tabLabel: the home tab as
     * its event value, the topic-tag pages as the value name under the fixed 话题标签页 event value.
     */
    private static MediaEventBuilder newBean(int type, String className, String tabLabel) {
        MediaEventBuilder bean = null;
        if (StringUtils.notEmpty(className)) {
            bean = MediaEventBuilder.ofBean();
            bean.setMedia_columnname_type(pageNameOf(type));
            //类型为首页
            if (className.equals(HomeRecommendFragment.class.getSimpleName())) {
                bean.setMedia_event_value("推荐");
            } else if (className.equals(HomeFollowFragment.class.getSimpleName())) {
                bean.setMedia_event_value("关注");
            } else if (className.equals(HomeCommonFragment.class.getSimpleName())) {
                bean.setMedia_event_value(tabLabel);
            } else if (className.equals(VideoFragment.class.getSimpleName())) {
                bean.setMedia_event_value("视频");
            } else if (className.equals(AudioFragment.class.getSimpleName())) {
                bean.setMedia_event_value("音频");
            } else if (className.equals(FlashFragment.class.getSimpleName())) {
                bean.setMedia_event_value("快讯");
            } else if (className.equals(SearchResultAllFragment.class.getSimpleName())) {
                bean.setMedia_event_value("搜索_综合");
            } else if (className.equals(LiveFragment.class.getSimpleName())) {
                bean.setMedia_event_value("直播");
            } else if (className.equals(DynamicFragment.class.getSimpleName())) {
                bean.setMedia_event_value("发现");
            } else if (className.equals(AuviSelectedFragment.class.getSimpleName())) {
                bean.setMedia_event_value("精选");
            } else if (className.equals(HotFragment.class.getSimpleName())) {
                bean.setMedia_event_value("热榜");
            } else if (className.equals(CircleDetailListFragment.class.getSimpleName())) {
                bean.setMedia_event_value("圈子详情页");
            } else if (className.equals(TopicTagListFragment.class.getSimpleName()) ||
                       className.equals(TopicTagComprehensiveListFragment.class.getSimpleName()) ||
                       className.equals(TopicTagVideoListFragment.class.getSimpleName())) {
                bean.setMedia_event_value("话题标签页");
                bean.setMedia_value_name(tabLabel);
            }
        }
        return bean;
    }

    /**
     * Unwraps each CommonItem into its payload object in a new list, so the list that doSensor
     * later clears is this copy. If a failure happens part-way, it is printed and the items
     * collected so far are returned.
     */
    private static List extractObjects(List<CommonItem> commonItems) {
        List resultList = new ArrayList();
        try {
            if (StringUtils.notEmpty(commonItems)) {
                for (CommonItem item : commonItems) {
                    resultList.add(item.object);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * 指定停止滑动曝光
     */
    public static void sensorNoScroll(int type, RecyclerView recyclerView, LinearLayoutManager layoutManager,
                                      String tabName, String tabLabel, BaseRefreshLoadMoreAdapter adapter,
                                      MediaEventBuilder eventBean) {
        // Nothing happens while the list is still scrolling, or when the recycler view, layout
        // manager or adapter is missing, so exposures are counted only for items at rest.
        if (recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE &&
            layoutManager != null && adapter != null) {
            try {
                // An empty tabName ends the pass before setTabName runs, so the shared fields keep
                // their previous values.
                if (!StringUtils.notEmpty(tabName)) {
                    return;
                }
                setTabName(tabName, tabLabel);
                List list = adapter.getList();
                // The adapter's list is copied because the sub-list views below and doSensor both
                // remove items; those removals land in this copy rather than in the data the
                // adapter displays.
                List cloneList = new ArrayList();
                cloneList.addAll(list);
                // These positions include partly visible items, not just fully visible ones.
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                // The window must lie inside the copy: a negative first position, which
                // RecyclerView returns when it has no position, or a last position past the end
                // ends the pass. For example, first 2 and last 5 on a list of 10 take indices 2 to
                // 5, which is four items.
                if (!StringUtils.notEmpty(cloneList) ||
                    lastVisiblePosition + 1 > cloneList.size() ||
                    firstVisiblePosition < 0) {
                    return;
                }
                List subList;
                subList = cloneList.subList(firstVisiblePosition, lastVisiblePosition + 1);
                //处理banner
                if (subList.get(0) instanceof CommonItem) {
                    // For lists of CommonItem wrappers, the first visible wrapper is checked
                    // against each tab's banner pairing.
                    CommonItem commonItem = (CommonItem) subList.get(0);
                    // When the head item's type and tabName match one of the four pairings, the
                    // adapter's current holder reports its own banner if it implements
                    // BannerExposureListener. The head is then dropped from the window so that
                    // doSensor does not report it as well.
                    if ((commonItem.type == -200003 && HomeRecommendFragment.class.getSimpleName()
                                .equals(tabName)) ||
                        (commonItem.type == -200003 && HomeCommonFragment.class.getSimpleName()
                            .equals(tabName)) ||
                        (commonItem.type == 0 && LiveFragment.class.getSimpleName().equals(tabName)) ||
                        (commonItem.type == 0 && AudioFragment.class.getSimpleName()
                            .equals(tabName))) {
                        if (adapter.currentHolder instanceof BannerExposureListener) {
                            ((BannerExposureListener) adapter.currentHolder).exposureSingleBanner();
                        }
                        subList = subList.subList(1, subList.size());
                    }
                    // On the discover bottom tab, wrappers of type 2 are removed before reporting;
                    // iterator.remove writes through the sub-list view into the copied list.
                    if ("page_discover".equals(KrApplication.currentSCButtomNav)) {
                        Iterator iterator = subList.iterator();
                        while (iterator.hasNext()) {
                            if (((CommonItem) iterator.next()).type == 2) {
                                iterator.remove();
                            }
                        }
                    }
                    // Wrappers are unwrapped to their payloads before dispatch, and the tab's own
                    // class name decides the event value.
                    doSensor(type, extractObjects(subList), tabName, tabLabel, eventBean);
                } else if (subList.get(0) instanceof FeedNewsUpdateInfo) {
                    // Unwrapped lists are recognised by their first element. Newsflash and video
                    // lists are reported under fixed class names, feed lists keep tabName, and any
                    // other first element sends nothing.
                    doSensor(type, subList, FlashFragment.class.getSimpleName(), tabLabel, eventBean);
                } else if (subList.get(0) instanceof FeedVideoInfo) {
                    doSensor(type, subList, VideoFragment.class.getSimpleName(), tabLabel, eventBean);
                } else if (subList.get(0) instanceof FeedFlowInfo) {
                    doSensor(type, subList, tabName, tabLabel, eventBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An id is preferred as the content id; an empty id, or the values 0 and -1, fall back to the
     * route as the content url, so id 0 with route r sends url r. A null bean is ignored.
     */
    private static void fillContent(MediaEventBuilder bean, String id, String route) {
        if (bean != null) {
            if (StringUtils.notEmpty(id) && !"0".equals(id) && !"-1".equals(id)) {
                bean.setMedia_content_id(id);
            } else {
                bean.setMedia_content_url(route);
            }
        }
    }

    /**
     * Reports a circle entry under the discover column whatever page it was seen on, as
     * hot_momentsring with an id or a route. The bean comes from newBean, and every caller is
     * inside doSensor after its className check.
     */
    private static void doHotMomentsSensor(String className, String tabLabel, ItemList module) {
        MediaEventBuilder bean = newBean(TYPE_FEATURE_FOUND, className, tabLabel);
        bean.setMedia_position_type("hot_momentsring");
        bean.setMedia_index_number(module.index_position);
        bean.setMedia_content_type("momentsring");
        fillContent(bean, module.itemId, module.route);
        SensorTracker.mediaExposure(bean);
    }

    /**
     * 页名称
     */
    private static String pageNameOf(int type) {
        // Maps the feature type to a column name; 4 is the hot-list page, and any other value,
        // including the 0 used for topic-tag search items, gives null.
        switch (type) {
            case TYPE_FEATURE_NEWS:
                return "page_home";
            case TYPE_FEATURE_LIVE:
                return "page_live";
            case TYPE_FEATURE_FOUND:
                return "page_discover";
            case TYPE_SEARCH:
                return "page_search_result";
            case 4:
                return "page_hot";
            default:
                return null;
        }
    }

    /**
     * Feed流文章类型
     */
    public static String getFromItemType(int itemType) {
        // Unknown item types map to an empty string rather than null, so callers that test for
        // null still send those events; 3000 and 4000 both map to audiocolumn.
        switch (itemType) {
            case 1:
                return "exLink";
            case 10:
                return "article";
            case 20:
                return "flashnews";
            case 30:
                return "discussion";
            case 60:
                return "video";
            case 100:
                return "live";
            case 3000:
            case 4000:
                return "audiocolumn";
            case 5000:
                return "topic";
            default:
                return "";
        }
    }

    /**
     * 上报类型
     */
    public static String getFromTemplateType(int templateType) {
        // Unmapped template types return null, which the feed fallback uses to drop the event,
        // while 147 returns an empty string and is still sent. Several template types share a
        // label; for example, 102, 105 and 109 all give video.
        switch (templateType) {
            case 101:
            case 106:
            case 107:
                return "article";
            case 103:
            case 118:
                return "audio";
            case 102:
            case 105:
            case 109:
            case 110:
            case 144:
            case 145:
            case 156:
            case 157:
                return "video";
            case 112:
            case 114:
                return "topic";
            case 111:
            case 127:
                return "live";
            case 113:
            case 119:
            case 120:
                return "discussion";
            case 147:
                return "";
            case 108:
                return "flashnews";
            case 141:
            case 142:
                return "moments";
            default:
                return null;
        }
    }

    /**
     * Gives the operation slot kind for a recommendation template: 114 and 171 share topic_column,
     * 116 and 172 share theme_column, 118 and 163 share audio_column, and other values give null.
     */
    public static String getRecomOprationPositionType(int templateType) {
        switch (templateType) {
            case 114:
                return "topic_column";
            case 115:
                return "live_column";
            case 171:
                return "topic_column";
            case 162:
                return "article_column";
            case 163:
            case 118:
                return "audio_column";
            case 117:
                return "kaike_column";
            case 116:
            case 172:
                return "theme_column";
            case 168:
                return "exLink";
            default:
                return null;
        }
    }

    /**
     * 上报类型
     */
    public static String getSubItemContentType(int type) {
        // Maps a widget type to a content type for widgets outside the selected audio/video page;
        // 50 and 500000 both give audio, and unmapped types give null.
        switch (type) {
            case 10:
                return "article";
            case 50:
                return "audio";
            case 60:
                return "video";
            case 100:
                return "live";
            case 500000:
                return "audio";
            default:
                return null;
        }
    }
}
