package cn.pribevia;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.pribevia.main.MainActivity;

/**
 * The start (README): the stand-in server, then the app from its launcher activity under Robolectric, through
 * the agreement to the main screen and its tabs. A PNG of each screen goes to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() {
        System.out.println("stand-in API server at " + Host.server().url());
        Activity launcher = Host.launch();
        Host.waitUntil(() -> true);
        Host.screenshot(launcher, "1-launcher");
        Host.advance(3000);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Host.screenshot(dialog.getWindow().getDecorView(), "2-agreement");
        dialog.findViewById(R.id.tv_confirm).performClick();
        Activity main = Host.next();
        assertTrue(main instanceof MainActivity);
        Host.advance(500);
        Host.screenshot(main, "3-home");
        int[] tabs = {R.id.layout_main2, R.id.layout_main3, R.id.layout_main5};
        String[] names = {"4-activity", "5-app-store", "6-mine"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Host.advance(1000);
            Host.screenshot(main, names[i]);
        }
        main.findViewById(R.id.layout_main4).performClick();
        Activity store = Host.next();
        Host.advance(1000);
        Host.screenshot(store, "7-store");
    }
}
