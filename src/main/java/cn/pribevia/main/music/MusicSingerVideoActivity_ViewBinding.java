/*
 * Finds the video grid and refresh layout of MusicSingerVideoActivity by id, assigns them to its
 * fields, and nulls them again on unbind.
 */
package cn.pribevia.main.music;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MusicSingerVideoActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private MusicSingerVideoActivity target;

    public MusicSingerVideoActivity_ViewBinding(MusicSingerVideoActivity target) {
        // Uses the window's decor view as the search root when no source view is given.
        this(target, target.getWindow().getDecorView());
    }

    public MusicSingerVideoActivity_ViewBinding(MusicSingerVideoActivity target, View source) {
        super(target, source);
        this.target = target;

        target.rv_video = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rv_video'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        MusicSingerVideoActivity target = this.target;
        // unbind may run only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_video = null;
        target.refresh = null;

        super.unbind();
    }
}
