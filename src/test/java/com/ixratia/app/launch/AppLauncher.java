package com.ixratia.app.launch;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ixratia.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the replacement server, then the app under Robolectric from the
 * manifest's LAUNCHER activity, follows the screens it opens as the host would, prints the screen it
 * reaches with its visible texts and saves a screenshot. Arguments (optional): a web URL or deep link to
 * open next, the way a link opens the app.
 * Run: mvn -q test-compile exec:java -Dexec.args="[url]"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class AppLauncher {

    public static void main(String[] args) {
        System.setProperty("launcher.args", String.join(" ", args));
        // a returning reader: the privacy terms were agreed on an earlier start (-Dixratia.stub.privacyPopup=true shows them)
        if (System.getProperty("ixratia.stub.privacyPopup") == null) {
            System.setProperty("ixratia.stub.privacyPopup", "false");
        }
        int port = StubServer.ensureStarted();
        System.out.println("replacement server on 127.0.0.1:" + port);
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure f : result.getFailures()) {
            System.out.println("FAILED: " + f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // every device has an ANDROID_ID (the app's request headers carry it); the host's settings have none
        android.provider.Settings.Secure.putString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // the main screen starts and binds the audio service: the host runs it
        com.ixratia.app.player.AudioServiceHost.start((Application) context);
        warmNativeGraphics();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = follow(intent);
        String link = System.getProperty("launcher.args", "").trim();
        if (!link.isEmpty()) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // the two link activities carry no intent filter: hand the link to them by component, as a chooser would
            String scheme = String.valueOf(view.getData().getScheme()).toLowerCase();
            view.setComponent(new ComponentName(context, "com.ixratia.app.ui." + (scheme.equals("http") || scheme.equals("https") ? "ApplinkRouterActivity" : "KrH5Activity")));
            activity = follow(view);
        }
        report(activity);
    }

    /**
     * The host's native graphics set up their JNI class references on first use, and not safely for two threads at
     * once: two pictures decoded together on worker threads (a moment's picture copies) abort the process. One decode
     * of a file on the main thread sets them up first, as a device's runtime has them from its start.
     */
    public static void warmNativeGraphics() throws java.io.IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "host-graphics.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        android.graphics.BitmapFactory.decodeFile(file.getPath());
        file.delete();
    }

    /** Builds the activity of the intent, then each one it starts in turn, until none is started. */
    static Activity follow(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity current = null;
        for (int hop = 0; intent != null && hop < 10; hop++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("-> " + cls.getName());
            current = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            runEnqueuedInitWork(app);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            while (next != null && next.getComponent() == null) {
                next = shadowOf(current).getNextStartedActivity();
            }
            intent = next;
        }
        return current;
    }

    /**
     * The splash enqueues InitJobService's work (channels, config) with the job scheduler, which the host's does not
     * run: hand the work over as the system would, once per enqueued job.
     */
    static void runEnqueuedInitWork(Application app) throws Exception {
        android.app.job.JobScheduler scheduler = app.getSystemService(android.app.job.JobScheduler.class);
        for (android.app.job.JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getService().getClassName().equals(com.ixratia.app.service.InitJobService.class.getName())) {
                scheduler.cancel(job.getId());
                com.ixratia.app.service.InitJobService service = Robolectric.buildService(com.ixratia.app.service.InitJobService.class).create().get();
                java.lang.reflect.Method work = com.ixratia.app.service.InitJobService.class.getDeclaredMethod("onHandleWork", Intent.class);
                work.setAccessible(true);
                work.invoke(service, new Intent(app, com.ixratia.app.service.InitJobService.class).setAction(com.ixratia.app.service.InitJobService.ACTION_INIT));
                settle();
            }
        }
    }

    /** Lets the main looper run what the app posted and what the server answered. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void report(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(decor, texts);
        System.out.println("screen: " + activity.getClass().getName());
        for (String t : texts) {
            System.out.println("  | " + t);
        }
        int w = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 2160;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("user.dir"), "screenshots/" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot: " + out);
    }

    static void collect(View v, List<String> texts) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                texts.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), texts);
            }
        }
    }
}
