/*
 * Wires ConfirmRightsView to its layout in the ButterKnife style. The constructor looks up each
 * required view by id and stores it in the target's fields. It also routes the checkbox's changes
 * and the clicks on two views back to the target's own handlers. unbind undoes all of this, and a
 * second call fails.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.calrevex.R;
import com.calrevex.pay.confirm.ConfirmRightsView;

/**
 * Binds the views of ConfirmRightsView marked for binding (ButterKnife) and, on unbind, releases them.
 */
public class ConfirmRightsViewUnbinder<T extends ConfirmRightsView> implements Unbinder {
    protected T target;
    /**
     * These hold the click-bound views, so unbind can remove their listeners after the target's
     * fields are gone.
     */
    private View viewmore_btn;
    private View viewright_des_btn;

    public ConfirmRightsViewUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        // Each string names the field being bound, and ButterKnife's Finder uses it in the error
        // it raises when a required view is missing from the layout.
        target.mArrow = finder.findRequiredViewAsType(source, R.id.more_arrow, "field 'mArrow'", ImageView.class);
        target.mGoodsTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mGoodsTitle'", TextView.class);
        target.mMoreCountText = finder.findRequiredViewAsType(source, R.id.more_count, "field 'mMoreCountText'", TextView.class);
        // R.id.right_des_btn is looked up twice: here as a field, and again below as a click
        // target, so both refer to the same view.
        target.mRightItemView = finder.findRequiredViewAsType(source, R.id.right_des_btn, "field 'mRightItemView'", View.class);
        target.mLogo = finder.findRequiredViewAsType(source, R.id.right_icon, "field 'mLogo'", ImageView.class);
        target.mRightPrice = finder.findRequiredViewAsType(source, R.id.right_price, "field 'mRightPrice'", TextView.class);
        target.mRightTitle = finder.findRequiredViewAsType(source, R.id.right_title, "field 'mRightTitle'", TextView.class);
        target.mRightDes = finder.findRequiredViewAsType(source, R.id.right_des, "field 'mRightDes'", TextView.class);
        target.mRightCheckbox = finder.findRequiredViewAsType(source, R.id.right_check_btn, "field 'mRightCheckbox'", CheckBox.class);
        target.mRightsLimitPrompt = finder.findRequiredViewAsType(source, R.id.rights_limit_prompt, "field 'mRightsLimitPrompt'", TextView.class);
        // The checkbox listener and the click listeners below capture target and forward to its
        // onCheckedChanged and onClicked.
        target.mRightCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onCheckedChanged(button, checked);
            }
        });
        viewmore_btn = finder.findRequiredView(source, R.id.more_btn, "method 'onClicked'");
        viewmore_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClicked(v);
            }
        });
        viewright_des_btn = finder.findRequiredView(source, R.id.right_des_btn, "method 'onClicked'");
        viewright_des_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Once target is null the bindings are already gone, so calling unbind twice throws
        // instead of failing on null fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mArrow = null;
        target.mGoodsTitle = null;
        target.mMoreCountText = null;
        target.mRightItemView = null;
        target.mLogo = null;
        target.mRightPrice = null;
        target.mRightTitle = null;
        target.mRightDes = null;
        // Listeners are removed before the references are dropped, because the anonymous listeners
        // hold the target and would otherwise keep it reachable through the views.
        target.mRightCheckbox.setOnCheckedChangeListener(null);
        target.mRightCheckbox = null;
        target.mRightsLimitPrompt = null;
        viewmore_btn.setOnClickListener(null);
        viewmore_btn = null;
        viewright_des_btn.setOnClickListener(null);
        viewright_des_btn = null;
        target = null;
    }
}
