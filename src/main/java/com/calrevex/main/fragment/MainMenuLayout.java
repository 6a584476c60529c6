package com.calrevex.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.main.CalrevexMainActivity;

/**
 * Bottom tab bar. Clicks report a page index to the OnMenuSelector, and updateFlag redraws the
 * selected tab.
 */
public class MainMenuLayout extends FrameLayout implements View.OnClickListener {

    public View viewHome, viewMovie, viewActivity, viewUser;

    public ImageView ivHome, ivMovie, ivAct, ivUser, ivMeunRead;
    public TextView tvHome, tvMovie, tvAct, tvUser, msgCount;
    public View msgLayout;
    public String msgNum;

    public OnMenuSelector mSelector;
    public BroadcastReceiver brr;
    public boolean isShowMeUnRead = false;
    public CalrevexMainActivity mainActivity;

    public MainMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates into this view, so every id looked up below must exist in layout_bottom_tab, or
        // the casts and listeners fail.
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_tab, this);
        viewHome = findViewById(R.id.side_menu_home);
        viewMovie = findViewById(R.id.side_menu_movie);
        viewActivity = findViewById(R.id.side_menu_act);
        viewUser = findViewById(R.id.side_menu_me);

        ivHome = (ImageView) findViewById(R.id.iv_side_menu_home);
        ivMovie = (ImageView) findViewById(R.id.iv_side_menu_movie);
        ivAct = (ImageView) findViewById(R.id.iv_side_menu_act);
        ivUser = (ImageView) findViewById(R.id.iv_side_menu_me);
        ivMeunRead = (ImageView) findViewById(R.id.iv_side_menu_me_unread);
        tvHome = (TextView) findViewById(R.id.tv_side_menu_home);
        tvMovie = (TextView) findViewById(R.id.tv_side_menu_movie);
        tvAct = (TextView) findViewById(R.id.tv_side_menu_act);
        tvUser = (TextView) findViewById(R.id.tv_side_menu_me);
        // msgLayout and msgCount refer to the same TextView.
        msgLayout = msgCount = (TextView) findViewById(R.id.iv_side_menu_me_unread_msg);

        viewHome.setOnClickListener(this);
        viewMovie.setOnClickListener(this);
        viewActivity.setOnClickListener(this);
        viewUser.setOnClickListener(this);
    }

    public void init(CalrevexMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // Tab page indices are home 1, movie 2, activity 4 and me 6. hideAndShowTxt relies on the
        // same numbers.
        switch (v.getId()) {
            case R.id.side_menu_home:
                toPage(1);
                break;
            case R.id.side_menu_movie:
                toPage(2);
                break;
            case R.id.side_menu_act:
                toPage(4);
                break;
            case R.id.side_menu_me:
                toPage(6);
                break;

            default:
        }
    }

    public void setOnMenuSelector(OnMenuSelector selector) {
        this.mSelector = selector;
    }

    /**
     * Starts on home (1).
     */
    public int currentIndex = 1;

    /**
     * Index 11 is ignored and the current tab stays as it is. Otherwise the old tab's icon returns
     * to its plain form before the new tab gets its highlighted icon. For example, going from 1 to
     * 4 resets home's icon and highlights the activity tab.
     */
    public void updateFlag(int newIndex) {
        if (newIndex == 11) return;

        if (newIndex != currentIndex) {
            hideAndShowTxt(true, currentIndex);
        }
        this.currentIndex = newIndex;
        hideAndShowTxt(false, newIndex);
    }

    /**
     * all=true draws the plain icon and false the highlighted one. Text selection is cleared on
     * every tab and then set on this index's tab either way, so only the last call's tab keeps its
     * selected text. Indices 2 and 3 share the movie tab, and 1 and 11 share home. Any other index
     * only clears the text.
     */
    private void hideAndShowTxt(boolean all, int index) {
        resetSelText();
        switch (index) {
            case 2:
            case 3:
                tvMovie.setSelected(true);
                ivMovie.setImageResource(all ? R.drawable.icon_menu_film : R.drawable.icon_menu_filmon);
                break;
            case 11:
            case 1:
                tvHome.setSelected(true);
                ivHome.setImageResource(all ? R.drawable.icon_menu_home : R.drawable.icon_menu_homeon);
                break;
            case 4:
                tvAct.setSelected(true);
                ivAct.setImageResource(all ? R.drawable.icon_menu_drama : R.drawable.icon_menu_dramaon);
                break;
            case 6:
                tvUser.setSelected(true);
                ivUser.setImageResource(all ? R.drawable.icon_menu_user : R.drawable.icon_menu_useron);
                break;

            default:
        }
    }

    private void resetSelText() {
        tvHome.setSelected(false);
        tvMovie.setSelected(false);
        tvAct.setSelected(false);
        tvUser.setSelected(false);
    }

    public void toPage(int position) {
        // -1 fills the selector's second argument. With no selector set, clicks do nothing.
        if (mSelector != null) mSelector.onSelect(position, -1);
    }

}
