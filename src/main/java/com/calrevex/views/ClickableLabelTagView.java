package com.calrevex.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.label.LabelDetailActivity;
import com.calrevex.model.json.Label;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 标签显示的View
 */
public class ClickableLabelTagView extends LinearLayout {
	/**
	 * When the patch loader assigns this field, any method whose patch check succeeds runs the
	 * patch and skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private LinearLayout labelContainer;
	private ImageView tagIcon;

	public ClickableLabelTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// If a patch takes over here, nothing below runs, so the patch must set up labelContainer
		// and tagIcon itself.
		if (PatchProxy.isSupport(new Object[] {context, attrs}, this, changeQuickRedirect, false, "d34e114b2d02ac9c78ee0b53c047c830", 6917529027641081856L, new Class[] {Context.class, AttributeSet.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[] {context, attrs}, this, changeQuickRedirect, false, "d34e114b2d02ac9c78ee0b53c047c830", new Class[] {Context.class, AttributeSet.class}, void.class);
			return;
		}
		// The layout is attached to this view, which is why the findViewById calls below find its
		// children.
		LayoutInflater
				.from(context)
				.inflate(R.layout.label_tag_list_layout, this, true);
		tagIcon = (ImageView) findViewById(R.id.label_icon);
		labelContainer = (LinearLayout) findViewById(R.id.label_name_contents);
		int sizeDim = context.getResources().getDimensionPixelOffset(R.dimen.label_item_name_textsize);
		ViewGroup.LayoutParams layoutParams = tagIcon.getLayoutParams();
		// The icon is kept square and 3 px smaller than the label text size, e.g. a 36 px
		// dimension gives a 33 x 33 icon.
		layoutParams.width = layoutParams.height = sizeDim - 3;
		Drawable drawableDethemys = context.getResources().getDrawable(R.drawable.icon_taggrey);
		if (null != drawableDethemys) {
			tagIcon.setImageDrawable(drawableDethemys);
		}
	}

	private TextView createItemView(final Label label) {
		if (PatchProxy.isSupport(new Object[] {label}, this, changeQuickRedirect, false, "339b55d03295a6bd16b24ed284d0824f", 4611686018427387904L, new Class[] {Label.class}, TextView.class)) {
			return (TextView) PatchProxy.accessDispatch(new Object[] {label}, this, changeQuickRedirect, false, "339b55d03295a6bd16b24ed284d0824f", new Class[] {Label.class}, TextView.class);
		}
		// No parent is given, so the item layout's root params are not applied; the container
		// supplies its own.
		View itemView = LayoutInflater.from(getContext()).inflate(R.layout.clickable_label_item, null);
		TextView tv = (TextView) itemView.findViewById(R.id.clickale_label_name);
		tv.setText(label.name);
		tv.setOnClickListener(new OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (PatchProxy.isSupport(new Object[] {v}, this, changeQuickRedirect, false, "1edd385c80c71f3007ab23dab3f0f0e0", 4611686018427387904L, new Class[] {View.class}, void.class)) {
					PatchProxy.accessDispatch(new Object[] {v}, this, changeQuickRedirect, false, "1edd385c80c71f3007ab23dab3f0f0e0", new Class[] {View.class}, void.class);
					return;
				}
				Context context = getContext();
				// A click on the label already shown by the current detail page does nothing, so
				// the same page is not opened again.
				if (context instanceof LabelDetailActivity) {
					LabelDetailActivity l = (LabelDetailActivity) context;
					// getLabelId() must not return null here. The id is compared as a string,
					// ignoring case.
					if (l.getLabelId().equalsIgnoreCase(label.id + "")) {
						return;
					}
				}
				Intent intent = new Intent(getContext(), LabelDetailActivity.class);
				// The id is sent in the same string form used in the comparison above.
				intent.putExtra("intent_label_id", label.id + "");
				intent.putExtra("intent_label_name", label.name);
				getContext().startActivity(intent);
			}
		});
		return tv;
	}

	/**
	 * Replaces every item. An empty list leaves the container empty, and a null list throws.
	 */
	public void setLabelList(List<Label> mLabelList) {
		if (PatchProxy.isSupport(new Object[] {mLabelList}, this, changeQuickRedirect, false, "81dc4b70091201cae9036a3b29e80eb4", 4611686018427387904L, new Class[] {List.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[] {mLabelList}, this, changeQuickRedirect, false, "81dc4b70091201cae9036a3b29e80eb4", new Class[] {List.class}, void.class);
			return;
		}
		labelContainer.removeAllViews();
		for (Label vLabel : mLabelList) {
			View vLabelView = createItemView(vLabel);
			labelContainer.addView(vLabelView);
		}
	}
}
