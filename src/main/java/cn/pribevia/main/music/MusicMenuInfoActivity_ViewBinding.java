/*
 * Finds the five views of MusicMenuInfoActivity by id and assigns them to its fields.
 * Utils.findRequiredViewAsType enforces that each view exists with the stated type; unbind nulls
 * the fields again.
 */
package cn.pribevia.main.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

public class MusicMenuInfoActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private MusicMenuInfoActivity target;

    public MusicMenuInfoActivity_ViewBinding(MusicMenuInfoActivity target) {
        // With no source view given, the window's decor view is the search root, so the activity's
        // content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MusicMenuInfoActivity_ViewBinding(MusicMenuInfoActivity target, View source) {
        super(target, source);
        this.target = target;

        target.tv_all_play = Utils.findRequiredViewAsType(source, R.id.tv_all_play, "field 'tv_all_play'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
        target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
        target.rv_music = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'rv_music'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        MusicMenuInfoActivity target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tv_all_play = null;
        target.tv_name = null;
        target.iv_img = null;
        target.iv_like = null;
        target.rv_music = null;


        // The base class releases its own fields after this class's fields are cleared.
        super.unbind();
    }
}
