/*
 * Holds one advert's image and click target. The image is bindable for the layout, and a click
 * hands the URL to the event bus as an OPEN_BROWSER message for a subscriber to act on.
 */
package com.bytedance.live.sdk.player.model;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.bytedance.live.sdk.BR;
import com.bytedance.live.sdk.player.wrapper.MessageWrapper;

import org.greenrobot.eventbus.EventBus;

public class SingleAdModel extends BaseObservable {

    private EventBus mEventBus;

    @Bindable
    private String mImage;
    private String mUrl;

    public SingleAdModel(String image, String url) {
        this.mImage = image;
        this.mUrl = url;
    }

    public void setImage(String image) {
        this.mImage = image;
        notifyPropertyChanged(BR.image);
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        // Unlike setImage, this sends no change notification. The URL is not bindable and is read
        // only at click time.
        this.mUrl = url;
    }

    public String getImage() {
        return mImage;
    }

    public void onClickAd(View v) {
        // A null or empty URL, or a missing bus, makes the click do nothing.
        if (!TextUtils.isEmpty(mUrl)) {
            if (mEventBus != null) {
                mEventBus.post(new MessageWrapper(MessageWrapper.Code.OPEN_BROWSER, mUrl));
            }
        }
    }

    public EventBus getEventBus() {
        return mEventBus;
    }

    public void setEventBus(EventBus eventBus) {
        this.mEventBus = eventBus;
    }

}
