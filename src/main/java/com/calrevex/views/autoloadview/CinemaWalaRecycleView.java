package com.calrevex.views.autoloadview;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.calrevex.R;
import com.calrevex.activity.cinema.CinemaDetailWalaAdapter;
import com.calrevex.activity.movie.detail.AutoLoadWalaRecycleView;
import com.calrevex.model.CinemaDetail;
import com.calrevex.views.BigImagePreview;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Wala comment list for a cinema page. It adds a listener that reports where the header divider
 * sits on screen, so the host can decide when to show its title.
 */
public class CinemaWalaRecycleView extends AutoLoadWalaRecycleView {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Receives the divider's y coordinate on screen, in pixels.
	 */
	public interface onShowTitleLisener{
		void showTitle(int height);
	}

	private onShowTitleLisener listener;
	public void setListener(onShowTitleLisener listener) {
		this.listener = listener;
	}

	/**
	 * Each method first asks PatchProxy whether a replacement exists; if so, that replacement runs
	 * and the rest of the body is skipped.
	 */
	public CinemaWalaRecycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect,
				false, "c024c4323b069a2ff3205335668c8fc4", 6917529027641081856L,
				new Class[]{Context.class, AttributeSet.class}, Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect,
					false, "c024c4323b069a2ff3205335668c8fc4", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
			return;
		}
	}
	
	/**
	 * super runs first so mImgBig is set before it is passed on. The adapter is null until
	 * initWalaAdapter has run.
	 */
	@Override
	public void setBigImg(BigImagePreview bigImg) {
		if(PatchProxy.isSupport(new Object[]{bigImg}, this, changeQuickRedirect,
				false, "b29ef0c218564b1e7283f2704d209720", 4611686018427387904L,
				new Class[]{BigImagePreview.class}, Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{bigImg}, this, changeQuickRedirect,
					false, "b29ef0c218564b1e7283f2704d209720", new Class[]{BigImagePreview.class}, Void.TYPE);
			return;
		}
		super.setBigImg(bigImg);
		if(walaAdapter != null)
			walaAdapter.setImgBig(mImgBig);
		
	}

	/**
	 * The cast holds only while initWalaAdapter is the one creating walaAdapter. The head is
	 * marked for reset before the refresh so the new cinema's header is rebuilt.
	 */
	@Override
	public void setCinema(CinemaDetail cinema) {
		if(PatchProxy.isSupport(new Object[]{cinema}, this, changeQuickRedirect,
				false, "bef78f70149b3c7a269754147a891529", 4611686018427387904L,
				new Class[]{CinemaDetail.class}, Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{cinema}, this, changeQuickRedirect,
					false, "bef78f70149b3c7a269754147a891529", new Class[]{CinemaDetail.class}, Void.TYPE);
			return;
		}
		super.setCinema(cinema);
		((CinemaDetailWalaAdapter) walaAdapter).setResetHead(true);
		walaAdapter.notifyDataSetChanged();
	}

	/**
	 * Creates the cinema adapter over the shared comments list; setCinema depends on this adapter
	 * type.
	 */
	@Override
	public void initWalaAdapter() {
		if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect,
				false, "82f250006355206479419db5529100bf", 4611686018427387904L,
				new Class[]{}, Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect,
					false, "82f250006355206479419db5529100bf", new Class[]{}, Void.TYPE);
			return;
		}
		walaAdapter = new CinemaDetailWalaAdapter(mContext, comments, 1);
		setDefWalaScreenType("2");
	}

	/**
	 * Reports only while item 0, the header, is the first visible item. Once it scrolls away, no
	 * further calls are made.
	 */
	@Override
	public void onShowTitle(LinearLayoutManager layoutManager) {
		if(PatchProxy.isSupport(new Object[]{layoutManager}, this, changeQuickRedirect,
				false, "3d69a162084a6168619bfcaef2520bad", 4611686018427387904L,
				new Class[]{LinearLayoutManager.class}, Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{layoutManager}, this, changeQuickRedirect,
					false, "3d69a162084a6168619bfcaef2520bad", new Class[]{LinearLayoutManager.class}, Void.TYPE);
			return;
		}
		int firPos = layoutManager.findFirstVisibleItemPosition();
		if (firPos == 0) {
			// The header view or its divider may not be laid out yet. Any exception here is
			// dropped and no title callback is made.
			try {
				View view = layoutManager.findViewByPosition(0);
				View divider = view.findViewById(R.id.cinema_detail_header_divider);
				// getLocationOnScreen fills {x, y}; only y is reported.
				int[] positon = { 0, 0 };
				divider.getLocationOnScreen(positon);
				if (listener != null) {
					listener.showTitle(positon[1]);
				}
			} catch (Exception e) {
			}
		}
	}
}
