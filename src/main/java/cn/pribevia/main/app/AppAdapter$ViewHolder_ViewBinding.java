/*
 * Binds the five views of an app list row (three texts, the image and the progress button) into
 * AppAdapter.ViewHolder, and nulls them on unbind.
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
import cn.pribevia.weight.ProgressButton;

public class AppAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AppAdapter.ViewHolder target;

  @UiThread
  public AppAdapter$ViewHolder_ViewBinding(AppAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the row layout lacks the id or holds a view of another type, so
    // the layout and these fields must change together.
    target.tv_app_name = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tv_app_name'", TextView.class);
    target.tv_app_cate = Utils.findRequiredViewAsType(source, R.id.tv_app_cate, "field 'tv_app_cate'", TextView.class);
    target.tv_app_intro = Utils.findRequiredViewAsType(source, R.id.tv_app_intro, "field 'tv_app_intro'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", ProgressButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_app_name = null;
    target.tv_app_cate = null;
    target.tv_app_intro = null;
    target.iv_img = null;
    target.button = null;
  }
}
