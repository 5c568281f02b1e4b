/*
 * Binds SingerMusicActivity's play-all label, refresh layout and song list to views found by id
 * after the base binding runs, and nulls them on unbind. The one-argument constructor searches the
 * whole window from its decor view, so the content view must already be set.
 */
package cn.pribevia.main.music;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SingerMusicActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private SingerMusicActivity target;

    public SingerMusicActivity_ViewBinding(SingerMusicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SingerMusicActivity_ViewBinding(SingerMusicActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tv_all_play = Utils.findRequiredViewAsType(source, R.id.tv_all_play, "field 'tv_all_play'", TextView.class);
        // Looked up as the RefreshLayout interface type, so the view with this id must implement
        // it.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
        target.rv_music = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'rv_music'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SingerMusicActivity target = this.target;
        // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_all_play = null;
        target.refresh = null;
        target.rv_music = null;

        super.unbind();
    }
}
