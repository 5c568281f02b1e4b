/*
 * Binds MainActivity's five image views and five text views to views found by id, and clears them
 * on unbind. The one-argument constructor uses the window's decor view as the search root, so it
 * can only find the views after the activity's content view is set. Each lookup casts to the
 * field's type and fails when the id is absent or the type differs.
 */
package cn.pribevia.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.iv_main1 = Utils.findRequiredViewAsType(source, R.id.iv_main1, "field 'iv_main1'", ImageView.class);
    target.iv_main2 = Utils.findRequiredViewAsType(source, R.id.iv_main2, "field 'iv_main2'", ImageView.class);
    target.iv_main3 = Utils.findRequiredViewAsType(source, R.id.iv_main3, "field 'iv_main3'", ImageView.class);
    target.iv_main4 = Utils.findRequiredViewAsType(source, R.id.iv_main4, "field 'iv_main4'", ImageView.class);
    target.iv_main5 = Utils.findRequiredViewAsType(source, R.id.iv_main5, "field 'iv_main5'", ImageView.class);
    target.tv_main1 = Utils.findRequiredViewAsType(source, R.id.tv_main1, "field 'tv_main1'", TextView.class);
    target.tv_main2 = Utils.findRequiredViewAsType(source, R.id.tv_main2, "field 'tv_main2'", TextView.class);
    target.tv_main3 = Utils.findRequiredViewAsType(source, R.id.tv_main3, "field 'tv_main3'", TextView.class);
    target.tv_main4 = Utils.findRequiredViewAsType(source, R.id.tv_main4, "field 'tv_main4'", TextView.class);
    target.tv_main5 = Utils.findRequiredViewAsType(source, R.id.tv_main5, "field 'tv_main5'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.iv_main1 = null;
    target.iv_main2 = null;
    target.iv_main3 = null;
    target.iv_main4 = null;
    target.iv_main5 = null;
    target.tv_main1 = null;
    target.tv_main2 = null;
    target.tv_main3 = null;
    target.tv_main4 = null;
    target.tv_main5 = null;
  }
}
