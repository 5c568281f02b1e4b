/*
 * Looks up the seven views AppMustActivtiy needs by resource id, assigns them to its fields, and
 * sets them back to null on unbind. A binding is created with either the window decor view or a
 * given root view. Any missing id or wrong view type fails with an exception naming the field.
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

public class AppMustActivtiy_ViewBinding implements Unbinder {
  private AppMustActivtiy target;

  /**
   * The decor view is used as the search root, so the content view must already be set.
   */
  public AppMustActivtiy_ViewBinding(AppMustActivtiy target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppMustActivtiy_ViewBinding(AppMustActivtiy target, View source) {
    this.target = target;

    target.rv_app = Utils.findRequiredViewAsType(source, R.id.rv_app, "field 'rv_app'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.iv_unread = Utils.findRequiredViewAsType(source, R.id.iv_unread, "field 'iv_unread'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
  }

  @Override
  public void unbind() {
    AppMustActivtiy target = this.target;
    // Unbinding is allowed once. The target is cleared first, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_app = null;
    target.refresh = null;
    target.layout_top = null;
    target.iv_unread = null;
    target.tv_title = null;
    target.iv_img = null;
    target.tv_info = null;
  }
}
