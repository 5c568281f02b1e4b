/*
 * Connects BaseTitleActivity's title fields to the views under a given root and forwards clicks on
 * the four title buttons to its onClick. The constructor finds each view by id, casts it to the
 * field's type and attaches a debounced listener to the four clickable ones. It keeps those four
 * views so unbind can detach the listeners and null every field.
 */
package cn.pribevia.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class BaseTitleActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as released.
   */
  private BaseTitleActivity target;

  private View view7f0800c2;

  private View view7f0800c3;

  private View view7f08028c;

  private View view7f08028d;

  public BaseTitleActivity_ViewBinding(BaseTitleActivity target) {
    // Uses the decor view as root, so the ids must already be in the window when the activity is
    // bound.
    this(target, target.getWindow().getDecorView());
  }

  public BaseTitleActivity_ViewBinding(final BaseTitleActivity target, View source) {
    this.target = target;

    View view;
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", RelativeLayout.class);
    // The description string goes into the failure message if the id is missing from source.
    view = Utils.findRequiredView(source, R.id.ibtn_base_left, "field 'ibtn_left' and method 'onClick'");
    // castView checks the found view against ImageView and fails with the field name on a
    // mismatch.
    target.ibtn_left = Utils.castView(view, R.id.ibtn_base_left, "field 'ibtn_left'", ImageView.class);
    view7f0800c2 = view;
    // The debounced listener ignores further clicks until the main thread has handled the first,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_base_right, "field 'ibtn_right' and method 'onClick'");
    target.ibtn_right = Utils.castView(view, R.id.ibtn_base_right, "field 'ibtn_right'", ImageView.class);
    view7f0800c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_base_left, "field 'tv_left' and method 'onClick'");
    target.tv_left = Utils.castView(view, R.id.tv_base_left, "field 'tv_left'", TextView.class);
    view7f08028c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_base_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = Utils.castView(view, R.id.tv_base_right, "field 'tv_right'", TextView.class);
    view7f08028d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseTitleActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_top = null;
    target.layout_title = null;
    target.ibtn_left = null;
    target.ibtn_right = null;
    target.tv_left = null;
    target.tv_right = null;
    target.tv_title = null;

    // Listeners are detached so the views no longer hold the activity through the anonymous
    // listener classes.
    view7f0800c2.setOnClickListener(null);
    view7f0800c2 = null;
    view7f0800c3.setOnClickListener(null);
    view7f0800c3 = null;
    view7f08028c.setOnClickListener(null);
    view7f08028c = null;
    view7f08028d.setOnClickListener(null);
    view7f08028d = null;
  }
}
