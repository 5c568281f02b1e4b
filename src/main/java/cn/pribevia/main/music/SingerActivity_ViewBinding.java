/*
 * Binds SingerActivity's filter buttons, singer list, index bar and hint text to the views with
 * matching ids under a root view, and releases them again. The constructor runs the superclass
 * first, so the base title views are bound before these. unbind nulls this class's fields and then
 * calls the superclass; a second call throws IllegalStateException.
 */
package cn.pribevia.main.music;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public class SingerActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private SingerActivity target;

    public SingerActivity_ViewBinding(SingerActivity target) {
        // Uses the window's decor view as the search root, so it needs the activity's content view
        // to be set already.
        this(target, target.getWindow().getDecorView());
    }

    public SingerActivity_ViewBinding(SingerActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup throws if the id is missing or the view has the wrong type, with the quoted
        // field description in the message.
        target.tv_sex1 = Utils.findRequiredViewAsType(source, R.id.tv_sex1, "field 'tv_sex1'", TextView.class);
        target.tv_sex2 = Utils.findRequiredViewAsType(source, R.id.tv_sex2, "field 'tv_sex2'", TextView.class);
        target.tv_sex3 = Utils.findRequiredViewAsType(source, R.id.tv_sex3, "field 'tv_sex3'", TextView.class);
        target.tv_sex4 = Utils.findRequiredViewAsType(source, R.id.tv_sex4, "field 'tv_sex4'", TextView.class);
        target.tv_area1 = Utils.findRequiredViewAsType(source, R.id.tv_area1, "field 'tv_area1'", TextView.class);
        target.tv_area2 = Utils.findRequiredViewAsType(source, R.id.tv_area2, "field 'tv_area2'", TextView.class);
        target.tv_area3 = Utils.findRequiredViewAsType(source, R.id.tv_area3, "field 'tv_area3'", TextView.class);
        target.tv_area4 = Utils.findRequiredViewAsType(source, R.id.tv_area4, "field 'tv_area4'", TextView.class);
        target.tv_area5 = Utils.findRequiredViewAsType(source, R.id.tv_area5, "field 'tv_area5'", TextView.class);
        target.tv_area6 = Utils.findRequiredViewAsType(source, R.id.tv_area6, "field 'tv_area6'", TextView.class);
        target.rv_singer = Utils.findRequiredViewAsType(source, R.id.rv_singer, "field 'rv_singer'", RecyclerView.class);
        target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
        target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    }

    @Override
    public void unbind() {
        SingerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared first, so a repeated unbind reaches the throw above instead of
            // nulling fields twice.
            this.target = null;
            target.tv_sex1 = null;
            target.tv_sex2 = null;
            target.tv_sex3 = null;
            target.tv_sex4 = null;
            target.tv_area1 = null;
            target.tv_area2 = null;
            target.tv_area3 = null;
            target.tv_area4 = null;
            target.tv_area5 = null;
            target.tv_area6 = null;
            target.rv_singer = null;
            target.indexBar = null;
            target.tvSideBarHint = null;
            // Called last so the base class clears its own title bindings after these.
            super.unbind();
        }
    }
}
