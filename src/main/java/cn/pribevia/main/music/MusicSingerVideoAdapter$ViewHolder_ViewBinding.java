/*
 * Binds the four views of one MusicSingerVideoAdapter row into its ViewHolder fields by id, each
 * required to exist with the stated type. It implements Unbinder directly, so unbind only nulls
 * those fields and has no superclass step.
 */
package cn.pribevia.main.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class MusicSingerVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MusicSingerVideoAdapter.ViewHolder target;

    public MusicSingerVideoAdapter$ViewHolder_ViewBinding(MusicSingerVideoAdapter.ViewHolder target, View source) {
        this.target = target;

        target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    }

    @Override
    public void unbind() {
        MusicSingerVideoAdapter.ViewHolder target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_img = null;
        target.tv_name = null;
        target.tv_time = null;
        target.iv_collect = null;
    }
}
