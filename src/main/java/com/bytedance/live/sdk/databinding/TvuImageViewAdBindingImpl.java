/*
 * Binds an ad image view inside a frame. The frame takes its corner radius and stroke colour from
 * the shared CustomSettings found in CustomSettings.Holder.mSettings, and the image view takes the
 * model's image and a click handler that forwards to the SingleAdModel. Only the model is a layout
 * variable; the settings object is looked up and registered for changes inside executeBindings
 * itself. Setters and change callbacks set bits in mDirtyFlags, 0x10 means refresh everything, and
 * executeBindings applies only the view properties whose bits are set.
 */
package com.bytedance.live.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bytedance.live.sdk.BR;
import com.bytedance.live.sdk.player.CustomSettings;
import com.bytedance.live.sdk.player.model.SingleAdModel;

public class TvuImageViewAdBindingImpl extends TvuImageViewAdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * A single cached listener is reused for whichever model is bound; the getter below rebinds
     * it.
     */
    private OnClickListenerImpl mSingleAdModelOnClickAdAndroidViewViewOnClickListener;

    public TvuImageViewAdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 2 bound views: index 0 is the frame and index 1 is the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TvuImageViewAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are declared: slot 0 for the holder's settings and slot 1 for the
        // model.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 matches every mask in executeBindings, so the first pass after construction
                // reads the settings holder, the image and the click handler.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only singleAdModel is accepted; every other id returns false.
        if (BR.singleAdModel == variableId) {
            setSingleAdModel((SingleAdModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSingleAdModel(@Nullable SingleAdModel SingleAdModel) {
        // Slot 1 listens to the new model so image changes reach onChangeSingleAdModel; bit 0x2
        // re-runs both the image step and the click-listener step.
        updateRegistration(1, SingleAdModel);
        this.mSingleAdModel = SingleAdModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.singleAdModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is only registered from executeBindings, so this case can fire only after
                // at least one pass has run.
                return onChangeComBytedanceLiveSdkPlayerCustomSettingsHolderMSettings((CustomSettings) object, fieldId);
            case 1 :
                return onChangeSingleAdModel((SingleAdModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeComBytedanceLiveSdkPlayerCustomSettingsHolderMSettings(CustomSettings ComBytedanceLiveSdkPlayerCustomSettingsHolderMSettings, int fieldId) {
        // A whole-object change sets 0x1 and a stroke-colour change sets 0x4; either one re-runs
        // customCenterAd with both radius and colour. Other field ids return false and set
        // nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.centerAdStrokeColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSingleAdModel(SingleAdModel SingleAdModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.image) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SingleAdModel singleAdModel = mSingleAdModel;
        java.lang.String singleAdModelImage = null;
        CustomSettings comBytedanceLiveSdkPlayerCustomSettingsHolderMSettings = null;
        int comBytedanceLiveSdkPlayerCustomSettingsHolderMSettingsCenterAdRadius = 0;
        int comBytedanceLiveSdkPlayerCustomSettingsHolderMSettingsCenterAdStrokeColor = 0;
        android.view.View.OnClickListener singleAdModelOnClickAdAndroidViewView = null;

        // 0x15 is 0x10 | 0x4 | 0x1, meaning a full refresh or any settings change. The holder
        // field is read afresh here each time, so an object assigned to it is observed only from
        // the next pass that enters this block.
        if ((dirtyFlags & 0x15L) != 0) {



                    // read Holder.mSettings
                    comBytedanceLiveSdkPlayerCustomSettingsHolderMSettings = CustomSettings.Holder.mSettings;
                    // Re-registering slot 0 points the listener at the object just read. If that
                    // object is null, radius and colour stay 0 and customCenterAd still runs with
                    // those zeros.
                    updateRegistration(0, comBytedanceLiveSdkPlayerCustomSettingsHolderMSettings);
                    // read Holder.mSettings != null
                    boolean ComBytedanceLiveSdkPlayerCustomSettingsHolderMSettingsJavaLangObjectNull = (comBytedanceLiveSdkPlayerCustomSettingsHolderMSettings) != (null);


                    if (ComBytedanceLiveSdkPlayerCustomSettingsHolderMSettingsJavaLangObjectNull) {
                        // read Holder.mSettings.centerAdRadius
                        comBytedanceLiveSdkPlayerCustomSettingsHolderMSettingsCenterAdRadius = comBytedanceLiveSdkPlayerCustomSettingsHolderMSettings.getCenterAdRadius();
                        // read Holder.mSettings.centerAdStrokeColor
                        comBytedanceLiveSdkPlayerCustomSettingsHolderMSettingsCenterAdStrokeColor = comBytedanceLiveSdkPlayerCustomSettingsHolderMSettings.getCenterAdStrokeColor();
                    }
        }
        // 0x1a is 0x10 | 0x8 | 0x2. An image-only change (0x8) refreshes the picture but fails the
        // 0x12 test, so the current click listener is kept; replacing the model (0x2) refreshes
        // both.
        if ((dirtyFlags & 0x1aL) != 0) {



                if (singleAdModel != null) {
                    // read singleAdModel.image
                    singleAdModelImage = singleAdModel.getImage();
                }


                if ((dirtyFlags & 0x12L) != 0) {
                    // read singleAdModel::onClickAd
                    singleAdModelOnClickAdAndroidViewView = (((singleAdModel != null) ? (getSingleAdModelOnClickAdAndroidViewViewOnClickListener(singleAdModel)) : (null)));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x15L) != 0) {

            com.bytedance.live.sdk.player.adapter.CommentBindingAdapter.customCenterAd(this.mboundView0, comBytedanceLiveSdkPlayerCustomSettingsHolderMSettingsCenterAdRadius, comBytedanceLiveSdkPlayerCustomSettingsHolderMSettingsCenterAdStrokeColor);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            com.bytedance.live.sdk.player.adapter.CommentBindingAdapter.cornerImage(this.mboundView1, singleAdModelImage);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.mboundView1.setOnClickListener(singleAdModelOnClickAdAndroidViewView);
        }
    }
    // Listener Stub Implementations
    private OnClickListenerImpl getSingleAdModelOnClickAdAndroidViewViewOnClickListener(SingleAdModel value) {
        // The listener is created on first use and then rebound to each new model through
        // setValue, so a rebind does not allocate a new one.
        if (mSingleAdModelOnClickAdAndroidViewViewOnClickListener == null) {
            mSingleAdModelOnClickAdAndroidViewViewOnClickListener = new OnClickListenerImpl();
        }
        return mSingleAdModelOnClickAdAndroidViewViewOnClickListener.setValue(value);
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private SingleAdModel value;
        public OnClickListenerImpl setValue(SingleAdModel value) {
            this.value = value;
            // A null model returns null, so the caller clears the click handler instead of
            // installing one with no model to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // The click goes first to the current model's onClickAd, and the same view click is
            // then reported to the analytics auto-track helper.
            this.value.onClickAd(view); 
            com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
