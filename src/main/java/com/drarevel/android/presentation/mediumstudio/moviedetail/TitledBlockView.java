package com.drarevel.android.presentation.mediumstudio.moviedetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.utils.DisplayUtils;

import rx.functions.Action1;

public abstract class TitledBlockView<D> extends RelativeLayout implements Action1<D> {
	public View titleBar;
	public TextView titleView;
	public TextView actionView;
	public ImageView arrowView;
	public View divider;
	public RecyclerView recyclerView;
	public RecyclerView.Adapter adapter;
	public Context context;
	public D data;

	public TitledBlockView(Context context) {
		this(context, null);
	}

	public TitledBlockView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitledBlockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.component_layout_horizon_title_access, this, true);
		this.context = context;
		titleBar = view.findViewById(R.id.rl_title);
		titleView = (TextView) view.findViewById(R.id.tv_title);
		actionView = (TextView) view.findViewById(R.id.tv_action);
		arrowView = (ImageView) view.findViewById(R.id.irrow);
		divider = view.findViewById(R.id.divider);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);

		setVisibility(GONE);
	}

	public RelativeLayout.LayoutParams buildRecyclerLayoutParams() {
		RelativeLayout.LayoutParams recyclerLayoutParams = (LayoutParams) recyclerView.getLayoutParams();
		recyclerLayoutParams.height = DisplayUtils.dpToPx(168f);
		return recyclerLayoutParams;
	}

	public final void setupRecycler(D d) {
		recyclerView.setLayoutParams(buildRecyclerLayoutParams());
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		adapter = createAdapter(d);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public final void call(D d) {
		if (d == null) {
			setVisibility(GONE);
		} else {
			data = d;
			setupRecycler(d);
			setVisibility(VISIBLE);
			bindContent(d);
		}
	}

	public abstract void bindContent(D d);

	public abstract RecyclerView.Adapter createAdapter(D d);

	public RecyclerView.Adapter getRcAdapter() {
		return adapter;
	}

	public void setDividerVisible(int Visible) {
		divider.setVisibility(Visible);
	}

	public void setOnRightButtonClickListener(OnClickListener clickListener) {
		if (clickListener != null) {
			titleBar.setBackgroundResource(R.drawable.white_selector);
			titleBar.setOnClickListener(clickListener);
		}
	}

	public void setRightButtonText(String text) {
		actionView.setText(text);
	}
}
