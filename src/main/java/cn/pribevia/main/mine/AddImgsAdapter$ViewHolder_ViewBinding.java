/*
 * Fills the five view fields of an AddImgsAdapter.ViewHolder from its item view and nulls them
 * again on unbind. Every lookup is required, so an item view lacking any of the ids makes
 * construction throw. Unlike the activity bindings, it has no base binding and attaches no
 * listeners; the holder sets its own.
 */
package cn.pribevia.main.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class AddImgsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddImgsAdapter.ViewHolder target;

  public AddImgsAdapter$ViewHolder_ViewBinding(AddImgsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", RelativeLayout.class);
    target.layout_add = Utils.findRequiredViewAsType(source, R.id.layout_add, "field 'layout_add'", LinearLayout.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);
    target.tv_add_img = Utils.findRequiredViewAsType(source, R.id.tv_add_img, "field 'tv_add_img'", TextView.class);
  }

  @Override
  public void unbind() {
    AddImgsAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_content = null;
    target.layout_add = null;
    target.iv_img = null;
    target.iv_del = null;
    target.tv_add_img = null;
  }
}
