package com.calrevex.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Tab label with a name, a sub text and a news marker. Both texts switch between the selected
 * color and the normal color.
 */
public class DetailTabView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView nameTV;
    private TextView subTV;
    private ImageView newsImg;
    private int mIndex;

    private int selColor;
    private int normalColor;
    private int mMaxTabWidth;
    private boolean bNewVisiable = false;

    public DetailTabView(final Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4e37f7286561320057e293540b58d546", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4e37f7286561320057e293540b58d546", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.detail_tab_layout, this);
        nameTV = (TextView)findViewById(R.id.name);
        subTV = (TextView) findViewById(R.id.sub);
        newsImg = (ImageView)findViewById(R.id.news);

        // Selected defaults to the theme color and normal to grey rgb(95,95,95). setColor replaces
        // both.
        selColor = getResources().getColor(R.color.theme);
        normalColor = Color.rgb(95,95,95);
    }

    public void setName(String name){
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, "5d30e7260e931c214e721a7ba75e90c9", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, "5d30e7260e931c214e721a7ba75e90c9", new Class[]{String.class}, Void.TYPE);
            return;
        }
        nameTV.setText(name);
    }

    public void setSub(String sub){
        if (PatchProxy.isSupport(new Object[]{sub}, this, changeQuickRedirect, false, "422a1cfce21ac6bcd9c572b699cc8235", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sub}, this, changeQuickRedirect, false, "422a1cfce21ac6bcd9c572b699cc8235", new Class[]{String.class}, Void.TYPE);
            return;
        }
        subTV.setText(sub);
    }

    public void setIndex(final int index){
        // Stored only for callers. The view itself never reads it.
        mIndex = index;
    }

    public int getIndex(){
        return mIndex;
    }

    /**
     * 设置状态变化 如果有就显示 没有就 隐藏
     */
    public void setNewsVisiable(boolean state) {
        if (PatchProxy.isSupport(new Object[]{new Byte((byte) (state ? 1 : 0))}, this, changeQuickRedirect, false, "9f6f5da0aafe08259465717b849e681b", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte) (state ? 1 : 0))}, this, changeQuickRedirect, false, "9f6f5da0aafe08259465717b849e681b", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The flag is kept so isNewsVisiable reports the last requested state. GONE, not
        // INVISIBLE, so a hidden marker takes no space.
        this.bNewVisiable = state;
        if (state){
            newsImg.setVisibility(VISIBLE);
        }else{
            newsImg.setVisibility(GONE);
        }
    }

    /**
     * 获得状态 是否显示
     */
    public boolean isNewsVisiable(){
        return bNewVisiable;
    }

    /**
     * Applies the current colors to both the name and the sub text.
     */
    public void setTabSelected(final boolean b) {
        if (PatchProxy.isSupport(new Object[]{new Byte((byte) (b ? 1 : 0))}, this, changeQuickRedirect, false, "3e7f412a12bb2f4480757ee463375bc6", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte) (b ? 1 : 0))}, this, changeQuickRedirect, false, "3e7f412a12bb2f4480757ee463375bc6", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (b){
            nameTV.setTextColor(selColor);
            subTV.setTextColor(selColor);
        }else{
            nameTV.setTextColor(normalColor);
            subTV.setTextColor(normalColor);
        }
    }

    /**
     * Only stores the colors. They take effect on the next setTabSelected call.
     */
    public void setColor(final int selColor, final int normalColor) {
        this.selColor = selColor;
        this.normalColor = normalColor;
    }
}
