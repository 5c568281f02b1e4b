/*
 * Binds the title, the "more" link and the inner RecyclerView of an ActivityAdapter row into its
 * ViewHolder.
 */
package cn.pribevia.main.news;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class ActivityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActivityAdapter.ViewHolder target;

  @UiThread
  public ActivityAdapter$ViewHolder_ViewBinding(ActivityAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if any of the three ids is missing or holds a different view class.
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_activity = Utils.findRequiredViewAsType(source, R.id.rv_activity, "field 'rv_activity'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAdapter.ViewHolder target = this.target;
    // A repeated unbind throws instead of being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_more = null;
    target.tv_title = null;
    target.rv_activity = null;
  }
}
