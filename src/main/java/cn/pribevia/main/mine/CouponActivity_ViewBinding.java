/*
 * Binds CouponActivity's indicator and pager by id, on top of the title views bound by the base
 * binding, and clears them on unbind.
 */
package cn.pribevia.main.mine;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CouponActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CouponActivity target;

  public CouponActivity_ViewBinding(CouponActivity target) {
    // With no view given, the lookups run against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CouponActivity_ViewBinding(CouponActivity target, View source) {
    super(target, source);

    this.target = target;

    target.magic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'magic'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magic = null;
    target.viewPager = null;

    // The base bindings are released after this class's own fields.
    super.unbind();
  }
}
