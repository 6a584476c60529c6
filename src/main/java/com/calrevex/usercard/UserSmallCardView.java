package com.calrevex.usercard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.util.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 电影用户小卡片ViewGroup
 */
public class UserSmallCardView extends ViewGroup {
    /**
     * Robust hook: when a patch is loaded for a method, the patched body runs in place of the code
     * below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**按钮的点击监听*/
    private OnClickListener btnOnclickListener;

    /** 放置UserSmallCardView的ViewGroup **/
    private ViewGroup root;

    /** View间的宽度 **/
    private int margin = 0;

    private TextView smallCardPlaytimeTV;

    private List<Integer> indexs = new ArrayList<Integer>();

    /**
     * This must be set before initView; later changes have no effect until initView runs again.
     */
    public int[] displayparams = new int[] { 0, 1, 2, 3, 4, 5 };// 显示的view 按view的id 顺序显示.初始为全部显示.

    public UserSmallCardView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[] { context }, this, changeQuickRedirect, false,
                "b98e025b6e66c715fef35f71fdcbce7a", 6917529027641081856L, new Class[] { Context.class },
                void.class)) {
            PatchProxy.accessDispatch(new Object[] { context }, this, changeQuickRedirect, false,
                    "b98e025b6e66c715fef35f71fdcbce7a", new Class[] { Context.class }, void.class);
        }
    }

    public UserSmallCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[] { context, attrs }, this, changeQuickRedirect, false,
                "860d5fc129542cc36e1e0614ee2fd620", 6917529027641081856L,
                new Class[] { Context.class, AttributeSet.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[] { context, attrs }, this, changeQuickRedirect, false,
                    "860d5fc129542cc36e1e0614ee2fd620", new Class[] { Context.class, AttributeSet.class },
                    void.class);
            return;
        }
        // The 5dp gap is only applied when the view is inflated from XML; the one-argument
        // constructor leaves the margin at 0.
        margin = DensityUtil.dp2px(context, 5.0F);
    }


    public void initView(ViewGroup vg, OnClickListener onclicklinstener) {
		if (PatchProxy.isSupport(new Object[] { vg, onclicklinstener }, this,
				changeQuickRedirect, false, "6970f351c4cce4ffad63660de2010e24", 4611686018427387904L,
				new Class[] { ViewGroup.class, OnClickListener.class },
				void.class)) {
			PatchProxy.accessDispatch(
					new Object[] { vg, onclicklinstener }, this,
					changeQuickRedirect, false, "6970f351c4cce4ffad63660de2010e24", new Class[] { ViewGroup.class,
							OnClickListener.class }, void.class);
			return;
		}
        // Clearing both the views and indexs lets initView be called again without duplicating
        // tiles or positions.
        removeAllViews();// 先移除.
        indexs.clear();
        // The listener and root must be stored before createChildView runs, because it reads both.
        this.btnOnclickListener = onclicklinstener;
        root = vg;
        // The order of displayparams sets each tile's grid cell; indexs records that order for
        // getSmallIndex.
        for (int i : displayparams) {
            indexs.add(i);
            addView(createChildView(i));
        }

        // Two placeholder tiles are always appended after the chosen tiles. With all six ids
        // shown, they fill the last row.
        View child = LayoutInflater.from(getContext()).inflate(R.layout.user_schedule_smallcard_textview, root, false);
        TextView smallcardtip = (TextView) child.findViewById(R.id.user_schedule_smallcard_tip);
        smallcardtip.setText("敬请期待  。。");
        addView(child);

        View child2 = LayoutInflater.from(getContext()).inflate(R.layout.user_schedule_smallcard_textview, root, false);
        TextView smallcardtip2 = (TextView) child2.findViewById(R.id.user_schedule_smallcard_tip);
        smallcardtip2.setText("还得等等  。。");
        addView(child2);
    }

    /***返回宽度*/
    public int getChildWidth() {
		if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect,
				false, "8b93f874aec149955413664bd1262482", 4611686018427387904L,
				new Class[] {}, int.class)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[] {},
					this, changeQuickRedirect, false, "8b93f874aec149955413664bd1262482", new Class[] {}, int.class));
		}
        // Before any child exists, this falls back to the size of one grid cell. Before layout, a
        // child's width is still 0.
        return getChildCount() > 0 ? getChildAt(0).getWidth() : getWidth() / 2;
    }

    /***返回高度*/
    public int getChildHeight() {
		if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect,
				false, "67d135a0af2e9c56824aba238d9bfc52", 4611686018427387904L,
				new Class[] {}, int.class)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[] {},
					this, changeQuickRedirect, false, "67d135a0af2e9c56824aba238d9bfc52", new Class[] {}, int.class));
		}
        // The fallback is a quarter of the height because the grid has four rows.
        return getChildCount() > 0 ? getChildAt(0).getHeight() : getHeight() / 4;
    }

    /**
     * Children fill a two-column, four-row grid: even indexes go in the left column, odd in the
     * right, and the row is i / 2. For example, with a height of 400 and a margin of 10, child 3
     * sits in the right column of row 1, from 110 to 190. Only eight cells fit, so a ninth child
     * would be placed below the bottom edge.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
		if (PatchProxy.isSupport(new Object[] { new Byte(changed ? (byte) 1
				: (byte) 0), new Integer(l), new Integer(t),
				new Integer(r), new Integer(b) }, this,
				changeQuickRedirect, false, "57de79ad26f3fe6239499f92845c962e", 4611686018427387904L,
				new Class[] { boolean.class, int.class, int.class,
						int.class, int.class }, void.class)) {
			PatchProxy.accessDispatch(
					new Object[] { new Byte(changed ? (byte) 1 : (byte) 0),
							new Integer(l), new Integer(t), new Integer(r),
							new Integer(b) }, this, changeQuickRedirect,
					false, "57de79ad26f3fe6239499f92845c962e", new Class[] { boolean.class,
							int.class, int.class, int.class, int.class },
					void.class);
			return;
		}
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int thisl, thist, thir, thisb;
            if (i % 2 == 0) {
                thisl = margin;
                thir = (r - l) / 2 - margin;
                thist = i / 2 * (b - t) / 4 + margin;
                thisb = (i / 2 + 1) * (b - t) / 4 - margin;
            } else {
                thisl = (r - l) / 2 + margin;
                thir = (r - l) - margin;
                thist = i / 2 * (b - t) / 4 + margin;
                thisb = (i / 2 + 1) * (b - t) / 4 - margin;
            }
            child.layout(thisl, thist, thir, thisb);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.isSupport(new Object[] {
				new Integer(widthMeasureSpec),
				new Integer(heightMeasureSpec) }, this,
				changeQuickRedirect, false, "ee83cffb021585991909b5b225ecd7f3", 4611686018427387904L,
				new Class[] { int.class, int.class }, void.class)) {
			PatchProxy.accessDispatch(new Object[] {
					new Integer(widthMeasureSpec),
					new Integer(heightMeasureSpec) }, this,
					changeQuickRedirect, false, "ee83cffb021585991909b5b225ecd7f3", new Class[] {
					int.class, int.class }, void.class);
			return;
		}
        // The super call is needed because onMeasure must record a size, but that size is replaced
        // by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mywidth = measureWidth(widthMeasureSpec);
        int myheight = measureHeight(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child gets one grid cell minus the margin on both sides, so the sizes match
            // onLayout. For example, a width of 720 with a margin of 10 gives a child width of
            // 340.
            int childwidthspec = MeasureSpec.makeMeasureSpec(mywidth / 2 - margin * 2, MeasureSpec.EXACTLY);
            int childheightspec = MeasureSpec.makeMeasureSpec(myheight / 4 - margin * 2, MeasureSpec.EXACTLY);
            child.measure(childwidthspec, childheightspec);
        }
        setMeasuredDimension(mywidth, myheight);
    }

    private int measureWidth(int measureSpec) {
		if (PatchProxy.isSupport(new Object[] { new Integer(measureSpec) },
				this, changeQuickRedirect, false, "5aa02466c210624079d551e1d2ba97c3",
				4611686018427387904L, new Class[] { int.class },
				int.class)) {
			return ((Integer) PatchProxy.accessDispatch(
					new Object[] { new Integer(measureSpec) }, this,
					changeQuickRedirect, false, "5aa02466c210624079d551e1d2ba97c3", new Class[] { int.class },
					int.class));
		}
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // UNSPECIFIED yields 0, so the view shows nothing unless its parent gives it a bounded or
        // exact size.
        switch (specMode) {
        case MeasureSpec.AT_MOST:
        case MeasureSpec.EXACTLY:
            result = specSize;
            break;
        default:
            break;
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
		if (PatchProxy.isSupport(new Object[] { new Integer(measureSpec) },
				this, changeQuickRedirect, false, "877f3ab5889dcc71758e9fad0b2e6021",
				4611686018427387904L, new Class[] { int.class },
				int.class)) {
			return ((Integer) PatchProxy.accessDispatch(
					new Object[] { new Integer(measureSpec) }, this,
					changeQuickRedirect, false, "877f3ab5889dcc71758e9fad0b2e6021", new Class[] { int.class },
					int.class));
		}
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
        case MeasureSpec.AT_MOST:
        case MeasureSpec.EXACTLY:
            result = specSize;
            break;
        default:
            break;
        }
        return result;
    }

    /**
     * Maps a tile id from displayparams to its position on screen. An id that is not shown also
     * returns 0, which cannot be told apart from the first position.
     */
    public int getSmallIndex(int displayindex) {
		if (PatchProxy.isSupport(new Object[] { new Integer(displayindex) },
				this, changeQuickRedirect, false, "700a1382b51c292c57f6cb772f645542",
				4611686018427387904L, new Class[] { int.class },
				int.class)) {
			return ((Integer) PatchProxy.accessDispatch(
					new Object[] { new Integer(displayindex) }, this,
					changeQuickRedirect, false, "700a1382b51c292c57f6cb772f645542", new Class[] { int.class },
					int.class));
		}
        for (int i = 0; i < indexs.size(); i++) {
            if (indexs.get(i) == displayindex) {
                return i;
            }
        }
        return 0;
    }

    private View createChildView(int index) {
		if (PatchProxy.isSupport(new Object[] { new Integer(index) }, this,
				changeQuickRedirect, false, "8881a106c0de2560b9f36ecef7bdb1ac",
				4611686018427387904L, new Class[] { int.class },
				View.class)) {
			return ((View) PatchProxy.accessDispatch(
					new Object[] { new Integer(index) }, this,
					changeQuickRedirect, false, "8881a106c0de2560b9f36ecef7bdb1ac", new Class[] { int.class },
					View.class));
		}
        View child = null;
        // Each id from 0 to 5 inflates its own tile with the shared click listener. root is only
        // the parent for layout params; the tile is not attached to it.
        switch (index) {
        case 0:
            child = LayoutInflater.from(getContext()).inflate(R.layout.user_schedule_smallcard_ticketinfo, root, false);
            child.setOnClickListener(btnOnclickListener);
            break;
        case 1:
            child = LayoutInflater.from(getContext()).inflate(R.layout.user_schedule_smallcard_cinemainfo, root, false);
            child.setOnClickListener(btnOnclickListener);
            break;
        case 2:
            child = LayoutInflater.from(getContext())
                    .inflate(R.layout.user_schedule_smallcard_passwordinfo, root, false);
            child.setOnClickListener(btnOnclickListener);
            break;
        case 3:
            child = LayoutInflater.from(getContext()).inflate(R.layout.user_schedule_smallcard_playtime, root, false);
            // Only the id 3 tile provides the play-time text; setPlayTimeText does nothing until
            // that tile has been created.
            smallCardPlaytimeTV = (TextView) child.findViewById(R.id.user_card_starttime_top);
            child.setOnClickListener(btnOnclickListener);
            break;
        case 4:
            child = LayoutInflater.from(getContext()).inflate(R.layout.user_schedule_smallcard_walainfo, root, false);
            child.setOnClickListener(btnOnclickListener);
            break;
        case 5:
            child = LayoutInflater.from(getContext()).inflate(R.layout.user_schedule_smallcard_zaninfo, root, false);
            child.setOnClickListener(btnOnclickListener);
            break;
        default:
            break;
        }
        return child;
    }

    public void setPlayTimeText(String text) {
		if (PatchProxy.isSupport(new Object[] { text }, this,
				changeQuickRedirect, false, "3ec40d654b4b48115b602af48c36e8d1",
				4611686018427387904L, new Class[] { String.class },
				void.class)) {
			PatchProxy.accessDispatch(new Object[] { text }, this,
					changeQuickRedirect, false, "3ec40d654b4b48115b602af48c36e8d1",
					new Class[] { String.class }, void.class);
			return;
		}
        if (smallCardPlaytimeTV != null) {
            smallCardPlaytimeTV.setText(text);
        }
    }
}
