/*
 * Maps data-binding ids for this module: it turns binding variable ids into names through a fixed
 * table, turns layout tags into layout ids through an empty map, and lists two further mappers to
 * consult. Both getDataBinder overloads check a view tag against requiresTagIds and then return
 * null whatever the layout id. The two lookup tables sit in nested holder classes, so each is
 * built only when it is first read.
 */
package com.ixratia.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // requiresTagIds is empty, so get falls back to 0 for every layoutId and the tag test is not
    // reached; an entry above 0 would make an untagged view throw here.
    if (requiresTagIds.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns before views[0] is read, so the tag check cannot index past
    // the end.
    if (views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked; the other views in the array are not inspected.
    if (requiresTagIds.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * Sized 0 and not filled anywhere in this class, so every lookup returns the SparseIntArray
   * default of 0; as a static field it is set when the class loads, before either method above can
   * read it.
   */
  private static final SparseIntArray requiresTagIds = new SparseIntArray(0);
  @Override
  public int getLayoutId(String tag) {
    // Null returns 0 without touching the map, the same answer given for any tag the map lacks.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    // The null test must come before unboxing, or a missing tag would throw NullPointerException;
    // with layoutIds empty, every tag yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // This read is what first loads BrIdHolder and runs its static block; ids outside 0 to 147,
    // such as 148 or -1, are absent and give null, while 0 gives "_all".
    String tmpVal = BrIdHolder.brNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added; fresh instances are created on each call, in this
    // fixed order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bytedance.live.sdk.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the id-to-name table in its own class so its 148 puts run once, on first use, under the
   * JVM's class-initialisation locking.
   */
  private static class BrIdHolder {
    /**
     * Capacity 149 only pre-sizes the storage; keys run densely from 0 to 147.
     */
    static final SparseArray<String> brNames = new SparseArray<String>(149);

    static {
      // Each id maps to one name; putting an id a second time would replace the earlier name
      // rather than add an entry.
      brNames.put(0, "_all");
      brNames.put(1, "nicknameDialogButtonTextFontColor");
      brNames.put(2, "nicknameDialogHeadFontStyle");
      brNames.put(3, "headerImageEnable");
      brNames.put(4, "roomStatusTextTipHorizontalPadding");
      brNames.put(5, "buffering");
      brNames.put(6, "thumbUpEnable");
      brNames.put(7, "selectedResolution");
      brNames.put(8, "peopleCountEnable");
      brNames.put(9, "commentNicknameFontSize");
      brNames.put(10, "likeNum");
      brNames.put(11, "vid");
      brNames.put(12, "seekBarListener");
      brNames.put(13, "hostTagFontStyle");
      brNames.put(14, "centerAdStrokeColor");
      brNames.put(15, "eventBus");
      brNames.put(16, "pageCenterAdRatio");
      brNames.put(17, "commentContentFontStyle");
      brNames.put(18, "rank");
      brNames.put(19, "hostCommentColor");
      brNames.put(20, "networkError");
      brNames.put(21, "announcement");
      brNames.put(22, "watermarkImageUrl");
      brNames.put(23, "peopleCountIcon");
      brNames.put(24, "commentThumbedIcon");
      brNames.put(25, "scrollListener");
      brNames.put(26, "roomStatusTextTipRadius");
      brNames.put(27, "previewPrompt");
      brNames.put(28, "topCommentTagFontStyle");
      brNames.put(29, "menuNames");
      brNames.put(30, "fullScreen");
      brNames.put(31, "currentTime");
      brNames.put(32, "pullHistoryCommentTotalCount");
      brNames.put(33, "colorThemeIndex");
      brNames.put(34, "menuFontSize");
      brNames.put(35, "newCommentsCount");
      brNames.put(36, "nicknameDialogHintFontSize");
      brNames.put(37, "errorIcon");
      brNames.put(38, "status");
      brNames.put(39, "nicknameDialogEditTextFontSize");
      brNames.put(40, "nicknameDialogCloseButtonIcon");
      brNames.put(41, "headerImageUrl");
      brNames.put(42, "commentNicknameFontStyle");
      brNames.put(43, "nicknameDialogHintText");
      brNames.put(44, "nicknameDialogEditTextFontStyle");
      brNames.put(45, "noHotComment");
      brNames.put(46, "hotListEnabled");
      brNames.put(47, "pullCommentCount");
      brNames.put(48, "richTexts");
      brNames.put(49, "editViewListener");
      brNames.put(50, "thumbIcon");
      brNames.put(51, "commentIntervalFontSize");
      brNames.put(52, "roomStatusTextTipCenterOffset");
      brNames.put(53, "announcementEnable");
      brNames.put(54, "selectedReadableResolution");
      brNames.put(55, "hostTagFontSize");
      brNames.put(56, "playerPauseIcon");
      brNames.put(57, "nickname");
      brNames.put(58, "commentIntervalTip");
      brNames.put(59, "roomStatusTextTipFontSize");
      brNames.put(60, "commentNotThumbedIcon");
      brNames.put(61, "topCommentFontSize");
      brNames.put(62, "backgroundColor");
      brNames.put(63, "richTextPadding");
      brNames.put(64, "commentModel");
      brNames.put(65, "menuTabFontStyle");
      brNames.put(66, "menuFontColor");
      brNames.put(67, "topCommentDialogFontSize");
      brNames.put(68, "commentNicknameFontColor");
      brNames.put(69, "chattingIdx");
      brNames.put(70, "fullScreenIcon");
      brNames.put(71, "hintText");
      brNames.put(72, "pageCenterAdModel");
      brNames.put(73, "progress");
      brNames.put(74, "liveRefreshButtonAtRight");
      brNames.put(75, "playOrPauseVideoBtnShow");
      brNames.put(76, "coverImageShow");
      brNames.put(77, "peopleCountFontSize");
      brNames.put(78, "nicknameDialogButtonTextFontSize");
      brNames.put(79, "playerStartIcon");
      brNames.put(80, "errorModel");
      brNames.put(81, "peopleCountFontStyle");
      brNames.put(82, "topCommentFontStyle");
      brNames.put(83, "simpleControlBar");
      brNames.put(84, "virtualPeopleCount");
      brNames.put(85, "resolutionModelListener");
      brNames.put(86, "commentConfig");
      brNames.put(87, "speedModel");
      brNames.put(88, "smallScreenIcon");
      brNames.put(89, "playerThemeColor");
      brNames.put(90, "commentContentFontColor");
      brNames.put(91, "singleAdModel");
      brNames.put(92, "richTextModel");
      brNames.put(93, "nicknameDialogButtonColor");
      brNames.put(94, "topCommentDialogCloseIcon");
      brNames.put(95, "playerTimeColor");
      brNames.put(96, "thumbed");
      brNames.put(97, "topCommentTagFontColor");
      brNames.put(98, "resolutionSettingVisibility");
      brNames.put(99, "menuPagerModel");
      brNames.put(100, "resolutionModel");
      brNames.put(101, "image");
      brNames.put(102, "topCommentContent");
      brNames.put(103, "hostTagFontColor");
      brNames.put(104, "lightTheme");
      brNames.put(105, "isPlaying");
      brNames.put(106, "currentPageIdx");
      brNames.put(107, "controlBarVisible");
      brNames.put(108, "pagerListener");
      brNames.put(109, "topCommentDialogFontStyle");
      brNames.put(110, "topCommentNickname");
      brNames.put(111, "richText");
      brNames.put(112, "menuFontStyle");
      brNames.put(113, "noComment");
      brNames.put(114, "name");
      brNames.put(115, "topCommentTagFontSize");
      brNames.put(116, "roomStatusTextTipVerticalPadding");
      brNames.put(117, "thumbUpUrl");
      brNames.put(118, "playerPausedCenterIcon");
      brNames.put(119, "mobileBackImageEnable");
      brNames.put(120, "previewPromptEnable");
      brNames.put(121, "videoEnd");
      brNames.put(122, "nicknameDialogHintFontStyle");
      brNames.put(123, "coverImageUrl");
      brNames.put(124, "resolutions");
      brNames.put(125, "speedSettingVisibility");
      brNames.put(126, "content");
      brNames.put(127, "duration");
      brNames.put(128, "isPresenter");
      brNames.put(129, "customSettings");
      brNames.put(130, "commonCommentModel");
      brNames.put(131, "exitRoomIcon");
      brNames.put(132, "commentContentFontSize");
      brNames.put(133, "liveRefreshIcon");
      brNames.put(134, "menuTabFontSize");
      brNames.put(135, "mobileBackImage");
      brNames.put(136, "nonWIFI");
      brNames.put(137, "nicknameDialogButtonTextFontStyle");
      brNames.put(138, "noCommentIcon");
      brNames.put(139, "pageAdvertisementEnable");
      brNames.put(140, "errorText");
      brNames.put(141, "topCommentRowCount");
      brNames.put(142, "editTextMarginBottom");
      brNames.put(143, "playerModel");
      brNames.put(144, "nicknameDialogHeadFontSize");
      brNames.put(145, "commentIntervalFontStyle");
      brNames.put(146, "menuFlowingTagColor");
      brNames.put(147, "fontColor");
    }
  }

  /**
   * Empty map of capacity 0 with no entries added, so getLayoutId returns 0 for every tag.
   */
  private static class LayoutIdHolder {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
