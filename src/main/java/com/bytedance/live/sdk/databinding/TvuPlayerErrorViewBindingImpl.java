/*
 * Drives a network-error overlay from a FusionPlayerModel. The root FrameLayout is shown when
 * networkError is true and set to GONE otherwise, and the ImageView inside it forwards clicks to
 * the model's onClickReconnect. Setting the model, or an observed networkError change, marks bits
 * in mDirtyFlags and requests a rebind. executeBindings then snapshots and clears the bits and
 * applies only the parts they touch.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bytedance.live.sdk.BR;
import com.bytedance.live.sdk.player.model.FusionPlayerModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class TvuPlayerErrorViewBindingImpl extends TvuPlayerErrorViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    // OnClickListener
    private OnClickListenerImpl mPlayerModelOnClickReconnectAndroidViewViewOnClickListener;

    public TvuPlayerErrorViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: the root FrameLayout at index 0 and the ImageView at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TvuPlayerErrorViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable slot, 0, used for the player model.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones starting flags with 0x4, so the first pass sets both the
        // visibility and the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bits are 0x1 model replaced, 0x2 networkError changed and 0x4 everything;
                // 0x4 alone satisfies both the 0x7 and the 0x5 tests in executeBindings.
                mDirtyFlags = 0x4L;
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
        if (BR.playerModel == variableId) {
            setPlayerModel((FusionPlayerModel) variable);
        }
        else {
            // Only BR.playerModel is accepted; any other id returns false without changing
            // anything.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlayerModel(@Nullable FusionPlayerModel PlayerModel) {
        // Points the slot-0 observation at the new model, so its property changes arrive through
        // onFieldChange.
        updateRegistration(0, PlayerModel);
        this.mPlayerModel = PlayerModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.playerModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePlayerModel((FusionPlayerModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlayerModel(FusionPlayerModel PlayerModel, int fieldId) {
        // BR._all is handled like a replacement (0x1) and networkError sets 0x2; any other
        // property returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.networkError) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step keeps updates that arrive during
            // this pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean playerModelNetworkError = false;
        com.bytedance.live.sdk.player.model.FusionPlayerModel playerModel = mPlayerModel;
        int playerModelNetworkErrorViewVISIBLEViewGONE = 0;
        OnClickListenerImpl playerModelOnClickReconnectAndroidViewViewOnClickListener = null;
        OnClickListenerImpl playerModelOnClickReconnectAndroidViewViewOnClickListener1 = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // A null model leaves networkError false, which hides the overlay.
                if (playerModel != null) {
                    // read playerModel.networkError
                    playerModelNetworkError = playerModel.isNetworkError();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(playerModelNetworkError) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read (playerModel.networkError) ? (View.VISIBLE) : (View.GONE)
                playerModelNetworkErrorViewVISIBLEViewGONE = ((playerModelNetworkError) ? (View.VISIBLE) : (View.GONE));
            // The listener is refreshed only for 0x1 or 0x4. For example, networkError turning
            // true gives dirtyFlags 0x2: 0x2 & 0x7 shows the overlay, while 0x2 & 0x5 is 0, so the
            // click target is left alone.
            if ((dirtyFlags & 0x5L) != 0) {
                if(playerModel != null) {
                        // A single listener instance is cached and retargeted; when the model is
                        // null this block is skipped and the listener variable stays null, which
                        // clears clicks on the ImageView.
                        playerModelOnClickReconnectAndroidViewViewOnClickListener1 = mPlayerModelOnClickReconnectAndroidViewViewOnClickListener;
                    if(playerModelOnClickReconnectAndroidViewViewOnClickListener1 == null) {
                        playerModelOnClickReconnectAndroidViewViewOnClickListener1 = new OnClickListenerImpl();
                        mPlayerModelOnClickReconnectAndroidViewViewOnClickListener = playerModelOnClickReconnectAndroidViewViewOnClickListener1;
                    }

                    playerModelOnClickReconnectAndroidViewViewOnClickListener = playerModelOnClickReconnectAndroidViewViewOnClickListener1.setValue(playerModel);
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView0.setVisibility(playerModelNetworkErrorViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView1.setOnClickListener(playerModelOnClickReconnectAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private FusionPlayerModel value;
        public OnClickListenerImpl setValue(FusionPlayerModel value) {
            this.value = value;
            // A null model makes setValue return null, so no listener that would call through null
            // gets attached.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Calls the model's reconnect handler, then records the click with the SensorsData
            // tracker.
            this.value.onClickReconnect(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
