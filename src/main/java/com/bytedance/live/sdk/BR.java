/*
 * Assigns an int id to each bindable property name used with data binding. Each constant is a
 * compile-time constant, so classes that read these fields keep a copy of the number itself;
 * changing a value here affects them only after they are rebuilt. The 148 constants use every
 * number from 0 to 147 exactly once. Names are in alphabetical order, but the numbers are not, so
 * an id cannot be worked out from a name's position.
 */
package com.bytedance.live.sdk;

/**
 * Data binding property ids.
 */
public class BR {
    /**
     * Zero is the reserved id. In Android data binding, a change notified with 0 refreshes every
     * bound property of the observable rather than a single one, so no named property here uses 0.
     */
    public static final int _all = 0;

    public static final int announcement = 21;

    /**
     * Separate from announcement (21), so notifying a change to the enable flag does not
     * re-evaluate bindings that read only the announcement itself.
     */
    public static final int announcementEnable = 53;

    public static final int backgroundColor = 62;

    /**
     * Buffering (5) and isPlaying (105) have distinct ids, so the two player states can be
     * notified independently.
     */
    public static final int buffering = 5;

    public static final int centerAdStrokeColor = 14;

    public static final int chattingIdx = 69;

    public static final int colorThemeIndex = 33;

    public static final int commentConfig = 86;

    public static final int commentContentFontColor = 90;

    public static final int commentContentFontSize = 132;

    public static final int commentContentFontStyle = 17;

    public static final int commentIntervalFontSize = 51;

    public static final int commentIntervalFontStyle = 145;

    public static final int commentIntervalTip = 58;

    public static final int commentModel = 64;

    public static final int commentNicknameFontColor = 68;

    public static final int commentNicknameFontSize = 9;

    public static final int commentNicknameFontStyle = 42;

    public static final int commentNotThumbedIcon = 60;

    public static final int commentThumbedIcon = 24;

    public static final int commonCommentModel = 130;

    public static final int content = 126;

    public static final int controlBarVisible = 107;

    public static final int coverImageShow = 76;

    public static final int coverImageUrl = 123;

    public static final int currentPageIdx = 106;

    public static final int currentTime = 31;

    public static final int customSettings = 129;

    public static final int duration = 127;

    public static final int editTextMarginBottom = 142;

    public static final int editViewListener = 49;

    public static final int errorIcon = 37;

    public static final int errorModel = 80;

    public static final int errorText = 140;

    public static final int eventBus = 15;

    public static final int exitRoomIcon = 131;

    /**
     * The highest id in use. With 0 to 147 all taken, a new property added here should take 148 to
     * keep every id distinct. If two names shared an id, a notification for one would also refresh
     * bindings that read the other.
     */
    public static final int fontColor = 147;

    /**
     * The fullScreen flag (30) and the fullScreenIcon resource (70) have separate ids, so changing
     * the icon does not re-evaluate the flag's bindings, and the reverse also holds.
     */
    public static final int fullScreen = 30;

    public static final int fullScreenIcon = 70;

    public static final int headerImageEnable = 3;

    public static final int headerImageUrl = 41;

    public static final int hintText = 71;

    public static final int hostCommentColor = 19;

    public static final int hostTagFontColor = 103;

    public static final int hostTagFontSize = 55;

    public static final int hostTagFontStyle = 13;

    public static final int hotListEnabled = 46;

    public static final int image = 101;

    public static final int isPlaying = 105;

    public static final int isPresenter = 128;

    public static final int lightTheme = 104;

    public static final int likeNum = 10;

    public static final int liveRefreshButtonAtRight = 74;

    public static final int liveRefreshIcon = 133;

    public static final int menuFlowingTagColor = 146;

    public static final int menuFontColor = 66;

    public static final int menuFontSize = 34;

    public static final int menuFontStyle = 112;

    public static final int menuNames = 29;

    public static final int menuPagerModel = 99;

    public static final int menuTabFontSize = 134;

    public static final int menuTabFontStyle = 65;

    public static final int mobileBackImage = 135;

    public static final int mobileBackImageEnable = 119;

    public static final int name = 114;

    public static final int networkError = 20;

    public static final int newCommentsCount = 35;

    public static final int nickname = 57;

    public static final int nicknameDialogButtonColor = 93;

    /**
     * The lowest named id. Names ids begin at 1 because 0 is kept for _all.
     */
    public static final int nicknameDialogButtonTextFontColor = 1;

    /**
     * The font size (78), font style (137) and font colour (1) of the dialog button text each have
     * their own id, so each can be notified without refreshing the other two.
     */
    public static final int nicknameDialogButtonTextFontSize = 78;

    public static final int nicknameDialogButtonTextFontStyle = 137;

    public static final int nicknameDialogCloseButtonIcon = 40;

    public static final int nicknameDialogEditTextFontSize = 39;

    public static final int nicknameDialogEditTextFontStyle = 44;

    public static final int nicknameDialogHeadFontSize = 144;

    public static final int nicknameDialogHeadFontStyle = 2;

    public static final int nicknameDialogHintFontSize = 36;

    public static final int nicknameDialogHintFontStyle = 122;

    public static final int nicknameDialogHintText = 43;

    public static final int noComment = 113;

    public static final int noCommentIcon = 138;

    public static final int noHotComment = 45;

    public static final int nonWIFI = 136;

    public static final int pageAdvertisementEnable = 139;

    public static final int pageCenterAdModel = 72;

    public static final int pageCenterAdRatio = 16;

    public static final int pagerListener = 108;

    public static final int peopleCountEnable = 8;

    public static final int peopleCountFontSize = 77;

    public static final int peopleCountFontStyle = 81;

    public static final int peopleCountIcon = 23;

    public static final int playOrPauseVideoBtnShow = 75;

    public static final int playerModel = 143;

    public static final int playerPauseIcon = 56;

    public static final int playerPausedCenterIcon = 118;

    public static final int playerStartIcon = 79;

    public static final int playerThemeColor = 89;

    public static final int playerTimeColor = 95;

    public static final int previewPrompt = 27;

    public static final int previewPromptEnable = 120;

    public static final int progress = 73;

    public static final int pullCommentCount = 47;

    public static final int pullHistoryCommentTotalCount = 32;

    public static final int rank = 18;

    public static final int resolutionModel = 100;

    public static final int resolutionModelListener = 85;

    public static final int resolutionSettingVisibility = 98;

    /**
     * A list property (124) that is notified separately from selectedResolution (7) and
     * selectedReadableResolution (54). Replacing the list does not by itself refresh bindings that
     * show the selection.
     */
    public static final int resolutions = 124;

    public static final int richText = 111;

    public static final int richTextModel = 92;

    public static final int richTextPadding = 63;

    public static final int richTexts = 48;

    public static final int roomStatusTextTipCenterOffset = 52;

    public static final int roomStatusTextTipFontSize = 59;

    public static final int roomStatusTextTipHorizontalPadding = 4;

    public static final int roomStatusTextTipRadius = 26;

    public static final int roomStatusTextTipVerticalPadding = 116;

    public static final int scrollListener = 25;

    public static final int seekBarListener = 12;

    /**
     * The readable form of the selection has its own id (54), separate from selectedResolution
     * (7). Code that changes the selection may need to notify both ids for both sets of bindings
     * to update.
     */
    public static final int selectedReadableResolution = 54;

    public static final int selectedResolution = 7;

    public static final int simpleControlBar = 83;

    public static final int singleAdModel = 91;

    public static final int smallScreenIcon = 88;

    public static final int speedModel = 87;

    public static final int speedSettingVisibility = 125;

    public static final int status = 38;

    public static final int thumbIcon = 50;

    public static final int thumbUpEnable = 6;

    public static final int thumbUpUrl = 117;

    /**
     * The thumbed state (96) is separate from thumbIcon (50) and thumbUpUrl (117), so notifying
     * the state alone does not reload icon or URL bindings.
     */
    public static final int thumbed = 96;

    public static final int topCommentContent = 102;

    public static final int topCommentDialogCloseIcon = 94;

    public static final int topCommentDialogFontSize = 67;

    public static final int topCommentDialogFontStyle = 109;

    public static final int topCommentFontSize = 61;

    public static final int topCommentFontStyle = 82;

    public static final int topCommentNickname = 110;

    /**
     * The number of rows has its own id (141), separate from the font size (61) and font style
     * (82) ids for the same comment.
     */
    public static final int topCommentRowCount = 141;

    public static final int topCommentTagFontColor = 97;

    public static final int topCommentTagFontSize = 115;

    public static final int topCommentTagFontStyle = 28;

    public static final int vid = 11;

    public static final int videoEnd = 121;

    public static final int virtualPeopleCount = 84;

    /**
     * Like every other constant here, its value (22) is copied into classes that read it.
     * Renumbering it means rebuilding those classes, or they will keep using the old id.
     */
    public static final int watermarkImageUrl = 22;
}
