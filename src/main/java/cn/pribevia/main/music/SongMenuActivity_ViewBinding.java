/*
 * Binds SongMenuActivity's grid RecyclerView and refresh layout to views found by id after the
 * base binding runs, and nulls both on unbind, which may be called only once.
 */
package cn.pribevia.main.music;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SongMenuActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private SongMenuActivity target;

    public SongMenuActivity_ViewBinding(SongMenuActivity target) {
        // Without a source view, lookup starts from the window's decor view, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SongMenuActivity_ViewBinding(SongMenuActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rv_song_menu = Utils.findRequiredViewAsType(source, R.id.rv_song_menu, "field 'rv_song_menu'", RecyclerView.class);
        // Looked up as the RefreshLayout interface type, so the view with this id must implement
        // it.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        SongMenuActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_song_menu = null;
        target.refresh = null;

        super.unbind();
    }
}
