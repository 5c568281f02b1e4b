/*
 * Binds ActivityActivity's RecyclerView and RefreshLayout on top of the base title binding, and
 * clears them during unbind.
 */
package cn.pribevia.main.news;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ActivityActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ActivityActivity target;

  @UiThread
  public ActivityActivity_ViewBinding(ActivityActivity target) {
    // The window's decor view is used as the lookup root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityActivity_ViewBinding(ActivityActivity target, View source) {
    // The base fields are bound first, before this class binds its own.
    super(target, source);

    this.target = target;

    target.rv_activity_news = Utils.findRequiredViewAsType(source, R.id.rv_activity_news, "field 'rv_activity_news'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActivityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_activity_news = null;
    target.refresh = null;

    // This class's fields are cleared before the base binding releases its own fields.
    super.unbind();
  }
}
