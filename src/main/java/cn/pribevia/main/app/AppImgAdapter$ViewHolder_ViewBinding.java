/*
 * Binds the ViewHolder's iv_img to R.id.iv_img in the item view, throwing if it is missing, and
 * nulls it on unbind; calling unbind twice throws IllegalStateException.
 */
package cn.pribevia.main.app;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class AppImgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AppImgAdapter.ViewHolder target;

  public AppImgAdapter$ViewHolder_ViewBinding(AppImgAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    AppImgAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
  }
}
