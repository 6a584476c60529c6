/*
 * The constructor fills BottomView's submit button and prompt fields from the finder and source,
 * and unbind clears them; the target is kept only so that unbind can reach it.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.calrevex.R;
import com.calrevex.pay.confirm.BottomView;

/**
 * Binds the views of BottomView marked for binding (ButterKnife) and, on unbind, releases them.
 */
public class BottomViewUnbinder<T extends BottomView> implements Unbinder {
    protected T target;

    public BottomViewUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        // The quoted text names the field in ButterKnife's error when the view is missing or of
        // the wrong type.
        target.mSubmitText = finder.findRequiredViewAsType(source, R.id.confirm_order_submit, "field 'mSubmitText'", Button.class);
        target.mPrompt = finder.findRequiredViewAsType(source, R.id.pay_confirm_order_bottom_prompt, "field 'mPrompt'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mSubmitText = null;
        target.mPrompt = null;
        target = null;
    }
}
