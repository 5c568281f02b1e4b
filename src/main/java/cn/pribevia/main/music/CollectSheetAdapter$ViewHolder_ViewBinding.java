/*
 * Connects a collected-sheet view holder to its row layout: the constructor fills the name text,
 * total text and cover image from the row view, each looked up by id and required to exist with
 * that type. unbind nulls the three fields, and calling it a second time throws because target is
 * already cleared.
 */
package cn.pribevia.main.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class CollectSheetAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollectSheetAdapter.ViewHolder target;

  public CollectSheetAdapter$ViewHolder_ViewBinding(CollectSheetAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    CollectSheetAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_total = null;
    target.iv_img = null;
  }
}
