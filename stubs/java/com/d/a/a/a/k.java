// Stand-in for the Youdao Note share SDK (not served by any registry), under the minified names the code uses: the API factory (YNoteAPIFactory).
// The API registers by key in memory, checks whether the note app is installed and hands a note to it with a SEND
// intent.
package com.d.a.a.a;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public final class k {

    static final String NOTE_APP_PACKAGE = "com.youdao.note";

    private k() {
    }

    public static d getYNoteAPI(final Context context, final String appKey) {
        return new d() {
            private boolean registered;

            @Override
            public boolean isRegistered() {
                return registered;
            }

            @Override
            public boolean registerApp() {
                registered = appKey != null && !appKey.isEmpty();
                return registered;
            }

            @Override
            public boolean isYNoteAppInstalled() {
                if (context == null) return false;
                try {
                    context.getPackageManager().getPackageInfo(NOTE_APP_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendRequest(h request) {
                if (!registered || request == null || request.getYNoteContent() == null || !isYNoteAppInstalled()) {
                    return false;
                }
                n note = request.getYNoteContent();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(NOTE_APP_PACKAGE);
                intent.putExtra(Intent.EXTRA_SUBJECT, note.getTitle());
                StringBuilder text = new StringBuilder();
                String image = null;
                for (Object item : note.getObjects()) {
                    if (item instanceof p) {
                        if (text.length() > 0) text.append('\n');
                        text.append(((p) item).getText());
                    } else if (item instanceof r && image == null) {
                        image = ((r) item).getPath();
                    }
                }
                if (image != null) {
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(image)));
                } else {
                    intent.setType("text/plain");
                }
                intent.putExtra(Intent.EXTRA_TEXT, text.toString());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                    return true;
                } catch (RuntimeException e) {
                    return false;
                }
            }
        };
    }
}
