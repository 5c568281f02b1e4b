/*
 * Connects ReadSetupActivity's view fields to the views in its layout and releases them again. The
 * constructor calls BaseTitleActivity_ViewBinding first, then looks up each id under a root view
 * and assigns it to the matching field on the activity. unbind clears those fields and then hands
 * over to the base class.
 */
package cn.pribevia.main.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

public class ReadSetupActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ReadSetupActivity target;

  /**
   * Uses the window's decor view as the root, so every id is searched in the whole activity
   * layout.
   */
  public ReadSetupActivity_ViewBinding(ReadSetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Calls super first so the base class's bindings exist before the fields here;
   * findRequiredViewAsType throws an exception naming the quoted field if an id is absent or is
   * not of the requested view type.
   */
  public ReadSetupActivity_ViewBinding(ReadSetupActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_big = Utils.findRequiredViewAsType(source, R.id.tv_big, "field 'tv_big'", TextView.class);
    target.tv_middle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tv_middle'", TextView.class);
    target.tv_small = Utils.findRequiredViewAsType(source, R.id.tv_small, "field 'tv_small'", TextView.class);
    target.iv_big = Utils.findRequiredViewAsType(source, R.id.iv_big, "field 'iv_big'", ImageView.class);
    target.iv_middle = Utils.findRequiredViewAsType(source, R.id.iv_middle, "field 'iv_middle'", ImageView.class);
    target.iv_small = Utils.findRequiredViewAsType(source, R.id.iv_small, "field 'iv_small'", ImageView.class);
    target.tv_flow_saving_mode = Utils.findRequiredViewAsType(source, R.id.tv_flow_saving_mode, "field 'tv_flow_saving_mode'", TextView.class);
    target.iv_wifi_auto_img = Utils.findRequiredViewAsType(source, R.id.iv_wifi_auto_img, "field 'iv_wifi_auto_img'", ImageView.class);
    target.tv_wifi_auto_img = Utils.findRequiredViewAsType(source, R.id.tv_wifi_auto_img, "field 'tv_wifi_auto_img'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadSetupActivity target = this.target;
    // A second unbind finds target already null and throws, so unbind may be called only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this object no longer holds the
    // activity.
    this.target = null;

    target.tv_big = null;
    target.tv_middle = null;
    target.tv_small = null;
    target.iv_big = null;
    target.iv_middle = null;
    target.iv_small = null;
    target.tv_flow_saving_mode = null;
    target.iv_wifi_auto_img = null;
    target.tv_wifi_auto_img = null;

    // Base bindings are released last, the reverse of the constructor order.
    super.unbind();
  }
}
