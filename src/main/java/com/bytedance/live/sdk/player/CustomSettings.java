/*
 * Holds one shared set of appearance and behavior options for a live-room player: theme colors and
 * fonts, icons, comment and top-comment styling, nickname-dialog styling, ad sizes, room-status
 * tip sizes, network prompt strings and several feature switches. The only instance is built by
 * the private constructor inside the nested Holder class and reached through Holder.mSettings, so
 * every reader and writer shares the same values. Each setter only stores its argument and each
 * getter returns the stored field unchanged, with no checking, conversion or copying. No setter
 * raises a change event, so values should be in place before the code that reads them runs.
 */
package com.bytedance.live.sdk.player;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class CustomSettings extends BaseObservable {
    /**
     * 播放器主题颜色
     **/
    @Bindable
    private int mPlayerThemeColor;

    /**
     * 播放器布局模式
     **/
    private int mPlayerLayoutMode;
    /**
     * 播放器倍速设置界面中是否自动关闭
     */
    private boolean mSpeedSettingDialogAutoClose = true;
    /**
     * 播放器清晰度设置界面中是否自动关闭
     */
    private boolean mResolutionSettingDialogAutoClose = true;
    /**
     * 自定义直播名称
     */
    private String mCustomLiveName;
    /**
     * 转场页
     */
    private Drawable mTransitionPage;
    //region 直播间标题栏
    //菜单字体
    @Bindable
    private Typeface mMenuFontStyle;
    //菜单字号
    @Bindable
    private int mMenuFontSize;
    //菜单字色
    @Bindable
    private int mMenuFontColor;
    //总人数
    @Bindable
    private Typeface mPeopleCountFontStyle;
    /**
     * Size for the total-people count text, kept next to mPeopleCountFontStyle; no range or unit
     * is enforced here, so 0 stays 0 until setPeopleCountFontSize is called.
     */
    @Bindable
    private int mPeopleCountFontSize;
    @Bindable
    private Drawable mPeopleCountIcon;
    //退出房间图标
    @Bindable
    private Drawable mExitRoomIcon;

    /**
     * 是否强制展示自动连播，默认为false
     */
    private boolean mForceShowAutoPlay;
    /**
     * 是否开启回放的自动连播器
     */
    private boolean mPlayBackAutoPlay;
    /**
     * 开启直播间音频管理
     */
    private boolean mAudioManage;
    /**
     * 是否使用简化版控制栏
     */
    @Bindable
    private boolean mSimpleControlBar;

    //endregion
    //region 评论区
    //拉取评论数量
    @Bindable
    private int mPullCommentCount;
    //历史评论拉取总数
    @Bindable
    private int mPullHistoryCommentTotalCount;
    /**
     * Padding returned by getRichTextPadding; any int is accepted, including negative values,
     * since setRichTextPadding stores its argument directly.
     */
    @Bindable
    private int mRichTextPadding;
    //评论昵称
    @Bindable
    private Typeface mCommentNicknameFontStyle;
    @Bindable
    private int mCommentNicknameFontSize;
    @Bindable
    private int mCommentNicknameFontColor;
    //评论内容
    @Bindable
    private Typeface mCommentContentFontStyle;
    @Bindable
    private int mCommentContentFontSize;
    @Bindable
    private int mCommentContentFontColor;
    //评论间隔时间
    @Bindable
    private String mCommentIntervalTip;
    @Bindable
    private Typeface mCommentIntervalFontStyle;
    @Bindable
    private int mCommentIntervalFontSize;
    //主播评论
    @Bindable
    private int mHostCommentColor;
    //主播标签
    @Bindable
    private Typeface mHostTagFontStyle;
    @Bindable
    private int mHostTagFontSize;
    @Bindable
    private int mHostTagFontColor;
    //菜单浮动标签颜色
    @Bindable
    private int mMenuFlowingTagColor;
    //无评论图
    @Bindable
    private Drawable mNoCommentIcon;
    @Bindable
    private Drawable mCommentThumbedIcon;
    @Bindable
    private Drawable mCommentNotThumbedIcon;
    @Bindable
    private Drawable mThumbIcon;
    private Drawable mCommentEditViewHintIcon;
    /**
     * A float ratio that starts at 0.0f; setPageCenterAdRatio stores any float, including 0 or
     * negative values.
     */
    @Bindable
    private float mPageCenterAdRatio;
    @Bindable
    private Drawable mPlayerStartIcon;

    //endregion
    //region 置顶评论
    //置顶评论行数
    @Bindable
    private int mTopCommentRowCount;
    //置顶评论字体
    @Bindable
    private Typeface mTopCommentFontStyle;
    @Bindable
    private int mTopCommentFontSize;
    //置顶评论弹窗
    @Bindable
    private Typeface mTopCommentDialogFontStyle;
    @Bindable
    private int mTopCommentDialogFontSize;
    //置顶评论标签
    @Bindable
    private Typeface mTopCommentTagFontStyle;
    @Bindable
    private int mTopCommentTagFontSize;
    @Bindable
    private int mTopCommentTagFontColor;
    @Bindable
    private Drawable mTopCommentDialogCloseIcon;
    private int mTopCommentDialogHeight;
    private boolean mTopCommentBackGroundHorizontalFill;
    //endregion
    //region 播放控制栏
    @Bindable
    private Drawable mPlayerPausedCenterIcon;
    @Bindable
    private Drawable mPlayerPauseIcon;
    @Bindable
    private int mPlayerTimeColor;
    private String mReplayTipText;
    @Bindable
    private Drawable mLiveRefreshIcon;
    @Bindable
    private Drawable mFullScreenIcon;
    @Bindable
    private Drawable mSmallScreenIcon;
    /**
     * Starts false; its setter and getter sit apart, at setLiveRefreshButtonAtRight and
     * isLiveRefreshButtonAtRight further down.
     */
    @Bindable
    private boolean mLiveRefreshButtonAtRight;
    //endregion
    //横向列表
    @Bindable
    private Typeface mMenuTabFontStyle;
    @Bindable
    private int mMenuTabFontSize;

    //昵称半弹窗
    @Bindable
    private Typeface mNicknameDialogHeadFontStyle;
    @Bindable
    private int mNicknameDialogHeadFontSize;
    @Bindable
    private Drawable mNicknameDialogCloseButtonIcon;
    @Bindable
    private Typeface mNicknameDialogEditTextFontStyle;
    @Bindable
    private int mNicknameDialogEditTextFontSize;
    @Bindable
    private String mNicknameDialogHintText;
    @Bindable
    private Typeface mNicknameDialogHintFontStyle;
    @Bindable
    private int mNicknameDialogHintFontSize;
    @Bindable
    private int mNicknameDialogButtonColor;
    @Bindable
    private Typeface mNicknameDialogButtonTextFontStyle;
    @Bindable
    private int mNicknameDialogButtonTextFontSize;
    @Bindable
    private int mNicknameDialogButtonTextFontColor;

    //广告
    private int mAdDialogHeight;
    /**
     * This interval and the radius below are plain ints with no unit stated here; both stay 0
     * until their setters run.
     */
    private int mCenterAdRotationInterval;
    private int mCenterAdRadius;
    @Bindable
    private int mCenterAdStrokeColor;


    /**
     * Private, so the only instance is the one created by Holder.mSettings at the end of the
     * class.
     */
    private CustomSettings() {
    }

    /**
     * 直播间是否背景音处理
     */
    public boolean isAudioManage() {
        return mAudioManage;
    }

    /**
     * The parameter shares the field's name, so the this. prefix is what makes the assignment
     * reach the field; without it the parameter would only be assigned to itself. Returns void, so
     * it cannot be chained.
     */
    public void setAudioManage(boolean mAudioManage) {
        this.mAudioManage = mAudioManage;
    }

    private int mNetWorkChangeTextColor;

    public int getNetWorkChangeTextColor() {
        return mNetWorkChangeTextColor;
    }

    public void setNetWorkChangeTextColor(int mNetWorkChangeTextColor) {
        this.mNetWorkChangeTextColor = mNetWorkChangeTextColor;
    }

    public String getReplayTipText() {
        return mReplayTipText;
    }

    public void setReplayTipText(String mReplayTipText) {
        this.mReplayTipText = mReplayTipText;
    }

    //按钮背景与圆角
    private int mBtnBackGround;
    /**
     * Corner value stored as a float, while mPlayerCorner further down is an int.
     */
    private float mBtnCorner;

    public int getBtnBackGround() {
        return mBtnBackGround;
    }

    /**
     * One of seven setters that return this, so calls such as setBtnBackGround(c).setBtnCorner(r)
     * chain; the other six are setBtnCorner, setNetErrorBtn, setNetErrorText, setNonWIFIBtn,
     * setNonWIFIText and setLoadingDrawable, while every other setter returns void.
     */
    public CustomSettings setBtnBackGround(int mBtnBackGround) {
        this.mBtnBackGround = mBtnBackGround;
        return this;
    }

    public float getBtnCorner() {
        return mBtnCorner;
    }

    /**
     * Returns this so it can follow setBtnBackGround in one chain.
     */
    public CustomSettings setBtnCorner(float mBtnCorner) {
        this.mBtnCorner = mBtnCorner;
        return this;
    }


    /**
     * Uses a get prefix although it returns a boolean; the field starts true, so this returns true
     * until setResolutionSettingDialogAutoClose(false) is called.
     */
    public boolean getResolutionSettingDialogAutoClose() {
        return mResolutionSettingDialogAutoClose;
    }

    /**
     * The last call wins; passing true again after false restores the starting behavior.
     */
    public void setResolutionSettingDialogAutoClose(boolean autoClose) {
        mResolutionSettingDialogAutoClose = autoClose;
    }

    /**
     * Like the resolution flag, this starts true and returns the last value given to
     * setSpeedSettingDialogAutoClose.
     */
    public boolean getSpeedSettingDialogAutoClose() {
        return mSpeedSettingDialogAutoClose;
    }

    public void setSpeedSettingDialogAutoClose(boolean autoClose) {
        mSpeedSettingDialogAutoClose = autoClose;
    }

    /**
     * Starts false, so it returns false until setForceShowAutoPlay(true) is called.
     */
    public boolean isForceShowAutoPlay() {
        return mForceShowAutoPlay;
    }

    public void setForceShowAutoPlay(boolean forceShowAutoPlay) {
        mForceShowAutoPlay = forceShowAutoPlay;
    }

    public boolean isPlayBackAutoPlay() {
        return mPlayBackAutoPlay;
    }

    /**
     * The parameter is named autoPlayback, but it is stored in mPlayBackAutoPlay and read back
     * through isPlayBackAutoPlay.
     */
    public void setPlayBackAutoPlay(boolean autoPlayback) {
        mPlayBackAutoPlay = autoPlayback;
    }

    /**
     * The explicit 0 matches the int default; unlike mBtnCorner, this corner is an int.
     */
    private int mPlayerCorner = 0;

    public int getPlayerCorner() {
        return mPlayerCorner;
    }

    public void setPlayerCorner(int corner) {
        mPlayerCorner = corner;
    }

    /**
     * Returns null until setCustomLiveName is called; an empty string passed in is stored as
     * given.
     */
    public String getCustomLiveName() {
        return mCustomLiveName;
    }

    public void setCustomLiveName(String customLiveName) {
        mCustomLiveName = customLiveName;
    }

    public Drawable getTransitionPage() {
        return mTransitionPage;
    }

    /**
     * Stores the Drawable reference itself, so the caller and every later reader of
     * getTransitionPage share one Drawable object.
     */
    public void setTransitionPage(Drawable transitionPage) {
        mTransitionPage = transitionPage;
    }



    /**
     * Typeface getters in this run return null until their setters run; null is also accepted by
     * each setter.
     */
    public Typeface getPeopleCountFontStyle() {
        return mPeopleCountFontStyle;
    }

    public void setPeopleCountFontStyle(Typeface typeface) {
        mPeopleCountFontStyle = typeface;
    }

    /**
     * Font sizes in this run are plain ints with no unit or range checked here.
     */
    public int getMenuFontSize() {
        return mMenuFontSize;
    }

    public void setMenuFontSize(int size) {
        mMenuFontSize = size;
    }

    public int getMenuFontColor() {
        return mMenuFontColor;
    }

    public void setMenuFontColor(int color) {
        mMenuFontColor = color;
    }

    public Typeface getMenuFontStyle() {
        return mMenuFontStyle;
    }

    public void setMenuFontStyle(Typeface style) {
        mMenuFontStyle = style;
    }

    /**
     * The comment nickname style is held as three independent values (size, typeface, color);
     * setting one leaves the other two at their current values.
     */
    public int getCommentNicknameFontSize() {
        return mCommentNicknameFontSize;
    }

    public void setCommentNicknameFontSize(int commentNicknameFontSize) {
        mCommentNicknameFontSize = commentNicknameFontSize;
    }

    public Typeface getCommentNicknameFontStyle() {
        return mCommentNicknameFontStyle;
    }

    public void setCommentNicknameFontStyle(Typeface commentNicknameFontStyle) {
        mCommentNicknameFontStyle = commentNicknameFontStyle;
    }

    public int getCommentNicknameFontColor() {
        return mCommentNicknameFontColor;
    }

    public void setCommentNicknameFontColor(int commentNicknameFontColor) {
        mCommentNicknameFontColor = commentNicknameFontColor;
    }

    /**
     * The comment content style follows the same three-value pattern as the nickname style above,
     * each value set and read on its own.
     */
    public int getCommentContentFontSize() {
        return mCommentContentFontSize;
    }

    public void setCommentContentFontSize(int commentContentFontSize) {
        mCommentContentFontSize = commentContentFontSize;
    }

    public Typeface getCommentContentFontStyle() {
        return mCommentContentFontStyle;
    }

    public void setCommentContentFontStyle(Typeface commentContentFontStyle) {
        mCommentContentFontStyle = commentContentFontStyle;
    }

    public int getCommentContentFontColor() {
        return mCommentContentFontColor;
    }

    public void setCommentContentFontColor(int commentContentFontColor) {
        mCommentContentFontColor = commentContentFontColor;
    }

    /**
     * Starts at 0; any int, including negative values, is stored unchanged.
     */
    public int getTopCommentRowCount() {
        return mTopCommentRowCount;
    }

    public void setTopCommentRowCount(int topCommentRowCount) {
        mTopCommentRowCount = topCommentRowCount;
    }

    /**
     * The top-comment text, dialog and tag styles below each keep their own typeface and size, so
     * changing one does not affect the others.
     */
    public Typeface getTopCommentFontStyle() {
        return mTopCommentFontStyle;
    }

    public void setTopCommentFontStyle(Typeface topCommentFontStyle) {
        mTopCommentFontStyle = topCommentFontStyle;
    }

    public int getTopCommentFontSize() {
        return mTopCommentFontSize;
    }

    public void setTopCommentFontSize(int topCommentFontSize) {
        mTopCommentFontSize = topCommentFontSize;
    }

    public Typeface getTopCommentDialogFontStyle() {
        return mTopCommentDialogFontStyle;
    }

    public void setTopCommentDialogFontStyle(Typeface topCommentDialogFontStyle) {
        mTopCommentDialogFontStyle = topCommentDialogFontStyle;
    }

    public int getTopCommentDialogFontSize() {
        return mTopCommentDialogFontSize;
    }

    public void setTopCommentDialogFontSize(int topCommentDialogFontSize) {
        mTopCommentDialogFontSize = topCommentDialogFontSize;
    }

    public Typeface getTopCommentTagFontStyle() {
        return mTopCommentTagFontStyle;
    }

    public void setTopCommentTagFontStyle(Typeface topCommentTagFontStyle) {
        mTopCommentTagFontStyle = topCommentTagFontStyle;
    }

    public int getTopCommentTagFontSize() {
        return mTopCommentTagFontSize;
    }

    public void setTopCommentTagFontSize(int topCommentTagFontSize) {
        mTopCommentTagFontSize = topCommentTagFontSize;
    }

    public int getTopCommentTagFontColor() {
        return mTopCommentTagFontColor;
    }

    public void setTopCommentTagFontColor(int topCommentTagFontColor) {
        mTopCommentTagFontColor = topCommentTagFontColor;
    }

    /**
     * Stored independently of mPullHistoryCommentTotalCount; nothing here keeps this count at or
     * below the history total.
     */
    public int getPullCommentCount() {
        return mPullCommentCount;
    }

    public void setPullCommentCount(int pullCommentCount) {
        mPullCommentCount = pullCommentCount;
    }

    /**
     * Starts at 0 and accepts any int; no relation to getPullCommentCount is checked.
     */
    public int getPullHistoryCommentTotalCount() {
        return mPullHistoryCommentTotalCount;
    }

    public void setPullHistoryCommentTotalCount(int pullHistoryCommentTotalCount) {
        mPullHistoryCommentTotalCount = pullHistoryCommentTotalCount;
    }

    /**
     * Nickname dialog accessors from here on each store one value for the dialog header, edit
     * text, hint or button, with no defaults beyond Java's.
     */
    public Typeface getNicknameDialogHeadFontStyle() {
        return mNicknameDialogHeadFontStyle;
    }

    public void setNicknameDialogHeadFontStyle(Typeface nicknameDialogHeadFontStyle) {
        mNicknameDialogHeadFontStyle = nicknameDialogHeadFontStyle;
    }

    public int getNicknameDialogHeadFontSize() {
        return mNicknameDialogHeadFontSize;
    }

    public void setNicknameDialogHeadFontSize(int nicknameDialogHeadFontSize) {
        mNicknameDialogHeadFontSize = nicknameDialogHeadFontSize;
    }

    public Typeface getNicknameDialogEditTextFontStyle() {
        return mNicknameDialogEditTextFontStyle;
    }

    public void setNicknameDialogEditTextFontStyle(Typeface nicknameDialogEditTextFontStyle) {
        mNicknameDialogEditTextFontStyle = nicknameDialogEditTextFontStyle;
    }

    public int getNicknameDialogEditTextFontSize() {
        return mNicknameDialogEditTextFontSize;
    }

    public void setNicknameDialogEditTextFontSize(int nicknameDialogEditTextFontSize) {
        mNicknameDialogEditTextFontSize = nicknameDialogEditTextFontSize;
    }

    /**
     * An int color for the dialog button, kept separate from the button text color set through
     * setNicknameDialogButtonTextFontColor.
     */
    public int getNicknameDialogButtonColor() {
        return mNicknameDialogButtonColor;
    }

    public void setNicknameDialogButtonColor(int nicknameDialogButtonColor) {
        mNicknameDialogButtonColor = nicknameDialogButtonColor;
    }

    public Typeface getNicknameDialogButtonTextFontStyle() {
        return mNicknameDialogButtonTextFontStyle;
    }

    public void setNicknameDialogButtonTextFontStyle(Typeface nicknameDialogButtonTextFontStyle) {
        mNicknameDialogButtonTextFontStyle = nicknameDialogButtonTextFontStyle;
    }

    public int getNicknameDialogButtonTextFontSize() {
        return mNicknameDialogButtonTextFontSize;
    }

    public void setNicknameDialogButtonTextFontSize(int nicknameDialogButtonTextFontSize) {
        mNicknameDialogButtonTextFontSize = nicknameDialogButtonTextFontSize;
    }

    public int getNicknameDialogButtonTextFontColor() {
        return mNicknameDialogButtonTextFontColor;
    }

    public void setNicknameDialogButtonTextFontColor(int nicknameDialogButtonTextFontColor) {
        mNicknameDialogButtonTextFontColor = nicknameDialogButtonTextFontColor;
    }

    /**
     * The menu tab typeface and size are separate from the title-bar menu font held in
     * mMenuFontStyle and mMenuFontSize.
     */
    public Typeface getMenuTabFontStyle() {
        return mMenuTabFontStyle;
    }

    public void setMenuTabFontStyle(Typeface menuTabFontStyle) {
        mMenuTabFontStyle = menuTabFontStyle;
    }

    public int getMenuTabFontSize() {
        return mMenuTabFontSize;
    }

    public void setMenuTabFontSize(int menuTabFontSize) {
        mMenuTabFontSize = menuTabFontSize;
    }

    /**
     * Starts at 0, which as a packed color int has every channel, alpha included, at zero.
     */
    public int getMenuFlowingTagColor() {
        return mMenuFlowingTagColor;
    }

    public void setMenuFlowingTagColor(int menuFlowingTagColor) {
        mMenuFlowingTagColor = menuFlowingTagColor;
    }

    public int getRichTextPadding() {
        return mRichTextPadding;
    }

    public void setRichTextPadding(int richTextPadding) {
        mRichTextPadding = richTextPadding;
    }

    /**
     * The host tag style is split across this typeface and the size and color accessors further
     * down.
     */
    public Typeface getHostTagFontStyle() {
        return mHostTagFontStyle;
    }

    public void setHostTagFontStyle(Typeface hostTagFontStyle) {
        mHostTagFontStyle = hostTagFontStyle;
    }

    /**
     * Typeface for the comment interval text; the tip string itself is held separately in
     * mCommentIntervalTip.
     */
    public Typeface getCommentIntervalFontStyle() {
        return mCommentIntervalFontStyle;
    }

    public void setCommentIntervalFontStyle(Typeface commentIntervalFontStyle) {
        mCommentIntervalFontStyle = commentIntervalFontStyle;
    }

    public Typeface getNicknameDialogHintFontStyle() {
        return mNicknameDialogHintFontStyle;
    }

    public void setNicknameDialogHintFontStyle(Typeface nicknameDialogHintFontStyle) {
        mNicknameDialogHintFontStyle = nicknameDialogHintFontStyle;
    }

    public int getHostTagFontSize() {
        return mHostTagFontSize;
    }

    public void setHostTagFontSize(int hostTagFontSize) {
        mHostTagFontSize = hostTagFontSize;
    }

    public int getHostTagFontColor() {
        return mHostTagFontColor;
    }

    public void setHostTagFontColor(int hostTagFontColor) {
        mHostTagFontColor = hostTagFontColor;
    }

    public int getCommentIntervalFontSize() {
        return mCommentIntervalFontSize;
    }

    public void setCommentIntervalFontSize(int commentIntervalFontSize) {
        mCommentIntervalFontSize = commentIntervalFontSize;
    }

    public int getNicknameDialogHintFontSize() {
        return mNicknameDialogHintFontSize;
    }

    public void setNicknameDialogHintFontSize(int nicknameDialogHintFontSize) {
        mNicknameDialogHintFontSize = nicknameDialogHintFontSize;
    }

    public int getPeopleCountFontSize() {
        return mPeopleCountFontSize;
    }

    public void setPeopleCountFontSize(int peopleCountFontSize) {
        mPeopleCountFontSize = peopleCountFontSize;
    }

    /**
     * Returns null until setCommentIntervalTip is called; the string is stored as given, with no
     * formatting applied here.
     */
    public String getCommentIntervalTip() {
        return mCommentIntervalTip;
    }

    public void setCommentIntervalTip(String commentIntervalTip) {
        mCommentIntervalTip = commentIntervalTip;
    }

    /**
     * Any int is stored; the class defines no set of allowed modes, and the default is 0.
     */
    public int getPlayerLayoutMode() {
        return mPlayerLayoutMode;
    }

    public void setPlayerLayoutMode(int playerLayoutMode) {
        mPlayerLayoutMode = playerLayoutMode;
    }

    /**
     * Null until set; the hint's typeface and size are stored separately through
     * setNicknameDialogHintFontStyle and setNicknameDialogHintFontSize.
     */
    public String getNicknameDialogHintText() {
        return mNicknameDialogHintText;
    }

    public void setNicknameDialogHintText(String nicknameDialogHintText) {
        mNicknameDialogHintText = nicknameDialogHintText;
    }

    /**
     * An int color that starts at 0 until setHostCommentColor runs.
     */
    public int getHostCommentColor() {
        return mHostCommentColor;
    }

    public void setHostCommentColor(int hostCommentColor) {
        mHostCommentColor = hostCommentColor;
    }

    /**
     * Icon getters from here on return the exact Drawable last passed in, or null if none was set.
     */
    public Drawable getPeopleCountIcon() {
        return mPeopleCountIcon;
    }

    public void setPeopleCountIcon(Drawable peopleCountIcon) {
        mPeopleCountIcon = peopleCountIcon;
    }

    public Drawable getNoCommentIcon() {
        return mNoCommentIcon;
    }

    public void setNoCommentIcon(Drawable noCommentIcon) {
        mNoCommentIcon = noCommentIcon;
    }

    public Drawable getNicknameDialogCloseButtonIcon() {
        return mNicknameDialogCloseButtonIcon;
    }

    public void setNicknameDialogCloseButtonIcon(Drawable nicknameDialogCloseButtonIcon) {
        mNicknameDialogCloseButtonIcon = nicknameDialogCloseButtonIcon;
    }

    public Drawable getThumbIcon() {
        return mThumbIcon;
    }

    public void setThumbIcon(Drawable thumbIcon) {
        mThumbIcon = thumbIcon;
    }


    /**
     * The player control icons below are stored one by one, so replacing the pause icon, for
     * example, leaves the paused-center and start icons unchanged.
     */
    public Drawable getPlayerPausedCenterIcon() {
        return mPlayerPausedCenterIcon;
    }

    public void setPlayerPausedCenterIcon(Drawable playerPausedCenterIcon) {
        mPlayerPausedCenterIcon = playerPausedCenterIcon;
    }

    public Drawable getPlayerPauseIcon() {
        return mPlayerPauseIcon;
    }

    public void setPlayerPauseIcon(Drawable playerPauseIcon) {
        mPlayerPauseIcon = playerPauseIcon;
    }

    public Drawable getPlayerStartIcon() {
        return mPlayerStartIcon;
    }

    public void setPlayerStartIcon(Drawable playerStartIcon) {
        mPlayerStartIcon = playerStartIcon;
    }

    public Drawable getCommentThumbedIcon() {
        return mCommentThumbedIcon;
    }

    public void setCommentThumbedIcon(Drawable commentThumbedIcon) {
        mCommentThumbedIcon = commentThumbedIcon;
    }

    public Drawable getCommentNotThumbedIcon() {
        return mCommentNotThumbedIcon;
    }

    public void setCommentNotThumbedIcon(Drawable commentNotThumbedIcon) {
        mCommentNotThumbedIcon = commentNotThumbedIcon;
    }

    /**
     * The side this icon sits on is chosen by a separate flag, read through
     * isLiveRefreshButtonAtRight.
     */
    public Drawable getLiveRefreshIcon() {
        return mLiveRefreshIcon;
    }

    public void setLiveRefreshIcon(Drawable liveRefreshIcon) {
        mLiveRefreshIcon = liveRefreshIcon;
    }

    /**
     * The full-screen and small-screen icons are independent fields; each returns null until its
     * own setter runs.
     */
    public Drawable getFullScreenIcon() {
        return mFullScreenIcon;
    }

    public void setFullScreenIcon(Drawable fullScreenIcon) {
        mFullScreenIcon = fullScreenIcon;
    }

    public Drawable getSmallScreenIcon() {
        return mSmallScreenIcon;
    }

    public void setSmallScreenIcon(Drawable smallScreenIcon) {
        mSmallScreenIcon = smallScreenIcon;
    }

    /**
     * Starts at 0, so it returns a fully transparent value until setPlayerTimeColor is called.
     */
    public int getPlayerTimeColor() {
        return mPlayerTimeColor;
    }

    public void setPlayerTimeColor(int playerTimeColor) {
        mPlayerTimeColor = playerTimeColor;
    }

    //直播间状态 悬浮提示字符串设置
    @Bindable
    private int mRoomStatusTextTipHorizontalPadding;
    /**
     * These padding and radius fields, like the offset and font size declared later, are placed
     * between methods but are still plain instance fields that start at 0.
     */
    @Bindable
    private int mRoomStatusTextTipVerticalPadding;
    @Bindable
    private int mRoomStatusTextTipRadius;

    /**
     * Padding values are stored as given; no code here rejects negative ones.
     */
    public int getRoomStatusTextTipHorizontalPadding() {
        return mRoomStatusTextTipHorizontalPadding;
    }

    public void setRoomStatusTextTipHorizontalPadding(int roomStatusTextTipHorizontalPadding) {
        mRoomStatusTextTipHorizontalPadding = roomStatusTextTipHorizontalPadding;
    }

    public int getRoomStatusTextTipVerticalPadding() {
        return mRoomStatusTextTipVerticalPadding;
    }

    public void setRoomStatusTextTipVerticalPadding(int roomStatusTextTipVerticalPadding) {
        mRoomStatusTextTipVerticalPadding = roomStatusTextTipVerticalPadding;
    }

    public int getRoomStatusTextTipRadius() {
        return mRoomStatusTextTipRadius;
    }

    public void setRoomStatusTextTipRadius(int roomStatusTextTipRadius) {
        mRoomStatusTextTipRadius = roomStatusTextTipRadius;
    }

    /**
     * Reads the first field declared in the class; it starts at 0 until setPlayerThemeColor runs.
     */
    public int getPlayerThemeColor() {
        return mPlayerThemeColor;
    }

    public void setPlayerThemeColor(int playerThemeColor) {
        mPlayerThemeColor = playerThemeColor;
    }


    /**
     * Null until setExitRoomIcon is called.
     */
    public Drawable getExitRoomIcon() {
        return mExitRoomIcon;
    }

    public void setExitRoomIcon(Drawable exitRoomIcon) {
        mExitRoomIcon = exitRoomIcon;
    }

    //直播间状态 悬浮提示距离中轴线的偏移
    @Bindable
    private int mRoomStatusTextTipCenterOffset;

    /**
     * An int offset that may be negative, since the setter stores any value.
     */
    public int getRoomStatusTextTipCenterOffset() {
        return mRoomStatusTextTipCenterOffset;
    }

    public void setRoomStatusTextTipCenterOffset(int roomStatusTextTipCenterOffset) {
        mRoomStatusTextTipCenterOffset = roomStatusTextTipCenterOffset;
    }

    ///直播间提示字符串 字体大小
    @Bindable
    private int mRoomStatusTextTipFontSize;

    /**
     * Font size for the room-status tip, stored apart from the tip's padding, radius and offset.
     */
    public int getRoomStatusTextTipFontSize() {
        return mRoomStatusTextTipFontSize;
    }

    public void setRoomStatusTextTipFontSize(int roomStatusTextTipFontSize) {
        mRoomStatusTextTipFontSize = roomStatusTextTipFontSize;
    }

    /**
     * Its getter comes later, at isLiveRefreshButtonAtRight; the flag starts false.
     */
    public void setLiveRefreshButtonAtRight(boolean liveRefreshButtonAtRight) {
        mLiveRefreshButtonAtRight = liveRefreshButtonAtRight;
    }

    /**
     * Close icon for the top-comment dialog, distinct from the nickname dialog's close button
     * icon.
     */
    public Drawable getTopCommentDialogCloseIcon() {
        return mTopCommentDialogCloseIcon;
    }

    public void setTopCommentDialogCloseIcon(Drawable topCommentDialogCloseIcon) {
        mTopCommentDialogCloseIcon = topCommentDialogCloseIcon;
    }

    /**
     * Starts at 0; the unit is not defined here.
     */
    public int getTopCommentDialogHeight() {
        return mTopCommentDialogHeight;
    }

    public void setTopCommentDialogHeight(int topCommentDialogHeight) {
        mTopCommentDialogHeight = topCommentDialogHeight;
    }

    public boolean isLiveRefreshButtonAtRight() {
        return mLiveRefreshButtonAtRight;
    }

    /**
     * Returns false until setTopCommentBackGroundHorizontalFill(true) is called.
     */
    public boolean isTopCommentBackGroundHorizontalFill() {
        return mTopCommentBackGroundHorizontalFill;
    }

    public void setTopCommentBackGroundHorizontalFill(boolean topCommentBackGroundHorizontalFill) {
        mTopCommentBackGroundHorizontalFill = topCommentBackGroundHorizontalFill;
    }

    /**
     * Like setAudioManage, the setter below relies on this. because its parameter shares the
     * field's name.
     */
    public int getAdDialogHeight() {
        return mAdDialogHeight;
    }

    public void setAdDialogHeight(int mAdDialogHeight) {
        this.mAdDialogHeight = mAdDialogHeight;
    }

    /**
     * Stored as a plain int with no unit stated here; 0 is returned until a value is set.
     */
    public int getCenterAdRotationInterval() {
        return mCenterAdRotationInterval;
    }

    public void setCenterAdRotationInterval(int mCenterAdRotationInterval) {
        this.mCenterAdRotationInterval = mCenterAdRotationInterval;
    }

    /**
     * Corner radius for the center ad; its stroke color is held separately in
     * mCenterAdStrokeColor.
     */
    public int getCenterAdRadius() {
        return mCenterAdRadius;
    }

    public void setCenterAdRadius(int mCenterAdRadius) {
        this.mCenterAdRadius = mCenterAdRadius;
    }

    public int getCenterAdStrokeColor() {
        return mCenterAdStrokeColor;
    }

    public void setCenterAdStrokeColor(int mCenterAdStrokeColor) {
        this.mCenterAdStrokeColor = mCenterAdStrokeColor;
    }

    //底部输入框提示图标
    public Drawable getCommentEditViewHintIcon() {
        // Returns null until setCommentEditViewHintIcon is called.
        return mCommentEditViewHintIcon;
    }

    public void setCommentEditViewHintIcon(Drawable commentEditViewHintIcon) {
        mCommentEditViewHintIcon = commentEditViewHintIcon;
    }


    /**
     * Returns 0.0f until a ratio is set.
     */
    public float getPageCenterAdRatio() {
        return mPageCenterAdRatio;
    }

    public void setPageCenterAdRatio(float ratio) {
        this.mPageCenterAdRatio = ratio;
    }

    /**
     * Unlike most ints here, this starts at 1 rather than 0; setMode accepts any int.
     */
    private int mMode = 1;

    public int getMode() {
        return mMode;
    }

    /**
     * Relies on this. because the parameter shadows the field.
     */
    public void setMode(int mMode) {
        this.mMode = mMode;
    }

    /**
     * Starts false and is read back through isMelon.
     */
    private boolean mIsMelon;

    public boolean isMelon() {
        return mIsMelon;
    }

    public void setMelon(boolean melon) {
        mIsMelon = melon;
    }


    /**
     * Starts false and is read back through IsCustomKr.
     */
    private boolean mIsCustomKr;

    public boolean IsCustomKr() {
        return mIsCustomKr;
    }

    public void setCustomKr(boolean customKr) {
        mIsCustomKr = customKr;
    }

    private String mNetErrorBtn;

    /**
     * The four network prompt strings below start null and use chaining setters, so each can be
     * set in one expression, such as setNetErrorText(t).setNetErrorBtn(b).
     */
    public String getNetErrorBtn() {
        return mNetErrorBtn;
    }

    public CustomSettings setNetErrorBtn(String str) {
        mNetErrorBtn = str;
        return this;
    }

    private String mNetErrorText;

    public String getNetErrorText() {
        return mNetErrorText;
    }

    public CustomSettings setNetErrorText(String text) {
        mNetErrorText = text;
        return this;
    }

    private String mNonWIFIBtn;

    public String getNonWIFIBtn() {
        return mNonWIFIBtn;
    }

    /**
     * Returns this, like the other prompt-string setters around it.
     */
    public CustomSettings setNonWIFIBtn(String str) {
        mNonWIFIBtn = str;
        return this;
    }

    private String mNonWIFIText;

    public String getNonWIFIText() {
        return mNonWIFIText;
    }

    public CustomSettings setNonWIFIText(String text) {
        mNonWIFIText = text;
        return this;
    }

    /**
     * Null until setLoadingDrawable runs; like the other drawables, the reference is shared rather
     * than copied.
     */
    private Drawable mLoadingDrawable;

    public Drawable getLoadingDrawable() {
        return mLoadingDrawable;
    }

    /**
     * The parameter is named DrawablePath, but it takes a Drawable object, which is stored
     * directly; returns this for chaining.
     */
    public CustomSettings setLoadingDrawable(Drawable DrawablePath) {
        mLoadingDrawable = DrawablePath;
        return this;
    }

    public boolean isSimpleControlBar() {
        return mSimpleControlBar;
    }

    public void setSimpleControlBar(boolean simpleControlBar) {
        mSimpleControlBar = simpleControlBar;
    }

    /**
     * The JVM runs Holder's static initializer once, on the first access to Holder.mSettings, so
     * the instance is built lazily and exactly once. Because mSettings is public, static and not
     * final, any assignment to it replaces the shared instance for every later reader.
     */
    public static class Holder {
        public static CustomSettings mSettings = new CustomSettings();
    }
}
