package com.calrevex.main.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.util.WeakHandler;
import com.calrevex.views.WheeledTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CoinsEncourageFragment extends DialogFragment{
    public static final String COINS_SCORE = "coins_score";
    public static final String COINS_TEXT = "coins_text";
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView tvText;
    private WheeledTextView wtvScore;

    private String score, text;
    public CoinsEncourageFragment() {
        // When a PatchProxy redirect is registered, this call runs in place of the constructor
        // body. The public no-arg constructor is kept so the framework can re-create the dialog.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d87c84fa9a313bb8b5bd0c56470d1555", 6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d87c84fa9a313bb8b5bd0c56470d1555", new Class[0], void.class);
        }
    }

    /**
     * Score and text are stored in the arguments bundle rather than in fields, so they are still
     * there when the framework re-creates the fragment.
     */
    public static CoinsEncourageFragment newInstance(String score, String text){
        if (PatchProxy.isSupport(new Object[]{score, text}, null, changeQuickRedirect, true, "fc3606b4b5169ddbe884b38202ff96ea", 4611686018427387904L, new Class[]{String.class, String.class}, CoinsEncourageFragment.class)) {
            return (CoinsEncourageFragment) PatchProxy.accessDispatch(new Object[]{score, text}, null, changeQuickRedirect, true, "fc3606b4b5169ddbe884b38202ff96ea", new Class[]{String.class, String.class}, CoinsEncourageFragment.class);
        }
        CoinsEncourageFragment frag = new CoinsEncourageFragment();
        Bundle args = new Bundle();
        args.putString(COINS_SCORE, score);
        args.putString(COINS_TEXT, text);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "15d2dbd561ee43da7ae8834f81a0585b", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "15d2dbd561ee43da7ae8834f81a0585b", new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        // This needs the fragment to be built through newInstance; a bare constructor leaves
        // getArguments() null and this line throws.
        Bundle data = getArguments();
        score = data.getString(COINS_SCORE);
        text = data.getString(COINS_TEXT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "43fb1a23349bb2f780942dd28345b965", 4611686018427387904L, new Class[]{Bundle.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "43fb1a23349bb2f780942dd28345b965", new Class[]{Bundle.class}, Dialog.class);
        }
        Dialog dialog = new Dialog(getActivity(), R.style.dialog_coins_encourage);
        // The title feature must be requested before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.layout_coins_encourage);
        // A color value of 0 is fully transparent, so only the layout's own content is visible
        // over the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(true);
        wtvScore = (WheeledTextView) dialog.findViewById(R.id.wtv_coins_encourage_score);
        tvText = (TextView) dialog.findViewById(R.id.tv_coins_encourage_text);

        // The score is handed to the wheeled view together with a color string; plain text goes to
        // the TextView unchanged.
        wtvScore.setText(score, "#ff9933");
        tvText.setText(this.text);

        // The dialog closes on its own 3000 ms after it is created. A touch outside closes it
        // earlier.
        new WeakHandler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48738f1415052164b5ac5d5f3fdc48af", 4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48738f1415052164b5ac5d5f3fdc48af", new Class[0], void.class);
                } else if (isAdded()) {
                    // Allowing state loss keeps the close from throwing when the user has left the
                    // screen meanwhile; once the screen is closed or rebuilt, this one is gone.
                    dismissAllowingStateLoss();
                }
            }
        }, 3000);
        return dialog;
    }
}
