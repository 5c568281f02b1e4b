/*
 * Finds rv_app and refresh in the activity's view tree, assigns them to its fields, and clears
 * them on unbind. The superclass binding handles the inherited title views.
 */
package cn.pribevia.main.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CateAppActivtiy_ViewBinding extends BaseTitleActivity_ViewBinding {

    private CateAppActivtiy target;

    public CateAppActivtiy_ViewBinding(CateAppActivtiy target) {
        // With no explicit root, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public CateAppActivtiy_ViewBinding(CateAppActivtiy target, View source) {
        super(target, source);

        this.target = target;

        target.rv_app = Utils.findRequiredViewAsType(source, R.id.rv_app, "field 'rv_app'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        CateAppActivtiy target = this.target;
        // Unbinding works once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_app = null;
        target.refresh = null;

        super.unbind();
    }
}
