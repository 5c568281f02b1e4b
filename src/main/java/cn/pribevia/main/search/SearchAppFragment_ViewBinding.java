/*
 * Finds the list and refresh views in SearchAppFragment's inflated layout and assigns them to its
 * fields; unbind nulls them again.
 */
package cn.pribevia.main.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SearchAppFragment_ViewBinding implements Unbinder {
    private SearchAppFragment target;

    public SearchAppFragment_ViewBinding(SearchAppFragment target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has another type, so the layout must contain both
        // views.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        SearchAppFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so any later unbind fails on the check above.
        this.target = null;

        target.rv = null;
        target.refresh = null;
    }
}
