/*
 * Binds the tv_name field of an AppSortCateAdapter ViewHolder from its item view and nulls it on
 * unbind; a second unbind throws IllegalStateException because the target is already cleared.
 */
package cn.pribevia.main.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class AppSortCateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AppSortCateAdapter.ViewHolder target;

  public AppSortCateAdapter$ViewHolder_ViewBinding(AppSortCateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    AppSortCateAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
  }
}
