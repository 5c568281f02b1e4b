/*
 * Binds the five annotated view fields of AppSortActivtiy by resource id and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view, the two-argument one
 * the given view, and each lookup fails if the view is missing or of another type.
 */
package cn.pribevia.main.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AppSortActivtiy_ViewBinding implements Unbinder {
  private AppSortActivtiy target;

  public AppSortActivtiy_ViewBinding(AppSortActivtiy target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppSortActivtiy_ViewBinding(AppSortActivtiy target, View source) {
    this.target = target;

    target.rv_app = Utils.findRequiredViewAsType(source, R.id.rv_app, "field 'rv_app'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.iv_unread = Utils.findRequiredViewAsType(source, R.id.iv_unread, "field 'iv_unread'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    AppSortActivtiy target = this.target;
    // unbind works once: the stored target is nulled first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_app = null;
    target.refresh = null;
    target.layout_top = null;
    target.iv_unread = null;
    target.tv_title = null;
  }
}
