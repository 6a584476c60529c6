package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calrevex.R;

import java.lang.reflect.Field;

/**
 * Binds the views of a rights description dialog (ButterKnife): its public fields mLogo
 * (R.id.logo), mTitle (R.id.title) and mContent (R.id.des). The two dialog classes that use it
 * share only these field names, so they are set by name.
 */
public class RightDesDialogUnbinder<T> implements Unbinder {
    protected T target;

    public RightDesDialogUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        set("mLogo", finder.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class));
        set("mTitle", finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class));
        set("mContent", finder.findRequiredViewAsType(source, R.id.des, "field 'mContent'", TextView.class));
    }

    private void set(String field, View value) {
        try {
            Field f = target.getClass().getField(field);
            f.set(target, value);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException("cannot bind " + field + " of " + target.getClass().getName(), e);
        }
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        set("mLogo", null);
        set("mTitle", null);
        set("mContent", null);
        target = null;
    }
}
