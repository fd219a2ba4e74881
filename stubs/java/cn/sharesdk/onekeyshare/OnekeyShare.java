// Stand-in for ShareSDK (cn.sharesdk, MobTech, not served by any registry): the one-tap share sheet. show() opens
// the system share chooser with the title, text and link (and the local image when set); the platform-only settings
// (site, venue, location, silent mode, custom logo) are kept.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.io.File;

import cn.sharesdk.framework.Platform;

/**
 * show() always opens the system chooser rather than ShareSDK's own platform grid. The venue,
 * location, silent, background, customize-callback and customer-logo settings are stored but never
 * read, and the logo bitmaps are dropped. imageUrl is ignored; an image is attached only when
 * imagePath names an existing file.
 */
public class OnekeyShare {

    private final Platform.ShareParams params = new Platform.ShareParams();
    private String venueName;
    private String venueDescription;
    private float latitude;
    private float longitude;
    private boolean silent;
    private View editPageBackground;
    private ShareContentCustomizeCallback customizeCallback;
    private String customerLabel;
    private View.OnClickListener customerListener;

    public void setText(String text) {
        params.setText(text);
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setImagePath(String imagePath) {
        params.setImagePath(imagePath);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setComment(String comment) {
        params.setComment(comment);
    }

    public void setSite(String site) {
        params.setSite(site);
    }

    public void setSiteUrl(String siteUrl) {
        params.setSiteUrl(siteUrl);
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public void setVenueDescription(String venueDescription) {
        this.venueDescription = venueDescription;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setEditPageBackground(View background) {
        this.editPageBackground = background;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setCustomerLogo(Bitmap enableLogo, Bitmap disableLogo, String label, View.OnClickListener listener) {
        this.customerLabel = label;
        this.customerListener = listener;
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        StringBuilder text = new StringBuilder();
        if (params.getText() != null) text.append(params.getText());
        String link = params.getUrl() != null ? params.getUrl() : params.getTitleUrl();
        if (link != null && text.indexOf(link) < 0) text.append(text.length() > 0 ? " " : "").append(link);
        if (params.getImagePath() != null && new File(params.getImagePath()).exists()) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(params.getImagePath())));
        } else {
            send.setType("text/plain");
        }
        send.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, params.getTitle());
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
