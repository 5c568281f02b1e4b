/*
 * Connects VipScoreActivity's annotated view fields to views in its layout, and clears them again
 * on unbind. The one-argument constructor searches from the window's decor view. The two-argument
 * constructor first lets the base binding attach the title views, then looks up each id under
 * source. Utils.findRequiredViewAsType fails with an exception naming the field when a view is
 * missing or has the wrong type, so the layout must contain every id listed.
 */
package cn.pribevia.main.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class VipScoreActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private VipScoreActivity target;

  public VipScoreActivity_ViewBinding(VipScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipScoreActivity_ViewBinding(VipScoreActivity target, View source) {
    super(target, source);

    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_read_count = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tv_read_count'", TextView.class);
    target.tv_share_art_count = Utils.findRequiredViewAsType(source, R.id.tv_share_art_count, "field 'tv_share_art_count'", TextView.class);
    target.tv_invite_share_count = Utils.findRequiredViewAsType(source, R.id.tv_invite_share_count, "field 'tv_invite_share_count'", TextView.class);
    target.tv_store_in = Utils.findRequiredViewAsType(source, R.id.tv_store_in, "field 'tv_store_in'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.tv10 = Utils.findRequiredViewAsType(source, R.id.tv10, "field 'tv10'", TextView.class);
    target.tv13 = Utils.findRequiredViewAsType(source, R.id.tv13, "field 'tv13'", TextView.class);
    target.tv16 = Utils.findRequiredViewAsType(source, R.id.tv16, "field 'tv16'", TextView.class);
    target.tv20 = Utils.findRequiredViewAsType(source, R.id.tv20, "field 'tv20'", TextView.class);
    target.tv18 = Utils.findRequiredViewAsType(source, R.id.tv18, "field 'tv18'", TextView.class);
    target.layout_banenr = Utils.findRequiredViewAsType(source, R.id.layout_banenr, "field 'layout_banenr'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VipScoreActivity target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so any repeated call is caught by the check
    // above. Nulling each field drops this binding's references to the activity's views.
    this.target = null;

    target.banner = null;
    target.tv_score = null;
    target.tv_sign = null;
    target.tv_read_count = null;
    target.tv_share_art_count = null;
    target.tv_invite_share_count = null;
    target.tv_store_in = null;
    target.tv5 = null;
    target.tv10 = null;
    target.tv13 = null;
    target.tv16 = null;
    target.tv20 = null;
    target.tv18 = null;
    target.layout_banenr = null;

    // The base class clears its title bindings last, after this class's own fields.
    super.unbind();
  }
}
