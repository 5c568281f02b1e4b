/*
 * Looks up a singer row's avatar, name, count text and clickable container by id inside the row
 * view and assigns them to the holder; unbind nulls them again and throws IllegalStateException on
 * a second call.
 */
package cn.pribevia.main.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class SingerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SingerAdapter.ViewHolder target;

    public SingerAdapter$ViewHolder_ViewBinding(SingerAdapter.ViewHolder target, View source) {
        this.target = target;
        // A missing or mistyped view makes holder creation throw, with the field description in
        // the message.
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
        target.layout_singer = Utils.findRequiredViewAsType(source, R.id.layout_singer, "field 'layout_singer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SingerAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.iv_head = null;
            target.tv_name = null;
            target.tv_total = null;
            target.layout_singer = null;
        }
    }
}
