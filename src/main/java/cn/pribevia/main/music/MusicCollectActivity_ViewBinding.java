/*
 * Finds the MagicIndicator and ViewPager of MusicCollectActivity in a view tree and stores them in
 * its magic and viewPager fields after the superclass binds its own views; unbind nulls both
 * fields and then defers to the superclass.
 */
package cn.pribevia.main.music;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MusicCollectActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private MusicCollectActivity target;

  @UiThread
  public MusicCollectActivity_ViewBinding(MusicCollectActivity target) {
    // The one-argument form searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicCollectActivity_ViewBinding(MusicCollectActivity target, View source) {
    super(target, source);

    this.target = target;

    target.magic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'magic'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MusicCollectActivity target = this.target;
    // Unbinding twice throws, because target is already null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magic = null;
    target.viewPager = null;

    super.unbind();
  }
}
