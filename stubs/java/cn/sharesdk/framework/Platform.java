// Stand-in for ShareSDK (cn.sharesdk, MobTech, not served by any registry): one share/sign-in platform. Sign-in is
// not available here: the platform holds no account (isValid false), and authorize / showUser answer onError.
// share() hands the text, title, link or image to the platform's app with a SEND intent when the app is installed and
// answers onError when it is not. Listeners are called on the main thread.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_GETTING_FRIEND_LIST = 2;
    public static final int ACTION_SENDING_DIRECT_MESSAGE = 5;
    public static final int ACTION_FOLLOWING_USER = 6;
    public static final int ACTION_TIMELINE = 7;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    public static class ShareParams {
        public int shareType = SHARE_TEXT;
        private String text;
        private String title;
        private String titleUrl;
        private String imagePath;
        private String imageUrl;
        private String url;
        private String site;
        private String siteUrl;
        private String comment;

        public ShareParams() {
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImagePath() {
            return imagePath;
        }

        /**
         * share() never reads imageUrl, so only a local imagePath is sent, unlike ShareSDK, which
         * can share a network image by its URL.
         */
        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }

    private final Context context;
    private final PlatformDb db = new PlatformDb();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;
    private boolean sso = true;

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    /** The package of the platform's own app. */
    protected abstract String getClientPackage();

    public Context getContext() {
        return context;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    /**
     * The flag is stored but nothing reads it, because authorize() fails whatever it holds.
     */
    public void SSOSetting(boolean disabled) {
        this.sso = !disabled;
    }

    /** True when an account is signed in (never here). */
    public boolean isValid() {
        return db.isValid();
    }

    public boolean isAuthValid() {
        return isValid();
    }

    /** True when the platform's app is installed. */
    public boolean isClientValid() {
        if (context == null) return false;
        try {
            context.getPackageManager().getPackageInfo(getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void removeAccount() {
        db.removeAccount();
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void authorize() {
        error(ACTION_AUTHORIZING, new IllegalStateException(getName() + " sign-in is not available"));
    }

    public void showUser(String account) {
        error(ACTION_USER_INFOR, new IllegalStateException(getName() + " sign-in is not available"));
    }

    public void share(ShareParams params) {
        if (params == null) {
            error(ACTION_SHARE, new IllegalArgumentException("no share params"));
            return;
        }
        if (!isClientValid()) {
            error(ACTION_SHARE, new IllegalStateException(getName() + " app is not installed"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(getClientPackage());
        if (params.getImagePath() != null && (params.shareType == SHARE_IMAGE || params.getText() == null)) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(params.getImagePath())));
        } else {
            intent.setType("text/plain");
        }
        StringBuilder text = new StringBuilder();
        if (params.getText() != null) text.append(params.getText());
        String link = params.getUrl() != null ? params.getUrl() : params.getTitleUrl();
        if (link != null && text.indexOf(link) < 0) text.append(text.length() > 0 ? " " : "").append(link);
        intent.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            error(ACTION_SHARE, e);
            return;
        }
        final PlatformActionListener l = listener;
        if (l != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            });
        }
    }

    private void error(final int action, final Throwable t) {
        final PlatformActionListener l = listener;
        if (l == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, action, t);
            }
        });
    }
}
