/*
 * Drives the app from its launcher activity through Host against the in-process API server,
 * checking the splash ad and agreement dialog, the agreement and content web pages, the bottom
 * tabs with the double-back exit, the version check with its update download, and the language
 * switch. Every test shares the server from Host.server(). The j4 tests raise its version code or
 * enforce flag, and the @After method puts both back. Small helpers read what a user would see: a
 * TextView's text, whether a fragment is hidden, the HTML last handed to a WebView, or a string
 * resolved under a chosen locale.
 */
package cn.pribevia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import cn.pribevia.main.MainActivity;
import cn.pribevia.main.WebviewActivity;
import cn.pribevia.main.app.AppFragment;
import cn.pribevia.main.home.HomeFragment;
import cn.pribevia.main.login.LauncherActivity;
import cn.pribevia.main.mine.MineFragment;
import cn.pribevia.main.mine.SetupActivity;
import cn.pribevia.main.news.ActivityFragment;
import cn.pribevia.main.news.BrowseActivity;
import stub.server.ApiServer;

/** J1 launch, J2 web pages, J3 main tabs, J4 version check, J5 language: from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartJobsTest {
    /**
     * The version code that endOfProcess restores. The j4 tests set 2020112302, which the app
     * reacts to as a newer version.
     */
    private static final String OWN_VERSION = "2020112301";
    /**
     * Calling Host.server() here also sets the api.host and wx.host properties before any activity
     * is built in a test.
     */
    private final ApiServer server = Host.server();
    private final Application app = RuntimeEnvironment.getApplication();

    /** The server's version back. */
    @After
    public void endOfProcess() {
        // Without this reset, a test that runs after a j4 test would still see the higher version
        // code and could get an update dialog it does not expect.
        server.setVersionCode(OWN_VERSION);
        server.settings().getJSONObject("version").put("enforce", 0);
    }

    /** A first run from the launcher: the agreement dialog after 3 s, confirmed. */
    private MainActivity firstRun() {
        Host.launch();
        Host.advance(3000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        return Host.next();
    }

    /** The app's string in Tibetan (bo) or Chinese (zh). */
    private String string(String language, int id) {
        // The current configuration is copied so that only the locale differs.
        // createConfigurationContext resolves the id without changing the app's own locale, so a
        // test can ask for either language's text while the app shows the other.
        Configuration c = new Configuration(app.getResources().getConfiguration());
        c.setLocale(new Locale(language));
        return app.createConfigurationContext(c).getString(id);
    }

    /**
     * The cast fails with ClassCastException if the id is not a TextView, and getText fails with
     * NullPointerException if the activity has no such view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A depth-first search that returns true at the first TextView whose whole text equals the
     * given text. A view that is not a ViewGroup skips the loop.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The result is null until the WebView has received loadDataWithBaseURL, and the tests wait on
     * it turning non-null. Only the HTML is returned; the base URL is ignored.
     */
    private static String page(Activity a) {
        WebView web = a.findViewById(R.id.webView);
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void j1LaunchShowsTheAdThenTheAgreementAndALaterRunGoesStraightToMain() {
        LauncherActivity launcher = (LauncherActivity) Host.launch();
        ImageView ad = launcher.findViewById(R.id.iv_launcher);
        // The ad image is fetched from the server on another thread, so the main looper is run
        // until a BitmapDrawable is set.
        Host.waitUntil(() -> ad.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) ad.getDrawable()).getBitmap();
        // The pixel at the centre of the shown bitmap must keep the served image's colour, which
        // shows the real file was decoded and not a placeholder.
        int px = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertEquals(Color.rgb(235, 140, 30), px); // orange.png's colour at its middle

        // The splash lasts 3000 ms before the agreement dialog appears.
        Host.advance(3000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Spanned links = (Spanned) ((TextView) dialog.findViewById(R.id.tv_content2)).getText();
        // The agreement text carries exactly two clickable spans. Clicked in order, they must open
        // WebviewActivity with types 1 and 4, the same contract and privacy types that j2 checks.
        ClickableSpan[] spans = links.getSpans(0, links.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        int[] types = {1, 4};
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(dialog.findViewById(R.id.tv_content2));
            // getNextStartedActivity removes the intent, so the next loop pass and the later
            // Host.next() each see only their own start.
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(types[i], opened.getIntExtra("type", 0));
        }
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(Host.next() instanceof MainActivity);
        assertTrue(launcher.isFinishing());

        // a later run: no dialog, MainActivity after 3 s
        LauncherActivity again = Host.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The app is advanced 2900 ms and then 100 more. This shows MainActivity starts no sooner
        // than the 3 s mark and with no dialog, because the agreement was confirmed earlier in the
        // same test.
        Host.advance(2900);
        assertNull(shadowOf(app).getNextStartedActivity());
        Host.advance(100);
        assertTrue(Host.next() instanceof MainActivity);
        assertTrue(again.isFinishing());
        // getShownDialogs keeps every dialog shown in the test, so a count of exactly one
        // agreement dialog proves the second run showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_content2) != null).count());
    }

    @Test
    public void j1BackDuringTheSplashLeavesTheApp() {
        Activity launcher = Host.launch();
        Host.advance(1000);
        // Back is pressed at 1 s. The further 2000 ms passes the 3 s mark, where the dialog or the
        // next activity would otherwise appear.
        launcher.onBackPressed();
        Host.advance(2000);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void j1CancellingTheAgreementClosesTheApp() {
        Activity launcher = Host.launch();
        Host.advance(3000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void j2WebPagesShowTheServersAgreementsTheContentOrTheUrl() {
        // Host.start is used without Host.launch, so the services that launch would set up are
        // bound here by hand.
        Host.bindServices();
        // For type 1 the page HTML comes from the server's agreement settings and arrives
        // asynchronously, hence the wait before page() is read.
        Activity contract = Host.start(new Intent(app, WebviewActivity.class).putExtra("type", 1));
        String zhContract = server.settings().getJSONObject("agreement").getString("contract");
        Host.waitUntil(() -> page(contract) != null);
        assertTrue(page(contract).contains(zhContract));
        assertEquals(string("zh", R.string.agreement1), text(contract, R.id.tv_base_title));

        Activity conceal = Host.start(new Intent(app, WebviewActivity.class).putExtra("type", 4));
        Host.waitUntil(() -> page(conceal) != null);
        assertTrue(page(conceal).contains(server.settings().getJSONObject("agreement").getString("conceal")));
        assertEquals(string("zh", R.string.agreement2), text(conceal, R.id.tv_base_title));

        // For type 3 the HTML is passed in the intent itself, so it is loaded during setup and
        // read with no wait.
        Activity content = Host.start(new Intent(app, WebviewActivity.class).putExtra("type", 3).putExtra("content", "<p>通知正文</p>"));
        assertTrue(page(content).contains("<p>通知正文</p>"));
        assertEquals(string("zh", R.string.message_title2), text(content, R.id.tv_base_title));

        String url = server.fileUrl("news_activity.html");
        // For type 2 the activity loads the given URL directly rather than data, so
        // getLastLoadedUrl is checked instead of page().
        Activity other = Host.start(new Intent(app, WebviewActivity.class).putExtra("type", 2).putExtra("url", url));
        assertEquals(url, shadowOf((WebView) other.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /**
     * Only the first fragment of the given type decides the result. A type that is not added
     * returns false.
     */
    private static boolean shown(FragmentActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return !f.isHidden();
            }
        }
        return false;
    }

    @Test
    public void j3EachTabButtonShowsItsTabStoreOpensTheShopAndBackTwiceExits() {
        MainActivity main = firstRun();
        assertTrue(shown(main, HomeFragment.class));
        int[] buttons = {R.id.layout_main2, R.id.layout_main3, R.id.layout_main5, R.id.layout_main1};
        int[] labels = {R.id.tv_main2, R.id.tv_main3, R.id.tv_main5, R.id.tv_main1};
        Class<?>[] tabs = {ActivityFragment.class, AppFragment.class, MineFragment.class, HomeFragment.class};
        // After each tap, exactly the tapped tab's fragment must be visible and its label must
        // turn #D11A2D. The order ends on Home to prove the app can return to the first tab.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Host.idle();
            for (int j = 0; j < tabs.length; j++) {
                assertEquals(i == j, shown(main, (Class<? extends Fragment>) tabs[j]));
            }
            assertEquals(Color.parseColor("#D11A2D"), ((TextView) main.findViewById(labels[i])).getCurrentTextColor());
        }

        // The fourth button is not a tab: it starts BrowseActivity with type 3, which loads the
        // server's shop.html.
        main.findViewById(R.id.layout_main4).performClick();
        BrowseActivity shop = Host.next();
        assertEquals(3, shop.getIntent().getIntExtra("type", 0));
        WebView web = shop.findViewById(R.id.webView);
        Host.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(server.fileUrl("shop.html"), shadowOf(web).getLastLoadedUrl());

        // keys other than back are left to the system, such as the volume
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // The first back press only shows the exit toast. The second, with no time advanced in
        // between, finishes MainActivity and the shop above it and kills the process.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(string("zh", R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertTrue(shop.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void j3BackTwiceMoreThanTwoSecondsApartDoesNotExit() {
        MainActivity main = firstRun();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Advancing 2000 ms between the presses makes the second press count as a first one again.
        // ShadowToast.reset() clears the earlier toast, so the assertion sees a toast shown anew.
        Host.advance(2000);
        ShadowToast.reset();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(string("zh", R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Taps the update dialog's button and waits for the install intent of the downloaded apk. */
    private void updateAndInstall(Dialog dialog) throws Exception {
        assertEquals(server.settings().getJSONObject("version").getString("content"), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        TextView button = dialog.findViewById(R.id.btn_update);
        List<String> texts = new ArrayList<>();
        // The watcher records every text the button takes. The last must be the install label; any
        // earlier ones must be percentages from 0 to 100.
        button.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                texts.add(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        button.performClick();
        // The button stays disabled while the download runs and is enabled again once the install
        // intent has been sent.
        assertFalse(button.isEnabled());
        Host.waitUntil(() -> {
            Host.advance(100); // the downloader's callbacks reach the main looper after a short delay
            // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
            // can still take it.
            Intent i = shadowOf(app).peekNextStartedActivity();
            return i != null && Intent.ACTION_VIEW.equals(i.getAction());
        });
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("安装", texts.remove(texts.size() - 1));
        for (String progress : texts) { // progress on the way, if the downloader reported any
            assertTrue(progress, progress.matches("\\d{1,3}%") && Integer.parseInt(progress.replace("%", "")) <= 100);
        }
        assertTrue(button.isEnabled());
        File apk = new File(FileDownloadUtils.getDefaultSaveRootPath(), "cn.pribevia.apk");
        // The downloaded file must match byte for byte the apk that the server serves from
        // stubs/server/files.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/cn.pribevia.apk").toPath()), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void j4ANewerVersionShowsTheUpdateDialogWhoseButtonDownloadsAndInstalls() throws Exception {
        // The version is raised before launch, so the start-up check already sees the newer
        // version.
        server.setVersionCode("2020112302");
        firstRun();
        // Until the update dialog appears, the latest dialog is the agreement dialog, which has no
        // btn_update.
        Host.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_update) != null);
        updateAndInstall(ShadowDialog.getLatestDialog());
    }

    @Test
    public void j4SettingsShowsTheNewVersionAndItsTapTheUpdateDialog() throws Exception {
        MainActivity main = firstRun();
        // The start-up check is first answered with the old version, so no dialog appears then.
        // The version is raised only before Setup opens, so only Setup's own check sees it.
        Host.settleRequests();
        main.findViewById(R.id.layout_main5).performClick();
        Host.idle();
        server.setVersionCode("2020112302");
        main.findViewById(R.id.tv_setup).performClick();
        SetupActivity setup = Host.next();
        Host.waitUntil(() -> text(setup, R.id.tv_version_status).equals(string("zh", R.string.setup_version_update_y)));
        // Holding the previous dialog lets the wait detect that a new dialog object was shown.
        Dialog before = ShadowDialog.getLatestDialog();
        setup.findViewById(R.id.layout_version_update).performClick();
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        Dialog later = ShadowDialog.getLatestDialog();
        later.findViewById(R.id.tv_cancel).performClick();
        assertFalse(later.isShowing());

        // After a cancel, a second tap must build a fresh dialog, and that one carries the full
        // download.
        setup.findViewById(R.id.layout_version_update).performClick();
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() != later);
        updateAndInstall(ShadowDialog.getLatestDialog());
    }

    @Test
    public void j4AnEnforcedUpdateHasNoCancel() {
        server.setVersionCode("2020112302");
        // With enforce set to 1 the dialog hides its cancel button and cannot be dismissed.
        server.settings().getJSONObject("version").put("enforce", 1);
        firstRun();
        Host.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_update) != null);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.tv_cancel).getVisibility());
        assertFalse(shadowOf(forced).isCancelable());
    }

    @Test
    public void j4WithoutANewerVersionNothingShows() {
        MainActivity main = firstRun();
        Host.settleRequests();
        main.findViewById(R.id.layout_main5).performClick();
        Host.idle();
        main.findViewById(R.id.tv_setup).performClick();
        SetupActivity setup = Host.next();
        setup.findViewById(R.id.layout_version_update).performClick();
        // Setup's version reply must arrive before the status text is read.
        Host.settleRequests();
        assertEquals(string("zh", R.string.setup_version_update_n), text(setup, R.id.tv_version_status));
        // Checks every dialog shown during the whole test, not just the latest.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.btn_update) != null));
    }

    @Test
    public void j5TheLanguageIconsFlipTheTextsAndTheLangOfLaterRequests() {
        MainActivity main = firstRun();
        // One tap switches the app to bo. The bottom labels and Home's tab strip must all change
        // without the activity being restarted.
        main.findViewById(R.id.iv_launguage).performClick();
        Host.idle();
        assertEquals(string("bo", R.string.main_home), text(main, R.id.tv_main1));
        assertEquals(string("bo", R.string.main_mine), text(main, R.id.tv_main5));
        assertTrue(shows(main.findViewById(R.id.magic), string("bo", R.string.home_tab1))); // Home's own tabs

        main.findViewById(R.id.layout_main5).performClick();
        Host.idle();
        main.findViewById(R.id.tv_setup).performClick();
        SetupActivity setup = Host.next();
        // Setup, opened after the switch, starts in bo, and its contract page asks the server for
        // the contract_bo text.
        assertEquals(string("bo", R.string.setup_version_update), text(setup, R.id.tv_version_update));
        setup.findViewById(R.id.tv_agreement1).performClick();
        Activity contract = Host.next();
        Host.waitUntil(() -> page(contract) != null);
        assertTrue(page(contract).contains(server.settings().getJSONObject("agreement").getString("contract_bo")));

        // Switching back from Setup must also update MainActivity, which is still alive behind it.
        // Later requests must then fetch the zh contract again.
        setup.findViewById(R.id.iv_system_language).performClick();
        Host.idle();
        assertEquals(string("zh", R.string.setup_version_update), text(setup, R.id.tv_version_update));
        assertEquals(string("zh", R.string.main_home), text(main, R.id.tv_main1));
        setup.findViewById(R.id.tv_agreement1).performClick();
        Activity again = Host.next();
        Host.waitUntil(() -> page(again) != null);
        assertTrue(page(again).contains(server.settings().getJSONObject("agreement").getString("contract")));
    }
}
