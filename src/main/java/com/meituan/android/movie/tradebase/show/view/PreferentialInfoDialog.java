package com.meituan.android.movie.tradebase.show.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.view.ItemSelectListener;
import com.meituan.android.movie.tradebase.model.PreInfo;
import com.drarevel.utils.CollectionUtils;

import java.util.List;

/**
 * Bottom sheet that lists PreInfo rows. The list is read in onCreate, so it must be passed before
 * the dialog is first shown.
 */
public class PreferentialInfoDialog extends BottomSheetDialog {
    public List<PreInfo> preInfos;
    public ItemSelectListener<PreInfo> itemClickListener;
    public LinearLayout contentLayout;

    public PreferentialInfoDialog(@NonNull Context context, List<PreInfo> preInfos) {
        super(context);
        this.preInfos = preInfos;
    }

    public PreferentialInfoDialog setItemClickListener(ItemSelectListener<PreInfo> listener) {
        this.itemClickListener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_preferential_list_dialog);
        initViews();
        populateItems();
    }

    /**
     * Clears old rows first, so populating again does not duplicate them. A null or empty list
     * leaves the sheet empty. itemClickListener is read at click time, so it can be set after
     * creation.
     */
    public final void populateItems() {
        contentLayout.removeAllViews();
        if (!CollectionUtils.isEmpty(preInfos)) {
            for (final PreInfo preInfo: preInfos) {
                PreferentialInfoItemView preInfoItemView = new PreferentialInfoItemView(getContext(), preInfo);
                preInfoItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != itemClickListener){
                            itemClickListener.onItemSelect(view, preInfo);
                        }
                    }
                });
                contentLayout.addView(preInfoItemView);
            }
        }
    }

    /**
     * The close button is optional in the layout; without it there is nothing to wire.
     */
    public final void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.movie_preferential_dialog_content);
        TextView closeButton = (TextView) findViewById(R.id.preferential_close_tv);
        if (null != closeButton) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

    }
}
