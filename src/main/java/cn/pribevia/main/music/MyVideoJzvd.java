/*
 * A JzvdStd player that uses the jz_layout_std_my layout and hides its fullscreen button, both
 * after initial setup and after switching into fullscreen.
 */
package cn.pribevia.main.music;

import android.content.Context;
import android.util.AttributeSet;

import cn.pribevia.R;
import cn.jzvd.JzvdStd;

public class MyVideoJzvd extends JzvdStd {

    public MyVideoJzvd(Context context) {
        super(context);
    }

    public MyVideoJzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Runs after the superclass setup so that the fullscreen view exists when it is hidden.
        findViewById(R.id.fullscreen).setVisibility(GONE);
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        // Hidden again after the superclass fullscreen switch, so the button stays hidden in that
        // mode too.
        findViewById(R.id.fullscreen).setVisibility(GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_std_my;
    }
}
