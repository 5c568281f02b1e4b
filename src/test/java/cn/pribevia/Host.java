package cn.pribevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import cn.pribevia.main.music.service.PlayService;
import stub.server.ApiServer;

/**
 * The Android system's part under Robolectric, for the start and the tests: the stand-in API server that
 * the two host settings point at, the services the app binds, and the activities the app asks to start.
 */
public final class Host {
    private static ApiServer server;

    private Host() {
    }

    /** The in-process stand-in server, started once; the app's two host settings point at it. */
    public static ApiServer server() {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("api.host", server.url());
            System.setProperty("wx.host", server.url());
        }
        return server;
    }

    /** Creates the services that the app binds or starts; hands their binders to the app's bindService calls. */
    public static void bindServices() {
        bind(PlayService.class);
        // FileDownloader (process.non-separate) starts its service in the app's process and is connected
        // when the service's start command runs.
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 0);
        // the device's free storage, which FileDownloader checks before it writes a download of known length
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getCacheDir(), 1 << 20, 1 << 19, 1 << 19);
    }

    private static void bind(Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, type);
        Service service = Robolectric.setupService(type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(app, type), service.onBind(intent));
    }

    /** The user allows what the app asks for in its manifest. */
    public static void grantPermissions(Application app) {
        try {
            String[] asked = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(asked);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the manifest declares as MAIN/LAUNCHER, as the launcher does. */
    public static Activity launch() {
        server();
        forgetFileProviderRoots();
        bindServices();
        Application app = RuntimeEnvironment.getApplication();
        grantPermissions(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Starts the activity that an intent names, through its whole start-up. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the app asked for last (the system's part of startActivity). */
    public static <T extends Activity> T next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("the app started no activity");
        }
        return start(intent);
    }

    /** A new process: FileProvider's static cache would still name the folders of an earlier test's app. */
    private static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The next request to path is refused as a busy server refuses it (code 0); later ones are answered as before. */
    @SuppressWarnings("unchecked")
    public static void failOnce(String path) {
        try {
            java.lang.reflect.Field routes = ApiServer.class.getDeclaredField("routes");
            routes.setAccessible(true);
            stub.server.Endpoint real = ((java.util.Map<String, stub.server.Endpoint>) routes.get(server())).get(path.toLowerCase());
            java.util.concurrent.atomic.AtomicBoolean refused = new java.util.concurrent.atomic.AtomicBoolean();
            server().on(path, r -> {
                if (refused.compareAndSet(false, true)) {
                    throw new stub.server.ApiError("0", "busy");
                }
                return real.handle(r);
            });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A load-more that the server refuses once at path, then the next load-more, whose reply is left to arrive. */
    public static void loadMoreAfterARefusal(com.scwang.smart.refresh.layout.api.RefreshLayout refresh, String path) {
        settleRequests();
        failOnce(path);
        org.junit.Assert.assertTrue(refresh.autoLoadMore());
        advance(1000);
        settleRequests();
        advance(1000);
        org.junit.Assert.assertTrue(refresh.autoLoadMore());
        advance(1000);
    }

    /** Waits until every request the app has sent is answered and its callback has run. */
    public static void settleRequests() {
        try {
            java.lang.reflect.Field client = Class.forName("cn.pribevia.net.RestClient$Holder").getDeclaredField("CLIENT");
            client.setAccessible(true);
            okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client.get(null)).dispatcher();
            waitUntil(() -> calls.runningCallsCount() == 0);
            advance(100);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds: server replies arrive from other threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** Saves what the activity's window shows as target/screens/NAME.png. */
    public static void screenshot(Activity activity, String name) {
        screenshot(activity.getWindow().getDecorView(), name);
    }

    /** Saves what a window's root view shows as target/screens/NAME.png. */
    public static void screenshot(View root, String name) {
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
