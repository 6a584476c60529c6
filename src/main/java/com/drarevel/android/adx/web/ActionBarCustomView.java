/*
 * Custom action bar content: a relative layout inflated from a resource, holding home, close and
 * action buttons and a title. Each button click is routed by view id to the matching
 * ActionBarListener method. The view sizes itself to full width and a fixed height converted from
 * 50. Visibility setters let the hosting screen show or hide the action and close controls.
 */
package com.drarevel.android.adx.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarevel.android.adx.R;
import com.drarevel.android.common.utils.dimen.DimenConverter;

public class ActionBarCustomView extends RelativeLayout implements View.OnClickListener {


    public ImageView homeButton;
    public TextView closeButton;
    public ImageView actionButton;
    public TextView titleView;
    public DimenConverter dimenHelper;
    public ActionBarListener listener;


    public ActionBarCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // dimenHelper supplies the pixel height passed to the layout params at the end of the
        // constructor.
        dimenHelper = DimenConverter.getInstance(context);
        // Inflating with attachToRoot true adds the layout's children directly under this view, so
        // it must run before the findViewById lookups below.
        LayoutInflater.from(context).inflate(R.layout.movie_third_party_web_actionbar_customview, this, true);
        homeButton = findViewById(R.id.third_party_web_homebutton);
        closeButton = findViewById(R.id.third_party_web_closebotton);
        actionButton = findViewById(R.id.third_party_web_actionbutton);
        titleView = findViewById(R.id.third_party_web_title);
        // All three buttons share this view as click listener; onClick tells them apart by id.
        homeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        // Width fills the parent and height is the converted 50 value; the params are copied into
        // a second ViewGroup.LayoutParams before being set.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimenHelper.dpToPx(50.0F));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(params);
        setLayoutParams(layoutParams);
    }

    public ActionBarCustomView setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    @Override
    public void onClick(View view) {
        // Clicks before setCustomActionBarEvent, or after it is given null, are ignored.
        if (listener == null) {
            return;
        }
        if (view.getId() == R.id.third_party_web_homebutton) {
            listener.onHomeClick();
        } else if (view.getId() == R.id.third_party_web_actionbutton) {
            listener.onActionClick();
        } else if (view.getId() == R.id.third_party_web_closebotton) {
            listener.onCloseClick();
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
     * action button.
     */
    public void setActionButtonVisibility(int visible) {
        actionButton.setVisibility(visible);
    }

    public void setCloseBottonVisibility(int visible) {
        if (closeButton != null) {
            closeButton.setVisibility(visible);
        }

    }
    /**
     * Replaces any earlier listener, so only one receives clicks.
     */
    public void setCustomActionBarEvent(ActionBarListener listener) {
        this.listener = listener;
    }
}
