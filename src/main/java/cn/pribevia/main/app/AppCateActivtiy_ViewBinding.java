/*
 * Connects rv_app_cate to the RecyclerView with id rv_app_cate, after the base class binding. On
 * unbind it clears that field before the base bindings.
 */
package cn.pribevia.main.app;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

public class AppCateActivtiy_ViewBinding extends BaseTitleActivity_ViewBinding {
  private AppCateActivtiy target;

  @UiThread
  public AppCateActivtiy_ViewBinding(AppCateActivtiy target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppCateActivtiy_ViewBinding(AppCateActivtiy target, View source) {
    super(target, source);

    this.target = target;

    target.rv_app_cate = Utils.findRequiredViewAsType(source, R.id.rv_app_cate, "field 'rv_app_cate'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AppCateActivtiy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_app_cate = null;

    super.unbind();
  }
}
