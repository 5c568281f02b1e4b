/*
 * Connects MessageCenterActivity's tab strip and pager by id, on top of the views its parent
 * binding handles, and releases them again on unbind. The one-argument constructor uses the
 * window's decor view as the search root.
 */
package cn.pribevia.main.mine.message;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MessageCenterActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private MessageCenterActivity target;

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target, View source) {
    // The parent binds its own views first, from the same root.
    super(target, source);

    this.target = target;

    target.magic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'magic'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MessageCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magic = null;
    target.viewPager = null;

    // This class's fields are cleared before the parent unbinds; a second call throws before it
    // reaches the parent.
    super.unbind();
  }
}
