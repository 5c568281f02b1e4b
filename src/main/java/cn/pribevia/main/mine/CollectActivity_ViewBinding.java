/*
 * Binds the collection screen's MagicIndicator and ViewPager into CollectActivity on top of the
 * base title-bar bindings and clears them on unbind. The one-argument constructor searches the
 * window's decor view. Each lookup is required and throws if its id is missing. Base fields are
 * cleared after these, and a second unbind throws.
 */
package cn.pribevia.main.mine;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CollectActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CollectActivity target;

  public CollectActivity_ViewBinding(CollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectActivity_ViewBinding(CollectActivity target, View source) {
    super(target, source);

    this.target = target;

    target.magic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'magic'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magic = null;
    target.viewPager = null;

    super.unbind();
  }
}
