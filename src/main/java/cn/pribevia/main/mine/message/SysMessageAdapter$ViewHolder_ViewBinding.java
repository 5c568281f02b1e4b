/*
 * Assigns the row's image view and two text views, found by id in the item view, to the view
 * holder's fields, and clears them again on unbind.
 */
package cn.pribevia.main.mine.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class SysMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SysMessageAdapter.ViewHolder target;

    @UiThread
    public SysMessageAdapter$ViewHolder_ViewBinding(SysMessageAdapter.ViewHolder target, View source) {
        this.target = target;

        // Throws if the view with this id is missing from the row layout or has the wrong type;
        // the quoted field name is used in the error message.
        target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SysMessageAdapter.ViewHolder target = this.target;
        // Unbinding twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_img = null;
        target.tv_title = null;
        target.tv_content = null;
    }
}
