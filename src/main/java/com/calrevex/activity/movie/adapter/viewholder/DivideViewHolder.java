package com.calrevex.activity.movie.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.calrevex.R;
import com.calrevex.model.DivideInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DivideViewHolder extends BaseViewHolder<DivideInfo> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private View divide;

    public DivideViewHolder(View view) {
        super(view);
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c2943465b171aa10dd4b4f71d7d1ec41", 6917529027641081856L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c2943465b171aa10dd4b4f71d7d1ec41", new Class[]{View.class}, Void.TYPE);
        } else {
            divide = view.findViewById(R.id.divide);
        }
    }

    @Override
    public void resetView(DivideInfo data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "cf781d45f28ecb8a254df7782c4f35a1", 4611686018427387904L, new Class[]{DivideInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "cf781d45f28ecb8a254df7782c4f35a1", new Class[]{DivideInfo.class}, Void.TYPE);
            return;
        }
        // Height is written only when it differs from data.size, so unchanged binds skip
        // setLayoutParams and the layout request it brings; null params leave the height as it is.
        ViewGroup.LayoutParams lp = divide.getLayoutParams();
        if(lp != null && lp.height != data.size) {
            lp.height = data.size;
            divide.setLayoutParams(lp);
        }
        // The margin becomes horizontal padding on the row, with no vertical padding.
        itemView.setPadding(data.margin, 0, data.margin, 0);
        divide.setBackgroundColor(data.color);
    }
}
