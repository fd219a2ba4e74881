/*
 * Resolves Android data-binding requests for this package's twenty-one layouts by turning a layout
 * resource id into a binding object, a view tag into a layout resource id, and a numeric
 * binding-property id into its property name. A resource id first passes through
 * INTERNAL_LAYOUT_ID_LOOKUP, which converts it into a compact local number from 1 to 21.
 * getDataBinder switches on that number, checks that the root view's tag equals the expected tag
 * string, and constructs the matching binding class. getLayoutId goes the opposite way through
 * InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. The three tables are static,
 * filled in static initializers and only read by the methods here.
 */
package com.bytedance.live.sdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.live.sdk.databinding.TvuCommentChattingBindingImpl;
import com.bytedance.live.sdk.databinding.TvuCommentHotCommentBindingImpl;
import com.bytedance.live.sdk.databinding.TvuCommentLayoutBindingImpl;
import com.bytedance.live.sdk.databinding.TvuCommentRichTextBindingImpl;
import com.bytedance.live.sdk.databinding.TvuErrorPageBindingImpl;
import com.bytedance.live.sdk.databinding.TvuExpendedTopCommentBindingImpl;
import com.bytedance.live.sdk.databinding.TvuImageViewAdBindingImpl;
import com.bytedance.live.sdk.databinding.TvuInputNicknameDialogBindingImpl;
import com.bytedance.live.sdk.databinding.TvuLivePlayerLayoutBindingImpl;
import com.bytedance.live.sdk.databinding.TvuMenuNameViewBindingImpl;
import com.bytedance.live.sdk.databinding.TvuPlayerControlBarBindingImpl;
import com.bytedance.live.sdk.databinding.TvuPlayerErrorViewBindingImpl;
import com.bytedance.live.sdk.databinding.TvuPlayerLayoutBindingImpl;
import com.bytedance.live.sdk.databinding.TvuPlayerNetworkChangeLayoutBindingImpl;
import com.bytedance.live.sdk.databinding.TvuPlayerReplayLayoutBindingImpl;
import com.bytedance.live.sdk.databinding.TvuPlayerSimpleControlBarBindingImpl;
import com.bytedance.live.sdk.databinding.TvuSettingResolutionDialogPortraitBindingImpl;
import com.bytedance.live.sdk.databinding.TvuSettingSpeedDialogLandscapeBindingImpl;
import com.bytedance.live.sdk.databinding.TvuSettingSpeedDialogPortraitBindingImpl;
import com.bytedance.live.sdk.databinding.TvuSingleCommentBindingImpl;
import com.bytedance.live.sdk.databinding.TvuSingleHotCommentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the AndroidX DataBinderMapper so the data-binding runtime can ask it for bindings,
 * layout ids and property names; beyond its own tables it reports the base-adapters mapper through
 * collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for an absent key, and
     * getDataBinder treats a result above 0 as meaning the layout belongs to this mapper. Each
     * constant is used twice, as a value in INTERNAL_LAYOUT_ID_LOOKUP and as a case label in the
     * switch, so a new layout needs a new unique number in both places.
     */
    private static final int LAYOUT_TVUCOMMENTCHATTING = 1;

    private static final int LAYOUT_TVUCOMMENTHOTCOMMENT = 2;

    private static final int LAYOUT_TVUCOMMENTLAYOUT = 3;

    private static final int LAYOUT_TVUCOMMENTRICHTEXT = 4;

    private static final int LAYOUT_TVUERRORPAGE = 5;

    private static final int LAYOUT_TVUEXPENDEDTOPCOMMENT = 6;

    private static final int LAYOUT_TVUIMAGEVIEWAD = 7;

    private static final int LAYOUT_TVUINPUTNICKNAMEDIALOG = 8;

    private static final int LAYOUT_TVULIVEPLAYERLAYOUT = 9;

    private static final int LAYOUT_TVUMENUNAMEVIEW = 10;

    private static final int LAYOUT_TVUPLAYERCONTROLBAR = 11;

    private static final int LAYOUT_TVUPLAYERERRORVIEW = 12;

    private static final int LAYOUT_TVUPLAYERLAYOUT = 13;

    private static final int LAYOUT_TVUPLAYERNETWORKCHANGELAYOUT = 14;

    private static final int LAYOUT_TVUPLAYERREPLAYLAYOUT = 15;

    private static final int LAYOUT_TVUPLAYERSIMPLECONTROLBAR = 16;

    private static final int LAYOUT_TVUSETTINGRESOLUTIONDIALOGPORTRAIT = 17;

    private static final int LAYOUT_TVUSETTINGSPEEDDIALOGLANDSCAPE = 18;

    private static final int LAYOUT_TVUSETTINGSPEEDDIALOGPORTRAIT = 19;

    private static final int LAYOUT_TVUSINGLECOMMENT = 20;

    /**
     * The highest local number, 21, equals the count of entries in INTERNAL_LAYOUT_ID_LOOKUP and
     * in InnerLayoutIdLookup, which is also the capacity both tables are created with.
     */
    private static final int LAYOUT_TVUSINGLEHOTCOMMENT = 21;

    /**
     * Keys are R.layout resource ids and values are the local numbers above; the initial capacity
     * of 21 fits the 21 puts in the static block.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

    static {
        // The static block runs once, when the class is initialized, so the table is full before
        // any getDataBinder call can read it. Each resource id appears once; a duplicate key would
        // overwrite the earlier local number and leave that layout unreachable in the switch.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tvu_comment_chatting, LAYOUT_TVUCOMMENTCHATTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tvu_comment_hot_comment, LAYOUT_TVUCOMMENTHOTCOMMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tvu_comment_layout, LAYOUT_TVUCOMMENTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tvu_comment_rich_text, LAYOUT_TVUCOMMENTRICHTEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tvu_error_page, LAYOUT_TVUERRORPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tvu_expended_top_comment, LAYOUT_TVUEXPENDEDTOPCOMMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tvu_image_view_ad, LAYOUT_TVUIMAGEVIEWAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tvu_input_nickname_dialog, LAYOUT_TVUINPUTNICKNAMEDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tvu_live_player_layout, LAYOUT_TVULIVEPLAYERLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tvu_menu_name_view, LAYOUT_TVUMENUNAMEVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tvu_player_control_bar, LAYOUT_TVUPLAYERCONTROLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tvu_player_error_view, LAYOUT_TVUPLAYERERRORVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tvu_player_layout, LAYOUT_TVUPLAYERLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tvu_player_network_change_layout, LAYOUT_TVUPLAYERNETWORKCHANGELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tvu_player_replay_layout, LAYOUT_TVUPLAYERREPLAYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tvu_player_simple_control_bar, LAYOUT_TVUPLAYERSIMPLECONTROLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tvu_setting_resolution_dialog_portrait, LAYOUT_TVUSETTINGRESOLUTIONDIALOGPORTRAIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tvu_setting_speed_dialog_landscape, LAYOUT_TVUSETTINGSPEEDDIALOGLANDSCAPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tvu_setting_speed_dialog_portrait, LAYOUT_TVUSETTINGSPEEDDIALOGPORTRAIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tvu_single_comment, LAYOUT_TVUSINGLECOMMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tvu_single_hot_comment, LAYOUT_TVUSINGLEHOTCOMMENT);
    }

    /**
     * Builds the binding for a single inflated root view. It returns a new binding instance when
     * layoutId is one of this mapper's layouts and the tag matches, and null when layoutId is
     * unknown here. It throws when the view is untagged or carries a different tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: for R.layout.tvu_error_page the lookup yields 5 (LAYOUT_TVUERRORPAGE); for a
        // resource id that was never put in the table it yields the default 0.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // The tag is read only for known layouts, so the null return for foreign layout ids never
        // touches the view.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // An untagged view fails here with a plain RuntimeException before the switch, so the
            // per-case IllegalArgumentException messages only cover views whose tag is present but
            // different.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case has the same shape: compare the tag with one fixed string and construct
            // one binding class, otherwise throw IllegalArgumentException naming the layout and
            // the received tag. Each case either returns or throws, so no case falls through to
            // the next.
            switch (localizedLayoutId) {
                case LAYOUT_TVUCOMMENTCHATTING: {
                    // Calling equals on the literal compares by value, so a tag that is not an
                    // equal String, such as an Integer, fails the match and reaches the exception
                    // below rather than a cast error.
                    if ("layout/tvu_comment_chatting_0".equals(tag)) {
                        return new TvuCommentChattingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tvu_comment_chatting is invalid. Received: " + tag);
                }
                case  LAYOUT_TVUCOMMENTHOTCOMMENT: {
                    if ("layout/tvu_comment_hot_comment_0".equals(tag)) {
                        return new TvuCommentHotCommentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tvu_comment_hot_comment is invalid. Received: " + tag);
                }
                case  LAYOUT_TVUCOMMENTLAYOUT: {
                    if ("layout/tvu_comment_layout_0".equals(tag)) {
                        return new TvuCommentLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tvu_comment_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_TVUCOMMENTRICHTEXT: {
                    if ("layout/tvu_comment_rich_text_0".equals(tag)) {
                        return new TvuCommentRichTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tvu_comment_rich_text is invalid. Received: " + tag);
                }
                // Worked path: layoutId R.layout.tvu_error_page gives 5, the view tag
                // "layout/tvu_error_page_0" matches, and a TvuErrorPageBindingImpl built from the
                // component and that view is returned. The tag "layout/tvu_player_layout_0" on the
                // same layout id throws instead.
                case  LAYOUT_TVUERRORPAGE: {
                    if ("layout/tvu_error_page_0".equals(tag)) {
                        return new TvuErrorPageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tvu_error_page is invalid. Received: " + tag);
                }
                case  LAYOUT_TVUEXPENDEDTOPCOMMENT: {
                    if ("layout/tvu_expended_top_comment_0".equals(tag)) {
                        return new TvuExpendedTopCommentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tvu_expended_top_comment is invalid. Received: " + tag);
                }
                case  LAYOUT_TVUIMAGEVIEWAD: {
                    if ("layout/tvu_image_view_ad_0".equals(tag)) {
                        return new TvuImageViewAdBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tvu_image_view_ad is invalid. Received: " + tag);
                }
                case  LAYOUT_TVUINPUTNICKNAMEDIALOG: {
                    if ("layout/tvu_input_nickname_dialog_0".equals(tag)) {
                        return new TvuInputNicknameDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tvu_input_nickname_dialog is invalid. Received: " + tag);
                }
                // The player, control-bar and setting cases below follow the same rule. Each tag
                // string must equal the key stored for the same layout in InnerLayoutIdLookup, or
                // getLayoutId and getDataBinder disagree about a view.
                case  LAYOUT_TVULIVEPLAYERLAYOUT: {
                    if ("layout/tvu_live_player_layout_0".equals(tag)) {
                        return new TvuLivePlayerLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tvu_live_player_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_TVUMENUNAMEVIEW: {
                    if ("layout/tvu_menu_name_view_0".equals(tag)) {
                        return new TvuMenuNameViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tvu_menu_name_view is invalid. Received: " + tag);
                }
                case  LAYOUT_TVUPLAYERCONTROLBAR: {
                    if ("layout/tvu_player_control_bar_0".equals(tag)) {
                        return new TvuPlayerControlBarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tvu_player_control_bar is invalid. Received: " + tag);
                }
                case  LAYOUT_TVUPLAYERERRORVIEW: {
                    if ("layout/tvu_player_error_view_0".equals(tag)) {
                        return new TvuPlayerErrorViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tvu_player_error_view is invalid. Received: " + tag);
                }
                case  LAYOUT_TVUPLAYERLAYOUT: {
                    if ("layout/tvu_player_layout_0".equals(tag)) {
                        return new TvuPlayerLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tvu_player_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_TVUPLAYERNETWORKCHANGELAYOUT: {
                    if ("layout/tvu_player_network_change_layout_0".equals(tag)) {
                        return new TvuPlayerNetworkChangeLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tvu_player_network_change_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_TVUPLAYERREPLAYLAYOUT: {
                    if ("layout/tvu_player_replay_layout_0".equals(tag)) {
                        return new TvuPlayerReplayLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tvu_player_replay_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_TVUPLAYERSIMPLECONTROLBAR: {
                    if ("layout/tvu_player_simple_control_bar_0".equals(tag)) {
                        return new TvuPlayerSimpleControlBarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tvu_player_simple_control_bar is invalid. Received: " + tag);
                }
                // The resolution dialog has only a portrait entry, while the speed dialog has
                // separate portrait and landscape layout ids, local numbers and tags, so each
                // orientation resolves to its own binding class.
                case  LAYOUT_TVUSETTINGRESOLUTIONDIALOGPORTRAIT: {
                    if ("layout/tvu_setting_resolution_dialog_portrait_0".equals(tag)) {
                        return new TvuSettingResolutionDialogPortraitBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tvu_setting_resolution_dialog_portrait is invalid. Received: " + tag);
                }
                case  LAYOUT_TVUSETTINGSPEEDDIALOGLANDSCAPE: {
                    if ("layout/tvu_setting_speed_dialog_landscape_0".equals(tag)) {
                        return new TvuSettingSpeedDialogLandscapeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tvu_setting_speed_dialog_landscape is invalid. Received: " + tag);
                }
                case  LAYOUT_TVUSETTINGSPEEDDIALOGPORTRAIT: {
                    if ("layout/tvu_setting_speed_dialog_portrait_0".equals(tag)) {
                        return new TvuSettingSpeedDialogPortraitBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tvu_setting_speed_dialog_portrait is invalid. Received: " + tag);
                }
                case  LAYOUT_TVUSINGLECOMMENT: {
                    if ("layout/tvu_single_comment_0".equals(tag)) {
                        return new TvuSingleCommentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tvu_single_comment is invalid. Received: " + tag);
                }
                // Last case, local number 21. A positive local number without a case label would
                // skip the switch and reach return null.
                case  LAYOUT_TVUSINGLEHOTCOMMENT: {
                    if ("layout/tvu_single_hot_comment_0".equals(tag)) {
                        return new TvuSingleHotCommentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tvu_single_hot_comment is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, because every matching
        // case returns or throws.
        return null;
    }

    /**
     * Multi-root variant. It returns null for a null or empty array. For one of this mapper's
     * layouts it throws if the first view has no tag. On every other path it also returns null,
     * since this mapper registers no layout that builds a binding from several views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The null and length checks come first, so views[0] below is never read from an empty
        // array.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only views[0] is inspected; the rest of the array is not read.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Maps a tag string back to its R.layout id through InnerLayoutIdLookup. It answers 0 for a
     * null tag or a tag not in the table, the same "not found" value that SparseIntArray gives
     * getDataBinder.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The map holds Integer objects, so a miss comes back as null and is turned into 0 on the
        // next line instead of failing on unboxing.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Turns a binding-property id into its name through InnerBrLookup. An id outside 0..147 yields
     * null because SparseArray.get returns null for a missing key.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Example: localId 49 gives "isPlaying", and 0 gives "_all".
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Lists the other mappers this one depends on. Here there is exactly one, a new instance of
     * the base-adapters mapper from the AndroidX data-binding library, so its layouts and property
     * ids can be resolved alongside these.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single add below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holds the table from numeric id to name for binding properties. As a nested static class,
     * its initializer runs on first access to sKeys, which is the first convertBrIdToString call,
     * not when the outer class loads.
     */
    private static class InnerBrLookup {
        /**
         * Capacity 148 covers the keys 0 through 147 put below, one name per key. SparseArray
         * grows past it if more are added, so the number is only a starting size.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(148);

        static {
            // Keys run consecutively from 0 with no gaps, and each name is stored once, so
            // convertBrIdToString finds a name for every id from 0 to 147.
            sKeys.put(0, "_all");
            sKeys.put(1, "announcement");
            sKeys.put(2, "announcementEnable");
            sKeys.put(3, "backgroundColor");
            sKeys.put(4, "buffering");
            sKeys.put(5, "centerAdStrokeColor");
            sKeys.put(6, "chattingIdx");
            sKeys.put(7, "colorThemeIndex");
            sKeys.put(8, "commentConfig");
            sKeys.put(9, "commentContentFontColor");
            sKeys.put(10, "commentContentFontSize");
            sKeys.put(11, "commentContentFontStyle");
            sKeys.put(12, "commentIntervalFontSize");
            sKeys.put(13, "commentIntervalFontStyle");
            sKeys.put(14, "commentIntervalTip");
            sKeys.put(15, "commentModel");
            sKeys.put(16, "commentNicknameFontColor");
            sKeys.put(17, "commentNicknameFontSize");
            sKeys.put(18, "commentNicknameFontStyle");
            sKeys.put(19, "commentNotThumbedIcon");
            sKeys.put(20, "commentThumbedIcon");
            sKeys.put(21, "commonCommentModel");
            sKeys.put(22, "content");
            sKeys.put(23, "controlBarVisible");
            sKeys.put(24, "coverImageShow");
            sKeys.put(25, "coverImageUrl");
            sKeys.put(26, "currentPageIdx");
            sKeys.put(27, "currentTime");
            sKeys.put(28, "customSettings");
            sKeys.put(29, "duration");
            sKeys.put(30, "editTextMarginBottom");
            sKeys.put(31, "editViewListener");
            sKeys.put(32, "errorIcon");
            sKeys.put(33, "errorModel");
            sKeys.put(34, "errorText");
            sKeys.put(35, "eventBus");
            sKeys.put(36, "exitRoomIcon");
            sKeys.put(37, "fontColor");
            sKeys.put(38, "fullScreen");
            sKeys.put(39, "fullScreenIcon");
            sKeys.put(40, "headerImageEnable");
            sKeys.put(41, "headerImageUrl");
            sKeys.put(42, "hintText");
            sKeys.put(43, "hostCommentColor");
            sKeys.put(44, "hostTagFontColor");
            sKeys.put(45, "hostTagFontSize");
            sKeys.put(46, "hostTagFontStyle");
            sKeys.put(47, "hotListEnabled");
            sKeys.put(48, "image");
            // This is the pair behind the worked example in convertBrIdToString: id 49 resolves to
            // "isPlaying".
            sKeys.put(49, "isPlaying");
            sKeys.put(50, "isPresenter");
            sKeys.put(51, "lightTheme");
            sKeys.put(52, "likeNum");
            sKeys.put(53, "liveRefreshButtonAtRight");
            sKeys.put(54, "liveRefreshIcon");
            sKeys.put(55, "menuFlowingTagColor");
            sKeys.put(56, "menuFontColor");
            sKeys.put(57, "menuFontSize");
            sKeys.put(58, "menuFontStyle");
            sKeys.put(59, "menuNames");
            sKeys.put(60, "menuPagerModel");
            sKeys.put(61, "menuTabFontSize");
            sKeys.put(62, "menuTabFontStyle");
            sKeys.put(63, "mobileBackImage");
            sKeys.put(64, "mobileBackImageEnable");
            sKeys.put(65, "name");
            sKeys.put(66, "networkError");
            sKeys.put(67, "newCommentsCount");
            sKeys.put(68, "nickname");
            sKeys.put(69, "nicknameDialogButtonColor");
            sKeys.put(70, "nicknameDialogButtonTextFontColor");
            sKeys.put(71, "nicknameDialogButtonTextFontSize");
            sKeys.put(72, "nicknameDialogButtonTextFontStyle");
            sKeys.put(73, "nicknameDialogCloseButtonIcon");
            sKeys.put(74, "nicknameDialogEditTextFontSize");
            sKeys.put(75, "nicknameDialogEditTextFontStyle");
            sKeys.put(76, "nicknameDialogHeadFontSize");
            sKeys.put(77, "nicknameDialogHeadFontStyle");
            sKeys.put(78, "nicknameDialogHintFontSize");
            sKeys.put(79, "nicknameDialogHintFontStyle");
            sKeys.put(80, "nicknameDialogHintText");
            sKeys.put(81, "noComment");
            sKeys.put(82, "noCommentIcon");
            sKeys.put(83, "noHotComment");
            sKeys.put(84, "nonWIFI");
            sKeys.put(85, "pageAdvertisementEnable");
            sKeys.put(86, "pageCenterAdModel");
            sKeys.put(87, "pageCenterAdRatio");
            sKeys.put(88, "pagerListener");
            sKeys.put(89, "peopleCountEnable");
            sKeys.put(90, "peopleCountFontSize");
            sKeys.put(91, "peopleCountFontStyle");
            sKeys.put(92, "peopleCountIcon");
            sKeys.put(93, "playOrPauseVideoBtnShow");
            sKeys.put(94, "playerModel");
            sKeys.put(95, "playerPauseIcon");
            sKeys.put(96, "playerPausedCenterIcon");
            sKeys.put(97, "playerStartIcon");
            sKeys.put(98, "playerThemeColor");
            sKeys.put(99, "playerTimeColor");
            sKeys.put(100, "previewPrompt");
            sKeys.put(101, "previewPromptEnable");
            sKeys.put(102, "progress");
            sKeys.put(103, "pullCommentCount");
            sKeys.put(104, "pullHistoryCommentTotalCount");
            sKeys.put(105, "rank");
            sKeys.put(106, "resolutionModel");
            sKeys.put(107, "resolutionModelListener");
            sKeys.put(108, "resolutionSettingVisibility");
            sKeys.put(109, "resolutions");
            sKeys.put(110, "richText");
            sKeys.put(111, "richTextModel");
            sKeys.put(112, "richTextPadding");
            sKeys.put(113, "richTexts");
            sKeys.put(114, "roomStatusTextTipCenterOffset");
            sKeys.put(115, "roomStatusTextTipFontSize");
            sKeys.put(116, "roomStatusTextTipHorizontalPadding");
            sKeys.put(117, "roomStatusTextTipRadius");
            sKeys.put(118, "roomStatusTextTipVerticalPadding");
            sKeys.put(119, "scrollListener");
            sKeys.put(120, "seekBarListener");
            sKeys.put(121, "selectedReadableResolution");
            sKeys.put(122, "selectedResolution");
            sKeys.put(123, "simpleControlBar");
            sKeys.put(124, "singleAdModel");
            sKeys.put(125, "smallScreenIcon");
            sKeys.put(126, "speedModel");
            sKeys.put(127, "speedSettingVisibility");
            sKeys.put(128, "status");
            sKeys.put(129, "thumbIcon");
            sKeys.put(130, "thumbUpEnable");
            sKeys.put(131, "thumbUpUrl");
            sKeys.put(132, "thumbed");
            sKeys.put(133, "topCommentContent");
            sKeys.put(134, "topCommentDialogCloseIcon");
            sKeys.put(135, "topCommentDialogFontSize");
            sKeys.put(136, "topCommentDialogFontStyle");
            sKeys.put(137, "topCommentFontSize");
            sKeys.put(138, "topCommentFontStyle");
            sKeys.put(139, "topCommentNickname");
            sKeys.put(140, "topCommentRowCount");
            sKeys.put(141, "topCommentTagFontColor");
            sKeys.put(142, "topCommentTagFontSize");
            sKeys.put(143, "topCommentTagFontStyle");
            sKeys.put(144, "vid");
            sKeys.put(145, "videoEnd");
            sKeys.put(146, "virtualPeopleCount");
            // Last entry, key 147, which sets the upper end of the range convertBrIdToString can
            // resolve.
            sKeys.put(147, "watermarkImageUrl");
        }
    }

    /**
     * Holds the tag-to-resource-id table read by getLayoutId. Like InnerBrLookup, it is filled on
     * first access to sKeys.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Keyed by tag string, with one entry per layout. The capacity of 21 is only a starting
         * size for the HashMap.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

        static {
            // Each key is exactly the tag string that getDataBinder compares for that layout, and
            // each value is the same R.layout id that INTERNAL_LAYOUT_ID_LOOKUP maps to a local
            // number. So getLayoutId(tag) followed by getDataBinder with that layout id ends in
            // the matching binding. The fully qualified R here is the same class as the plain R in
            // the outer static block, since this file is in that package.
            sKeys.put("layout/tvu_comment_chatting_0", com.bytedance.live.sdk.R.layout.tvu_comment_chatting);
            sKeys.put("layout/tvu_comment_hot_comment_0", com.bytedance.live.sdk.R.layout.tvu_comment_hot_comment);
            sKeys.put("layout/tvu_comment_layout_0", com.bytedance.live.sdk.R.layout.tvu_comment_layout);
            sKeys.put("layout/tvu_comment_rich_text_0", com.bytedance.live.sdk.R.layout.tvu_comment_rich_text);
            sKeys.put("layout/tvu_error_page_0", com.bytedance.live.sdk.R.layout.tvu_error_page);
            sKeys.put("layout/tvu_expended_top_comment_0", com.bytedance.live.sdk.R.layout.tvu_expended_top_comment);
            sKeys.put("layout/tvu_image_view_ad_0", com.bytedance.live.sdk.R.layout.tvu_image_view_ad);
            sKeys.put("layout/tvu_input_nickname_dialog_0", com.bytedance.live.sdk.R.layout.tvu_input_nickname_dialog);
            sKeys.put("layout/tvu_live_player_layout_0", com.bytedance.live.sdk.R.layout.tvu_live_player_layout);
            sKeys.put("layout/tvu_menu_name_view_0", com.bytedance.live.sdk.R.layout.tvu_menu_name_view);
            sKeys.put("layout/tvu_player_control_bar_0", com.bytedance.live.sdk.R.layout.tvu_player_control_bar);
            sKeys.put("layout/tvu_player_error_view_0", com.bytedance.live.sdk.R.layout.tvu_player_error_view);
            sKeys.put("layout/tvu_player_layout_0", com.bytedance.live.sdk.R.layout.tvu_player_layout);
            sKeys.put("layout/tvu_player_network_change_layout_0", com.bytedance.live.sdk.R.layout.tvu_player_network_change_layout);
            sKeys.put("layout/tvu_player_replay_layout_0", com.bytedance.live.sdk.R.layout.tvu_player_replay_layout);
            sKeys.put("layout/tvu_player_simple_control_bar_0", com.bytedance.live.sdk.R.layout.tvu_player_simple_control_bar);
            sKeys.put("layout/tvu_setting_resolution_dialog_portrait_0", com.bytedance.live.sdk.R.layout.tvu_setting_resolution_dialog_portrait);
            sKeys.put("layout/tvu_setting_speed_dialog_landscape_0", com.bytedance.live.sdk.R.layout.tvu_setting_speed_dialog_landscape);
            sKeys.put("layout/tvu_setting_speed_dialog_portrait_0", com.bytedance.live.sdk.R.layout.tvu_setting_speed_dialog_portrait);
            // Example: "layout/tvu_single_comment_0" gives R.layout.tvu_single_comment, which
            // INTERNAL_LAYOUT_ID_LOOKUP turns into 20, the local number whose case builds
            // TvuSingleCommentBindingImpl.
            sKeys.put("layout/tvu_single_comment_0", com.bytedance.live.sdk.R.layout.tvu_single_comment);
            // Last of the 21 entries. A layout left out of this table would still bind through
            // getDataBinder if its id is in INTERNAL_LAYOUT_ID_LOOKUP, but getLayoutId would
            // report 0 for its tag.
            sKeys.put("layout/tvu_single_hot_comment_0", com.bytedance.live.sdk.R.layout.tvu_single_hot_comment);
        }
    }
}
