/*
 * Assigns SearchActivity's keyword box and tag container to its fields, after the base title
 * bindings run, and clears them again on unbind.
 */
package cn.pribevia.main.search;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;
import cn.pribevia.weight.FlowLayout;

public class SearchActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private SearchActivity target;

    public SearchActivity_ViewBinding(SearchActivity target) {
        // When no source view is given, views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        super(target, source);
        this.target = target;

        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind throws. This class nulls its own fields before the base class clears its
        // bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_search = null;
        target.flowLayout = null;

        super.unbind();
    }
}
