/*
 * Fills Cate2Adapter.ViewHolder's tv_name from the row's root view by id, and clears it when
 * unbound.
 */
package cn.pribevia.main.music.radio;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class Cate2Adapter$ViewHolder_ViewBinding implements Unbinder {
  private Cate2Adapter.ViewHolder target;

  public Cate2Adapter$ViewHolder_ViewBinding(Cate2Adapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if tv_name is missing or is not a TextView.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    Cate2Adapter.ViewHolder target = this.target;
    // A repeated unbind throws, because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
  }
}
