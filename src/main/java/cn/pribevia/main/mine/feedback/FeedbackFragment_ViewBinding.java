/*
 * Attaches the seven FeedbackFragment view fields to views under the given root, each found by id
 * and checked against its expected class, and sets them all to null on unbind. There is no
 * window-based constructor here: the caller passes the inflated root view, as onCreateView does
 * with the fragment's layout. A missing id or a view of another type throws, with the field name
 * in the message. unbind works once; target is set to null first, so a repeated call throws
 * IllegalStateException. CallSuper requires overriding subclasses to call it.
 */
package cn.pribevia.main.mine.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.weight.FlowLayout;

public class FeedbackFragment_ViewBinding implements Unbinder {
    private FeedbackFragment target;

    @UiThread
    public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
        this.target = target;

        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.tv_img_title = Utils.findRequiredViewAsType(source, R.id.tv_img_title, "field 'tv_img_title'", TextView.class);
        target.rv_img = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rv_img'", RecyclerView.class);
        target.tv_contact_title = Utils.findRequiredViewAsType(source, R.id.tv_contact_title, "field 'tv_contact_title'", TextView.class);
        target.et_contact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'et_contact'", EditText.class);
        target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_content = null;
        target.tv_img_title = null;
        target.rv_img = null;
        target.tv_contact_title = null;
        target.et_contact = null;
        target.tv_submit = null;
        target.flowLayout = null;
    }
}
