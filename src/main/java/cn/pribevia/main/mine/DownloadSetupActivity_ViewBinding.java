/*
 * Binds DownloadSetupActivity's seven labels and switch icons by id on top of the base title
 * bindings, and clears them on unbind. The one-argument constructor looks the views up in the
 * window's decor view, and the two-argument one uses the view it is given.
 */
package cn.pribevia.main.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

public class DownloadSetupActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private DownloadSetupActivity target;

  public DownloadSetupActivity_ViewBinding(DownloadSetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownloadSetupActivity_ViewBinding(DownloadSetupActivity target, View source) {
    // The base class binds its own title views first, before any field here.
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type, so the
    // layout must contain all seven views.
    target.tv_download_path_title = Utils.findRequiredViewAsType(source, R.id.tv_download_path_title, "field 'tv_download_path_title'", TextView.class);
    target.tv_download_path = Utils.findRequiredViewAsType(source, R.id.tv_download_path, "field 'tv_download_path'", TextView.class);
    target.tv_flow_saving_mode = Utils.findRequiredViewAsType(source, R.id.tv_flow_saving_mode, "field 'tv_flow_saving_mode'", TextView.class);
    target.tv_wifi_auto_download = Utils.findRequiredViewAsType(source, R.id.tv_wifi_auto_download, "field 'tv_wifi_auto_download'", TextView.class);
    target.iv_wifi_auto_download = Utils.findRequiredViewAsType(source, R.id.iv_wifi_auto_download, "field 'iv_wifi_auto_download'", ImageView.class);
    target.tv_network_download_ask = Utils.findRequiredViewAsType(source, R.id.tv_network_download_ask, "field 'tv_network_download_ask'", TextView.class);
    target.iv_network_download_ask = Utils.findRequiredViewAsType(source, R.id.iv_network_download_ask, "field 'iv_network_download_ask'", ImageView.class);
  }

  @Override
  public void unbind() {
    DownloadSetupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, since the first one set target to null.
    this.target = null;

    target.tv_download_path_title = null;
    target.tv_download_path = null;
    target.tv_flow_saving_mode = null;
    target.tv_wifi_auto_download = null;
    target.iv_wifi_auto_download = null;
    target.tv_network_download_ask = null;
    target.iv_network_download_ask = null;

    // Base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
