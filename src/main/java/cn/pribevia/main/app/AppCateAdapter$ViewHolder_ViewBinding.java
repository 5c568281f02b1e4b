/*
 * Binds a category cell's icon and name views into AppCateAdapter.ViewHolder, and nulls them on
 * unbind.
 */
package cn.pribevia.main.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class AppCateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AppCateAdapter.ViewHolder target;

  @UiThread
  public AppCateAdapter$ViewHolder_ViewBinding(AppCateAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the cell layout lacks the id or holds a view of another type.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_cate_name = Utils.findRequiredViewAsType(source, R.id.tv_cate_name, "field 'tv_cate_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppCateAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.tv_cate_name = null;
  }
}
