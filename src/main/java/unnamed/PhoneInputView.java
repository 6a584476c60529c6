/*
 * Supplies the order's phone field. It reuses the layout's EditText with the confirm_order_phone
 * id, or else builds one with that id, phone input and a hint. A built field is left for the
 * caller to add to the page while needsPlacing is true.
 */
package unnamed;

import android.app.Activity;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import com.calrevex.R;

/**
 * The phone number the tickets' message goes to, on the order confirmation: the page's
 * confirm_order_phone field when it has one, else a field of its own (placed by ConfirmViewHelper).
 */
public class PhoneInputView {
    private final EditText input;
    private final boolean own;

    public PhoneInputView(Activity activity) {
        View found = activity.findViewById(R.id.confirm_order_phone);
        if (found instanceof EditText) {
            input = (EditText) found;
            own = false;
        } else {
            input = new EditText(activity);
            // Giving the built field the same id lets later lookups of confirm_order_phone find it
            // once it is placed.
            input.setId(R.id.confirm_order_phone);
            input.setHint("请输入手机号码");
            input.setInputType(InputType.TYPE_CLASS_PHONE);
            input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            own = true;
        }
    }

    public void setPhone(String phone) {
        input.setText(phone);
        if (phone != null) {
            // Moves the cursor to the end of the number; this is skipped for null.
            input.setSelection(phone.length());
        }
    }

    public View getInputView() {
        return input;
    }

    /** Whether the field is not yet in the page. */
    boolean needsPlacing() {
        return own && input.getParent() == null;
    }
}
