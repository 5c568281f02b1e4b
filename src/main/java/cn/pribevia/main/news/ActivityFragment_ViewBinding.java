/*
 * Connects ActivityFragment's eight view fields to views inside its inflated layout and later
 * releases them. The constructor looks each one up by id and type, and unbind clears them, after
 * which a second unbind throws.
 */
package cn.pribevia.main.news;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class ActivityFragment_ViewBinding implements Unbinder {
  private ActivityFragment target;

  @UiThread
  public ActivityFragment_ViewBinding(ActivityFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // is not of the expected class, so a layout mismatch shows up at bind time.
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_activity1 = Utils.findRequiredViewAsType(source, R.id.rv_activity1, "field 'rv_activity1'", RecyclerView.class);
    target.rv_activity2 = Utils.findRequiredViewAsType(source, R.id.rv_activity2, "field 'rv_activity2'", RecyclerView.class);
    target.rv_activity3 = Utils.findRequiredViewAsType(source, R.id.rv_activity3, "field 'rv_activity3'", RecyclerView.class);
    target.tv_more1 = Utils.findRequiredViewAsType(source, R.id.tv_more1, "field 'tv_more1'", TextView.class);
    target.tv_more2 = Utils.findRequiredViewAsType(source, R.id.tv_more2, "field 'tv_more2'", TextView.class);
    target.tv_more3 = Utils.findRequiredViewAsType(source, R.id.tv_more3, "field 'tv_more3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityFragment target = this.target;
    // target is nulled before the fields are cleared, which makes unbind single-use: any repeat
    // call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to its views, so the view tree can be
    // released while the fragment object lives on.
    target.layout_top = null;
    target.tv_title = null;
    target.rv_activity1 = null;
    target.rv_activity2 = null;
    target.rv_activity3 = null;
    target.tv_more1 = null;
    target.tv_more2 = null;
    target.tv_more3 = null;
  }
}
