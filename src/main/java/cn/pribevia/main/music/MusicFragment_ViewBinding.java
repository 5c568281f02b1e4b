/*
 * Assigns each of MusicFragment's bound view fields from the root view passed in and clears them
 * again on unbind. The constructor looks each field up by id through findRequiredViewAsType, which
 * requires the view to exist and have the stated type, so a layout missing any of these ids fails
 * at bind time. unbind is one-shot: it nulls the stored target first, and a second call throws.
 */
package cn.pribevia.main.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class MusicFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; null once unbind has run, which is how a repeated unbind is
     * detected.
     */
    private MusicFragment target;

    @UiThread
    public MusicFragment_ViewBinding(MusicFragment target, View source) {
        this.target = target;

        // The quoted field name is used only to describe the failure when the view is missing or
        // of the wrong type.
        target.tv_cate = Utils.findRequiredViewAsType(source, R.id.tv_cate, "field 'tv_cate'", TextView.class);
        target.tv_singer = Utils.findRequiredViewAsType(source, R.id.tv_singer, "field 'tv_singer'", TextView.class);
        target.tv_radio_station = Utils.findRequiredViewAsType(source, R.id.tv_radio_station, "field 'tv_radio_station'", TextView.class);
        target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv_more1 = Utils.findRequiredViewAsType(source, R.id.tv_more1, "field 'tv_more1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.tv_more2 = Utils.findRequiredViewAsType(source, R.id.tv_more2, "field 'tv_more2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        target.tv_more3 = Utils.findRequiredViewAsType(source, R.id.tv_more3, "field 'tv_more3'", TextView.class);
        target.tv_play_music = Utils.findRequiredViewAsType(source, R.id.tv_play_music, "field 'tv_play_music'", TextView.class);
        target.layout_banner = Utils.findRequiredViewAsType(source, R.id.layout_banner, "field 'layout_banner'", LinearLayout.class);
        target.rv_recommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rv_recommend'", RecyclerView.class);
        target.rv_hot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rv_hot'", RecyclerView.class);
        target.rv_video = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rv_video'", RecyclerView.class);
        target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
        target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
        target.iv_play_status = Utils.findRequiredViewAsType(source, R.id.iv_play_status, "field 'iv_play_status'", ImageView.class);
        target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicFragment target = this.target;
        // Guards against unbinding twice; the target is cleared before the fields so the state is
        // marked as released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to the view tree, so later access to
        // these fields sees null until a new binding is made.
        target.tv_cate = null;
        target.tv_singer = null;
        target.tv_radio_station = null;
        target.tv_collect = null;
        target.tv1 = null;
        target.tv_more1 = null;
        target.tv2 = null;
        target.tv_more2 = null;
        target.tv3 = null;
        target.tv_more3 = null;
        target.tv_play_music = null;
        target.layout_banner = null;
        target.rv_recommend = null;
        target.rv_hot = null;
        target.rv_video = null;
        target.iv_left = null;
        target.iv_right = null;
        target.iv_play_status = null;
        target.layout_bottom = null;
    }
}
