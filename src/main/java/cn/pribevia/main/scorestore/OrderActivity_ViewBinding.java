/*
 * Binds OrderActivity's magic and viewPager fields to the views with those ids, after the base
 * class binding runs, and clears them in unbind before the base class clears its own.
 */
package cn.pribevia.main.scorestore;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private OrderActivity target;

    public OrderActivity_ViewBinding(OrderActivity target) {
        // With no explicit root, views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public OrderActivity_ViewBinding(OrderActivity target, View source) {
        super(target, source);

        this.target = target;

        target.magic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'magic'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        OrderActivity target = this.target;
        // The first unbind nulls target, so a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.magic = null;
        target.viewPager = null;

        super.unbind();
    }
}
