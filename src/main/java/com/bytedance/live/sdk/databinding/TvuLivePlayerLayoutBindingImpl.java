/*
 * Implements the live player layout binding: it maps the layout's views into fields, observes the
 * player, comment, menu, ad and settings models, and copies their values into the views. Setters
 * and property-change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later snapshots those bits, reads only the model properties whose bits are set, applies them
 * through binding adapters, and then runs the two included bindings. Bit 0x200000 is part of every
 * mask, so invalidateAll, which the constructor calls, makes the first pass read and apply every
 * value.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bytedance.live.sdk.BR;
import com.bytedance.live.sdk.R;

public class TvuLivePlayerLayoutBindingImpl extends TvuLivePlayerLayoutBinding {

    /**
     * Describes the include tags for mapBindings. The view in binding slot 3 holds
     * tvu_player_layout at slot 8 and tvu_comment_layout at slot 9, out of 11 slots in total.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The two arrays are parallel: the first include name pairs with slot 8 and the first
        // layout id, and the second with slot 9 and the second layout id.
        sIncludes.setIncludes(3, 
            new String[] {"tvu_player_layout", "tvu_comment_layout"},
            new int[] {8, 9},
            new int[] {R.layout.tvu_player_layout,
                R.layout.tvu_comment_layout});
        // mapBindings finds head_bar by its view id and stores it in slot 10, where the private
        // constructor reads it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.head_bar, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Views are named after their binding slot: 0 is the root frame, 2 the header image, 3 the
     * container of both includes, 4 the exit-room icon, 5 the room name and 7 the announcement
     * text.
     */
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;

    /**
     * mapBindings walks the inflated tree once and fills an 11-slot array, which the private
     * constructor then unpacks by index.
     */
    public TvuLivePlayerLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private TvuLivePlayerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of local observed fields, matching ids 0 to 8 in onFieldChange. Slots 9,
        // 10, 1, 6 and 8 become the public fields of the base class, in constructor-parameter
        // order.
        super(bindingComponent, root, 9
            , (com.bytedance.live.sdk.databinding.TvuCommentLayoutBinding) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (com.bytedance.live.sdk.player.view.CustomViewPager) bindings[6]
            , (com.bytedance.live.sdk.databinding.TvuPlayerLayoutBinding) bindings[8]
            );
        // The slots not passed to super are kept here as private views for executeBindings to
        // update.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Each captured view has its binding tag cleared, so the tag no longer carries binding
        // data once the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        // The public fields also had binding tags, so those are cleared the same way.
        this.mobileBackImage.setTag(null);
        this.pageAds.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first full pass. Without it, no view would receive model values until some
        // setter ran.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones starting value with the single
                // full-refresh bit that every mask in executeBindings tests.
                mDirtyFlags = 0x200000L;
        }
        // The included bindings are invalidated too, because executeBindingsOn at the end of
        // executeBindings only does work for a binding that has pending changes.
        playerView.invalidateAll();
        commentLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock covers only this binding's own flags. The included bindings are then asked
        // separately, and any one with unapplied changes makes the answer true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (playerView.hasPendingBindings()) {
            return true;
        }
        if (commentLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.customSettings == variableId) {
            setCustomSettings((com.bytedance.live.sdk.player.CustomSettings) variable);
        }
        else if (BR.commentModel == variableId) {
            setCommentModel((com.bytedance.live.sdk.player.model.CommentModel) variable);
        }
        else if (BR.resolutionModel == variableId) {
            setResolutionModel((com.bytedance.live.sdk.player.model.SettingResolutionModel) variable);
        }
        else if (BR.menuPagerModel == variableId) {
            setMenuPagerModel((com.bytedance.live.sdk.player.model.MenuPagerModel) variable);
        }
        else if (BR.playerModel == variableId) {
            setPlayerModel((com.bytedance.live.sdk.player.model.FusionPlayerModel) variable);
        }
        else if (BR.speedModel == variableId) {
            setSpeedModel((com.bytedance.live.sdk.player.model.SettingSpeedModel) variable);
        }
        else if (BR.pageCenterAdModel == variableId) {
            setPageCenterAdModel((com.bytedance.live.sdk.player.model.PageCenterAdModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCustomSettings(@Nullable com.bytedance.live.sdk.player.CustomSettings CustomSettings) {
        // Observes the model under local id 1 so its property changes reach onFieldChange; this
        // replaces any object previously observed in that slot, and null stops observing. The
        // method then marks bit 0x2 and requests a rebind.
        updateRegistration(1, CustomSettings);
        this.mCustomSettings = CustomSettings;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of this binding object itself that its customSettings property
        // changed.
        notifyPropertyChanged(BR.customSettings);
        super.requestRebind();
    }
    public void setCommentModel(@Nullable com.bytedance.live.sdk.player.model.CommentModel CommentModel) {
        // Same pattern as setCustomSettings, using local id 2 and bit 0x4, which drives the
        // comment layout's commentConfig.
        updateRegistration(2, CommentModel);
        this.mCommentModel = CommentModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.commentModel);
        super.requestRebind();
    }
    public void setResolutionModel(@Nullable com.bytedance.live.sdk.player.model.SettingResolutionModel ResolutionModel) {
        // Only stores the model: it is neither observed nor marked dirty, and executeBindings
        // never reads it, so calling this schedules no rebind.
        this.mResolutionModel = ResolutionModel;
    }
    public void setMenuPagerModel(@Nullable com.bytedance.live.sdk.player.model.MenuPagerModel MenuPagerModel) {
        // Observed under local id 4; bit 0x10 makes executeBindings pass the model on to the
        // included comment binding.
        updateRegistration(4, MenuPagerModel);
        this.mMenuPagerModel = MenuPagerModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.menuPagerModel);
        super.requestRebind();
    }
    public void setPlayerModel(@Nullable com.bytedance.live.sdk.player.model.FusionPlayerModel PlayerModel) {
        // Observed under local id 6; bit 0x40 alone makes executeBindings reread all nine player
        // properties it uses.
        updateRegistration(6, PlayerModel);
        this.mPlayerModel = PlayerModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.playerModel);
        super.requestRebind();
    }
    public void setSpeedModel(@Nullable com.bytedance.live.sdk.player.model.SettingSpeedModel SpeedModel) {
        // Like setResolutionModel, this only stores the reference and triggers no rebind.
        this.mSpeedModel = SpeedModel;
    }
    public void setPageCenterAdModel(@Nullable com.bytedance.live.sdk.player.model.PageCenterAdModel PageCenterAdModel) {
        // Observed under local id 8; bit 0x100 makes executeBindings recompute the ad pager's
        // visibility.
        updateRegistration(8, PageCenterAdModel);
        this.mPageCenterAdModel = PageCenterAdModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.pageCenterAdModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner down to both included bindings so any LiveData they observe follows the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        playerView.setLifecycleOwner(lifecycleOwner);
        commentLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCommentLayout((com.bytedance.live.sdk.databinding.TvuCommentLayoutBinding) object, fieldId);
            case 1 :
                return onChangeCustomSettings((com.bytedance.live.sdk.player.CustomSettings) object, fieldId);
            case 2 :
                return onChangeCommentModel((com.bytedance.live.sdk.player.model.CommentModel) object, fieldId);
            case 3 :
                return onChangeResolutionModel((com.bytedance.live.sdk.player.model.SettingResolutionModel) object, fieldId);
            case 4 :
                return onChangeMenuPagerModel((com.bytedance.live.sdk.player.model.MenuPagerModel) object, fieldId);
            case 5 :
                return onChangePlayerView((com.bytedance.live.sdk.databinding.TvuPlayerLayoutBinding) object, fieldId);
            case 6 :
                return onChangePlayerModel((com.bytedance.live.sdk.player.model.FusionPlayerModel) object, fieldId);
            case 7 :
                return onChangeSpeedModel((com.bytedance.live.sdk.player.model.SettingSpeedModel) object, fieldId);
            case 8 :
                return onChangePageCenterAdModel((com.bytedance.live.sdk.player.model.PageCenterAdModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCommentLayout(com.bytedance.live.sdk.databinding.TvuCommentLayoutBinding CommentLayout, int fieldId) {
        // For the included comment binding only a whole-object change (BR._all) is acted on.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps each watched property to its own bit so that executeBindings rereads only that
     * property: exitRoomIcon sets 0x200 and pageCenterAdRatio sets 0x400. Any other property id
     * returns false and causes no rebind.
     */
    private boolean onChangeCustomSettings(com.bytedance.live.sdk.player.CustomSettings CustomSettings, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.exitRoomIcon) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.pageCenterAdRatio) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCommentModel(com.bytedance.live.sdk.player.model.CommentModel CommentModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeResolutionModel(com.bytedance.live.sdk.player.model.SettingResolutionModel ResolutionModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMenuPagerModel(com.bytedance.live.sdk.player.model.MenuPagerModel MenuPagerModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlayerView(com.bytedance.live.sdk.databinding.TvuPlayerLayoutBinding PlayerView, int fieldId) {
        // As with the comment include, only BR._all is acted on for the included player binding.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlayerModel(com.bytedance.live.sdk.player.model.FusionPlayerModel PlayerModel, int fieldId) {
        // A whole-object change sets 0x40, which refreshes every player-derived view.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.backgroundColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.mobileBackImage) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.mobileBackImageEnable) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.headerImageUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.headerImageEnable) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.announcementEnable) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BR.fontColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == BR.announcement) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSpeedModel(com.bytedance.live.sdk.player.model.SettingSpeedModel SpeedModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePageCenterAdModel(com.bytedance.live.sdk.player.model.PageCenterAdModel PageCenterAdModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.pageAdvertisementEnable) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock, so a change that arrives while binding
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Models are read into locals once. A null model leaves each derived value at its default
        // here: null, 0, false or 0.0f.
        com.bytedance.live.sdk.player.CustomSettings customSettings = mCustomSettings;
        java.lang.String playerModelHeaderImageUrl = null;
        int playerModelBackgroundColor = 0;
        boolean playerModelAnnouncementEnable = false;
        float customSettingsPageCenterAdRatio = 0.0f;
        com.bytedance.live.sdk.player.model.CommentModel commentModel = mCommentModel;
        com.bytedance.live.sdk.player.model.MenuPagerModel menuPagerModel = mMenuPagerModel;
        com.bytedance.live.sdk.player.model.FusionPlayerModel playerModel = mPlayerModel;
        com.bytedance.live.sdk.player.model.PageCenterAdModel pageCenterAdModel = mPageCenterAdModel;
        java.lang.String playerModelName = null;
        boolean playerModelHeaderImageEnable = false;
        int playerModelHeaderImageVisibility = 0;
        android.graphics.drawable.Drawable customSettingsExitRoomIcon = null;
        java.lang.String playerModelAnnouncement = null;
        int playerModelFontColor = 0;
        java.lang.String playerModelMobileBackImage = null;
        boolean playerModelMobileBackImageEnable = false;
        int playerModelMobileBackImageVisibility = 0;
        boolean pageCenterAdModelPageAdvertisementEnable = false;
        int pageCenterAdModelPageAdvertisementViewVisibility = 0;

        // The outer test covers the whole settings object (0x2), its two properties (0x200 and
        // 0x400) and the full-refresh bit. The inner tests narrow the work to one property each.
        if ((dirtyFlags & 0x200602L) != 0) {


            if ((dirtyFlags & 0x200202L) != 0) {
                    if (customSettings != null) {
                        // read customSettings.exitRoomIcon
                        customSettingsExitRoomIcon = customSettings.getExitRoomIcon();
                    }
            }
            if ((dirtyFlags & 0x200402L) != 0) {
                    if (customSettings != null) {
                        // read customSettings.pageCenterAdRatio
                        customSettingsPageCenterAdRatio = customSettings.getPageCenterAdRatio();
                    }
            }
        }
        // 0x2ff840 is the union of 0x40 for the whole player model, 0x800 through 0x80000 for its
        // nine properties, and the full-refresh bit 0x200000.
        if ((dirtyFlags & 0x2ff840L) != 0) {


            // With a null playerModel the enable value stays false, so the header image becomes
            // GONE rather than VISIBLE.
            if ((dirtyFlags & 0x208040L) != 0) {
                    if (playerModel != null) {
                        // read playerModel.headerImageEnable
                        playerModelHeaderImageEnable = playerModel.isHeaderImageEnable();
                    }
                if((dirtyFlags & 0x208040L) != 0) {
                    if(playerModelHeaderImageEnable) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                    // read playerModel.headerImageEnable ? View.VISIBLE : View.GONE
                    playerModelHeaderImageVisibility = ((playerModelHeaderImageEnable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Each following read tests the whole-model bit, the full-refresh bit and that
            // property's own bit, so a change to another property skips it.
            if ((dirtyFlags & 0x210040L) != 0) {
                    if (playerModel != null) {
                        // read playerModel.name
                        playerModelName = playerModel.getName();
                    }
            }
            if ((dirtyFlags & 0x201040L) != 0) {
                    if (playerModel != null) {
                        // read playerModel.mobileBackImage
                        playerModelMobileBackImage = playerModel.getMobileBackImage();
                    }
            }
            if ((dirtyFlags & 0x202040L) != 0) {
                    // A null model leaves this false as well, so the back image is hidden.
                    if (playerModel != null) {
                        // read playerModel.mobileBackImageEnable
                        playerModelMobileBackImageEnable = playerModel.isMobileBackImageEnable();
                    }
                if((dirtyFlags & 0x202040L) != 0) {
                    if(playerModelMobileBackImageEnable) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                    // read playerModel.mobileBackImageEnable ? View.VISIBLE : View.GONE
                    playerModelMobileBackImageVisibility = ((playerModelMobileBackImageEnable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x280040L) != 0) {
                    if (playerModel != null) {
                        // read playerModel.announcement
                        playerModelAnnouncement = playerModel.getAnnouncement();
                    }
            }
            if ((dirtyFlags & 0x240040L) != 0) {
                    if (playerModel != null) {
                        // read playerModel.fontColor
                        playerModelFontColor = playerModel.getFontColor();
                    }
            }
            if ((dirtyFlags & 0x204040L) != 0) {
                    if (playerModel != null) {
                        // read playerModel.headerImageUrl
                        playerModelHeaderImageUrl = playerModel.getHeaderImageUrl();
                    }
            }
            if ((dirtyFlags & 0x200840L) != 0) {
                    // A null model leaves the colour at 0, which is then applied as the root
                    // background.
                    if (playerModel != null) {
                        // read playerModel.backgroundColor
                        playerModelBackgroundColor = playerModel.getBackgroundColor();
                    }
            }
            if ((dirtyFlags & 0x220040L) != 0) {
                    if (playerModel != null) {
                        // read playerModel.announcementEnable
                        playerModelAnnouncementEnable = playerModel.isAnnouncementEnable();
                    }
            }
        }
        if ((dirtyFlags & 0x300100L) != 0) {


            if ((dirtyFlags & 0x300100L) != 0) {
                    // With a null pageCenterAdModel the enable value stays false, so the ad pager
                    // is hidden (GONE).
                    if (pageCenterAdModel != null) {
                        // read pageCenterAdModel.pageAdvertisementEnable
                        pageCenterAdModelPageAdvertisementEnable = pageCenterAdModel.isPageAdvertisementEnable();
                    }
                if((dirtyFlags & 0x300100L) != 0) {
                    if(pageCenterAdModelPageAdvertisementEnable) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                    // read pageCenterAdModel.pageAdvertisementEnable ? View.VISIBLE : View.GONE
                    pageCenterAdModelPageAdvertisementViewVisibility = ((pageCenterAdModelPageAdvertisementEnable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x200004L) != 0) {

                // From here each view update is guarded by the same mask as the value it uses, so
                // a view is touched only when its inputs may have changed. The comment model goes
                // to the included binding's commentConfig variable.
                this.commentLayout.setCommentConfig(commentModel);
        }
        if ((dirtyFlags & 0x200002L) != 0) {

                // The same settings object is shared with the comment include, which also gets the
                // menu pager model below.
                this.commentLayout.setCustomSettings(customSettings);
        }
        if ((dirtyFlags & 0x200010L) != 0) {

                this.commentLayout.setMenuPagerModel(menuPagerModel);
        }
        if ((dirtyFlags & 0x200840L) != 0) {

                // The int colour is wrapped in a drawable by Converters.convertColorToDrawable.
                // With a null model the colour is 0, which is fully transparent in ARGB.
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(playerModelBackgroundColor));
        }
        if ((dirtyFlags & 0x204040L) != 0) {

                // The header image URL and the header image visibility have separate bits, so
                // toggling one does not reload or reapply the other.
                com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.setImageUrl(this.mboundView2, playerModelHeaderImageUrl);
        }
        if ((dirtyFlags & 0x208040L) != 0) {

                this.mboundView2.setVisibility(playerModelHeaderImageVisibility);
        }
        if ((dirtyFlags & 0x200202L) != 0) {

                // Receives null when customSettings is null or has no icon, and the adapter
                // decides what that shows.
                com.bytedance.live.sdk.player.adapter.DebugBindingAdapter.customIcon(this.mboundView4, customSettingsExitRoomIcon);
        }
        if ((dirtyFlags & 0x210040L) != 0) {

                com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.roomName(this.mboundView5, playerModelName);
        }
        if ((dirtyFlags & 0x220040L) != 0) {

                // The announcement view gets three independent updates (enable, colour and text),
                // each under its own bit, so changing one does not reapply the others.
                com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.announcementEnable(this.mboundView7, playerModelAnnouncementEnable);
        }
        if ((dirtyFlags & 0x240040L) != 0) {

                com.bytedance.live.sdk.player.adapter.CommentBindingAdapter.roomDescColor(this.mboundView7, playerModelFontColor);
        }
        if ((dirtyFlags & 0x280040L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, playerModelAnnouncement);
        }
        if ((dirtyFlags & 0x201040L) != 0) {

                // The back image follows the same split as the header image: URL and visibility
                // are applied under separate masks.
                com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.setImageUrl(this.mobileBackImage, playerModelMobileBackImage);
        }
        if ((dirtyFlags & 0x202040L) != 0) {

                this.mobileBackImage.setVisibility(playerModelMobileBackImageVisibility);
        }
        if ((dirtyFlags & 0x200402L) != 0) {

                // The ratio defaults to 0.0f when customSettings is null, and the adapter receives
                // that value unchanged.
                com.bytedance.live.sdk.player.adapter.CommentBindingAdapter.customRatio(this.pageAds, customSettingsPageCenterAdRatio);
        }
        if ((dirtyFlags & 0x300100L) != 0) {

                // Visibility for the pager comes only from pageAdvertisementEnable and is
                // independent of the ratio set above.
                this.pageAds.setVisibility(pageCenterAdModelPageAdvertisementViewVisibility);
        }
        // The included bindings run last, after this binding's own views, and each does work only
        // if it has pending changes.
        executeBindingsOn(playerView);
        executeBindingsOn(commentLayout);
    }
    // dirty flag


    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): commentLayout
        flag 1 (0x2L): customSettings
        flag 2 (0x4L): commentModel
        flag 3 (0x8L): resolutionModel
        flag 4 (0x10L): menuPagerModel
        flag 5 (0x20L): playerView
        flag 6 (0x40L): playerModel
        flag 7 (0x80L): speedModel
        flag 8 (0x100L): pageCenterAdModel
        flag 9 (0x200L): customSettings.exitRoomIcon
        flag 10 (0x400L): customSettings.pageCenterAdRatio
        flag 11 (0x800L): playerModel.backgroundColor
        flag 12 (0x1000L): playerModel.mobileBackImage
        flag 13 (0x2000L): playerModel.mobileBackImageEnable
        flag 14 (0x4000L): playerModel.headerImageUrl
        flag 15 (0x8000L): playerModel.headerImageEnable
        flag 16 (0x10000L): playerModel.name
        flag 17 (0x20000L): playerModel.announcementEnable
        flag 18 (0x40000L): playerModel.fontColor
        flag 19 (0x80000L): playerModel.announcement
        flag 20 (0x100000L): pageCenterAdModel.pageAdvertisementEnable
        flag 21 (0x200000L): null
        flag 22 (0x400000L): playerModel.headerImageEnable ? View.VISIBLE : View.GONE
        flag 23 (0x800000L): playerModel.headerImageEnable ? View.VISIBLE : View.GONE
        flag 24 (0x1000000L): playerModel.mobileBackImageEnable ? View.VISIBLE : View.GONE
        flag 25 (0x2000000L): playerModel.mobileBackImageEnable ? View.VISIBLE : View.GONE
        flag 26 (0x4000000L): pageCenterAdModel.pageAdvertisementEnable ? View.VISIBLE : View.GONE
        flag 27 (0x8000000L): pageCenterAdModel.pageAdvertisementEnable ? View.VISIBLE : View.GONE
    flag mapping end*/
}
