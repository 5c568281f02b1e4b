/*
 * Binds SingerInfoActivity's six annotated view fields to views found by id, and nulls them again
 * on unbind. super(target, source) runs before these lookups, and super.unbind runs after these
 * fields are cleared.
 */
package cn.pribevia.main.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

public class SingerInfoActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private SingerInfoActivity target;

    public SingerInfoActivity_ViewBinding(SingerInfoActivity target) {
        // With no source view given, lookup searches the whole window from its decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SingerInfoActivity_ViewBinding(SingerInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name goes into that message.
        target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
        target.rv_music = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'rv_music'", RecyclerView.class);
        target.rv_album = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'rv_album'", RecyclerView.class);
        target.rv_video = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rv_video'", RecyclerView.class);
        target.tv_singer = Utils.findRequiredViewAsType(source, R.id.tv_singer, "field 'tv_singer'", TextView.class);
        target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    }

    @Override
    public void unbind() {
        SingerInfoActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_photo = null;
        target.rv_music = null;
        target.rv_album = null;
        target.rv_video = null;
        target.tv_singer = null;
        target.tv_intro = null;

        super.unbind();
    }
}
