/*
 * Binds the list and refresh views of RecommendVideoActivity on top of the bindings of
 * BaseTitleActivity, and releases them in reverse order.
 */
package cn.pribevia.main.music;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class RecommendVideoActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private RecommendVideoActivity target;

  public RecommendVideoActivity_ViewBinding(RecommendVideoActivity target) {
    // Without an explicit root view, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RecommendVideoActivity_ViewBinding(RecommendVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_video = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rv_video'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecommendVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_video = null;
    target.refresh = null;

    // This class's fields are cleared first, then the base class clears its own. A second unbind()
    // throws before touching anything.
    super.unbind();
  }
}
