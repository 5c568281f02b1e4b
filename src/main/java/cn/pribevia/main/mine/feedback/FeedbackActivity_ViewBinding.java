/*
 * Connects FeedbackActivity's magic and viewPager fields to the layout's views once the base title
 * bindings are in place, and clears them again on unbind. The one-argument constructor searches
 * under the window's decor view. Each lookup fails if the id is missing or the view has another
 * class. unbind works once; a second call throws IllegalStateException because target is already
 * null.
 */
package cn.pribevia.main.mine.feedback;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FeedbackActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private FeedbackActivity target;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        // The base bindings run first, so title bar views are set before these two fields.
        super(target, source);

        this.target = target;

        target.magic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'magic'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.magic = null;
        target.viewPager = null;

        super.unbind();
    }
}
