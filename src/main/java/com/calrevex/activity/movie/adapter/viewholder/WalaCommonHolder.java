package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.model.Comment;

/**
 * 所有点评的基类
 */
public abstract class WalaCommonHolder extends BaseViewHolder<Comment> implements View.OnClickListener {

    protected BaseWalaAdapter adapter;
    protected Context context;
    private View walaDivider;
    protected ViewGroup walaPanel;
    /**
     * Defaults to empty so the three-argument constructor never hands a null from to
     * WalaOperateHolder.
     */
    protected String from = "";

    public WalaCommonHolder(View rootview, Context ctx, BaseWalaAdapter adapter) {
        super(rootview);// 设置rootview点击事件为全局监听
        rootview.setOnClickListener(this);
        this.context = ctx;
        this.adapter = adapter;
    }

    public WalaCommonHolder(View rootview, Context ctx, BaseWalaAdapter adapter, String from) {
        super(rootview);// 设置rootview点击事件为全局监听
        rootview.setOnClickListener(this);
        this.context = ctx;
        this.adapter = adapter;
        this.from = from;
    }

    /**
     * 设置左右边距与默认视图树
     *
     * @param visible        控制子视图状态
     * @param leftMargin     左边距
     * @param rightMargin    右边距
     */
    public void init(int visible, int leftMargin, int rightMargin) {
        // Only the margins of the wala_comment_text panel are set here; visible is left for
        // subclasses to read.
        walaPanel = (ViewGroup) itemView.findViewById(R.id.wala_comment_text);
        walaDivider = itemView.findViewById(R.id.wala_divider);
        if (walaPanel != null) {
            ViewGroup.LayoutParams walaPanelParam = walaPanel.getLayoutParams();
            if (walaPanelParam != null && (walaPanelParam instanceof ViewGroup.MarginLayoutParams)) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) walaPanelParam;
                marginLayoutParams.leftMargin = leftMargin;
                marginLayoutParams.rightMargin = rightMargin;
                // Setting the params again makes the new margins take effect on the next layout.
                walaPanel.setLayoutParams(marginLayoutParams);
            }
        }
    }

    /**
     * divider encoding: 0 hides the line; 1 is a full-width 1px list_divider line; above 1 is a
     * 1px line inset that many pixels on each side (16 gives margins of 16 and 16); anything else
     * is a full-width common_bg band |divider| pixels tall (-10 gives 10).
     */
    @Override
    public void resetView(Comment item) {
        if (walaDivider != null) {
            if (item.divider == 0) {
                walaDivider.setVisibility(View.GONE);
            } else {
                ViewGroup.LayoutParams lp = walaDivider.getLayoutParams();
                if (lp != null) {
                    if (item.divider == 1) {
                        if (lp instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
                            // Margins and height are reset in every branch because a recycled row
                            // may keep the previous comment's values; params are set only on
                            // change to avoid a relayout on every bind.
                            if (marginLayoutParams.leftMargin != 0 || marginLayoutParams.rightMargin != 0) {
                                marginLayoutParams.leftMargin = 0;
                                marginLayoutParams.rightMargin = 0;
                                walaDivider.setLayoutParams(marginLayoutParams);
                            }
                        }
                        if (lp.height != 1) {
                            lp.height = 1;
                            walaDivider.setLayoutParams(lp);
                        }
                        walaDivider.setBackgroundResource(R.color.list_divider);
                        walaDivider.setVisibility(View.VISIBLE);
                    } else if (item.divider > 1 && lp instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
                        walaDivider.setBackgroundResource(R.color.list_divider);
                        if (marginLayoutParams.leftMargin != item.divider || marginLayoutParams.rightMargin != item.divider || marginLayoutParams.height != 1) {
                            marginLayoutParams.leftMargin = item.divider;
                            marginLayoutParams.rightMargin = item.divider;
                            marginLayoutParams.height = 1;
                            walaDivider.setLayoutParams(marginLayoutParams);
                        }
                        walaDivider.setBackgroundResource(R.color.list_divider);
                        walaDivider.setVisibility(View.VISIBLE);
                    } else { // 其余情况：总宽度间隔，高度取 divider 的绝对值
                        if (lp instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
                            if (marginLayoutParams.leftMargin != 0 || marginLayoutParams.rightMargin != 0) {
                                marginLayoutParams.leftMargin = 0;
                                marginLayoutParams.rightMargin = 0;
                                walaDivider.setLayoutParams(marginLayoutParams);
                            }
                        }
                        int newheight = Math.abs(item.divider);
                        if (lp.height != newheight) {
                            lp.height = newheight;
                            walaDivider.setLayoutParams(lp);
                        }
                        walaDivider.setBackgroundColor(context.getResources().getColor(R.color.common_bg));
                        walaDivider.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Without layout params the divider is hidden rather than sized.
                    walaDivider.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View viewClicked) {
        // The position is read at click time, so it follows any shift in the adapter since
        // binding.
        adapter.onClick(viewClicked, getPosition());
    }
}
