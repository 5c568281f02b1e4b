/*
 * Binds four views of the download manager screen to fields of its activity through ButterKnife,
 * on top of the title bar bindings that the parent class sets up. unbind clears them again, and a
 * second unbind throws IllegalStateException because the stored target is set to null the first
 * time.
 */
package cn.pribevia.main.app;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

public class DownloadManageActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private DownloadManageActivity target;

  public DownloadManageActivity_ViewBinding(DownloadManageActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's content view
    // must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public DownloadManageActivity_ViewBinding(DownloadManageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the field name
    // appears in the message.
    target.tv_ing = Utils.findRequiredViewAsType(source, R.id.tv_ing, "field 'tv_ing'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.rv_app_ing = Utils.findRequiredViewAsType(source, R.id.rv_app_ing, "field 'rv_app_ing'", RecyclerView.class);
    target.rv_app_finished = Utils.findRequiredViewAsType(source, R.id.rv_app_finished, "field 'rv_app_finished'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DownloadManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ing = null;
    target.tv_end = null;
    target.rv_app_ing = null;
    target.rv_app_finished = null;

    // The parent's bindings are released only after this class has cleared its own four fields.
    super.unbind();
  }
}
