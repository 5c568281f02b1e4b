/*
 * Fills the five view fields of a download list row holder from its item view through ButterKnife,
 * and sets them back to null on unbind. Unbinding twice throws IllegalStateException, since the
 * target reference is cleared on the first call.
 */
package cn.pribevia.main.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.weight.ProgressButton;

public class DownloadManageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DownloadManageAdapter.ViewHolder target;

  public DownloadManageAdapter$ViewHolder_ViewBinding(DownloadManageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_app_name = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tv_app_name'", TextView.class);
    target.tv_app_cate = Utils.findRequiredViewAsType(source, R.id.tv_app_cate, "field 'tv_app_cate'", TextView.class);
    target.tv_app_intro = Utils.findRequiredViewAsType(source, R.id.tv_app_intro, "field 'tv_app_intro'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    // The row layout must hold a ProgressButton under this id, or the lookup throws when the
    // holder is built.
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", ProgressButton.class);
  }

  @Override
  public void unbind() {
    DownloadManageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what lets a repeated unbind be detected by the null
    // check above.
    this.target = null;

    target.tv_app_name = null;
    target.tv_app_cate = null;
    target.tv_app_intro = null;
    target.iv_img = null;
    target.button = null;
  }
}
