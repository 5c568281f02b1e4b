/*
 * Assigns each annotated view field of SetupActivity from the view hierarchy, and sets them back
 * to null on unbind. The base class binds its own views first, so the title views exist before
 * these are set. Each lookup uses findRequiredViewAsType, which throws if the id is missing or the
 * view has another type. unbind can run only once per binding.
 */
package cn.pribevia.main.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

public class SetupActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * The bound activity. It is set to null in unbind, and that null is what marks the binding as
   * cleared.
   */
  private SetupActivity target;

  public SetupActivity_ViewBinding(SetupActivity target) {
    // With no root given, the window's decor view is used, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SetupActivity_ViewBinding(SetupActivity target, View source) {
    // Must run first so that the inherited title views are bound before this class's own fields.
    super(target, source);

    this.target = target;

    // The quoted field name only labels the exception thrown when the view is missing or has the
    // wrong type.
    target.tv_system_language = Utils.findRequiredViewAsType(source, R.id.tv_system_language, "field 'tv_system_language'", TextView.class);
    target.iv_system_language = Utils.findRequiredViewAsType(source, R.id.iv_system_language, "field 'iv_system_language'", ImageView.class);
    target.tv_read_setup = Utils.findRequiredViewAsType(source, R.id.tv_read_setup, "field 'tv_read_setup'", TextView.class);
    target.tv_download_setup = Utils.findRequiredViewAsType(source, R.id.tv_download_setup, "field 'tv_download_setup'", TextView.class);
    target.tv_desktop_plugin = Utils.findRequiredViewAsType(source, R.id.tv_desktop_plugin, "field 'tv_desktop_plugin'", TextView.class);
    target.iv_desktop_plugin = Utils.findRequiredViewAsType(source, R.id.iv_desktop_plugin, "field 'iv_desktop_plugin'", ImageView.class);
    target.tv_clear_cache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tv_clear_cache'", TextView.class);
    target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
    target.tv_version_update = Utils.findRequiredViewAsType(source, R.id.tv_version_update, "field 'tv_version_update'", TextView.class);
    target.tv_version_status = Utils.findRequiredViewAsType(source, R.id.tv_version_status, "field 'tv_version_status'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_agreement1 = Utils.findRequiredViewAsType(source, R.id.tv_agreement1, "field 'tv_agreement1'", TextView.class);
    target.tv_agreement2 = Utils.findRequiredViewAsType(source, R.id.tv_agreement2, "field 'tv_agreement2'", TextView.class);
    target.tv_logout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tv_logout'", TextView.class);
  }

  @Override
  public void unbind() {
    SetupActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_system_language = null;
    target.iv_system_language = null;
    target.tv_read_setup = null;
    target.tv_download_setup = null;
    target.tv_desktop_plugin = null;
    target.iv_desktop_plugin = null;
    target.tv_clear_cache = null;
    target.tv_cache_size = null;
    target.tv_version_update = null;
    target.tv_version_status = null;
    target.tv_address = null;
    target.tv_agreement1 = null;
    target.tv_agreement2 = null;
    target.tv_logout = null;

    // The parent clears its own bindings last, after this class's fields.
    super.unbind();
  }
}
