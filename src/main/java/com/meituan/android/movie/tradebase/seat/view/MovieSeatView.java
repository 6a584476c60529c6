package com.meituan.android.movie.tradebase.seat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieImageLoader;
import com.meituan.android.movie.tradebase.bridge.holder.MovieImageLoaderHolder;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.log.MovieLogger;
import com.meituan.android.movie.tradebase.seat.SeatBitmapCache;
import com.meituan.android.movie.tradebase.seat.SeatPresenter;
import com.meituan.android.movie.tradebase.seat.model.MovieRegion;
import com.meituan.android.movie.tradebase.seat.model.MovieRow;
import com.meituan.android.movie.tradebase.seat.model.MovieSeat;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatInfo;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatInfoBean;
import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.util.SeatLayoutUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

public class MovieSeatView extends SeatMapView {

    public SeatBitmapCache seatBitmapCache;

    public int cachedHeight;

    public PublishSubject<SeatPresenter.SeatCounter> counterSubject;

    public boolean hasRecommendation = false;

    public int[] location = new int[2];

    public PublishSubject<MovieSeatInfoBean> seatInfoSubject;

    public int sectionCount = -1;

    /**
     * The region the current picks are locked to; empty while nothing is held.
     */
    public String label = "";

    /**
     * The buy limit: at most this many seats may be held.
     */
    public int maxRowCount;

    public PublishSubject<SeatPresenter.SeatPosition> positionSubject;

    public MovieImageLoader imageLoader;

    public Observable<MovieSeatInfoBean> getSeatInfoObservable() {
        return seatInfoSubject;
    }

    public Observable<SeatPresenter.SeatCounter> getCounterObservable() {
        return counterSubject;
    }

    public int[] getLocation() {
        return location;
    }

    public Observable<SeatPresenter.SeatPosition> getPositionObservable() {
        return positionSubject;
    }

    /**
     * Only the region named by label is scanned. A run of selected "N" seats is checked when the
     * first seat after it is reached. indexInRows is written here for findGapIndex to use.
     */
    public int getAdjacentSelectionIndex() {

        if (this.regions == null) {
            return 0;
        }
        int adjacentIndex = 0;
        for (MovieRegion region : this.regions) {
            if (region.regionId.equals(this.label)) {

                for (MovieRow row : region.rows) {
                    List<MovieSeat> seats = row.getColumns();
                    if (seats == null || seats.isEmpty()) {
                        continue;
                    }
                    int length = seats.size();
                    List<MovieSeat> selectedSeats = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        MovieSeat seat = seats.get(i);
                        if ((seat).selected && "N".equals(seat.seatType)) {
                            seat.indexInRows = i;
                            selectedSeats.add(seat);
                        } else if (selectedSeats.size() > 0) {
                            int gap = findGapIndex(selectedSeats, seats);
                            if (gap != 0) {
                                // This break leaves only the current row. Later rows are still
                                // scanned, so the last row with a nonzero result decides the
                                // value.
                                adjacentIndex = gap;
                                break;
                            } else {
                                // A run with no gap is dropped, so the next run in the row starts
                                // empty.
                                selectedSeats.clear();
                            }
                        }
                    }
                }
                break;
            }
        }
        return adjacentIndex;
    }

    // 1: a single free seat would be left next to the selection, 2: the free seat pattern around it is not allowed
    public final int findGapIndex(List<MovieSeat> selectedSeats, List<MovieSeat> rowSeats) {
        // Precondition: selectedSeats is a non-empty run of neighbours in rowSeats whose
        // indexInRows are already set. Example: in a row of 6, a run at 2..3 has left neighbours 1
        // and 0 and right neighbours 4 and 5. A run starting at 0 has no left neighbours, and a
        // run ending at 4 has only a right single.
        int position = 0;
        int firstSelected = selectedSeats.get(0).indexInRows;
        int lastSelected = selectedSeats.get(selectedSeats.size() - 1).indexInRows;
        int rowSize = rowSeats.size();
        MovieSeat firstSeat = rowSeats.get(selectedSeats.get(0).indexInRows);
        MovieSeat doubleSeatLeft = null;
        MovieSeat singleSeatLeft = null;
        MovieSeat doubleSeatRight = null;
        MovieSeat singleSeatRight = null;
        if (firstSelected >= 2) {
            singleSeatLeft = rowSeats.get(firstSelected - 1);
            doubleSeatLeft = rowSeats.get(firstSelected - 2);
        } else if (firstSelected == 1) {
            singleSeatLeft = rowSeats.get(0);
        }
        if (lastSelected <= rowSize - 3) {
            singleSeatRight = rowSeats.get(lastSelected + 1);
            doubleSeatRight = rowSeats.get(lastSelected + 2);
        } else if (lastSelected == rowSize - 2) {
            singleSeatRight = rowSeats.get(lastSelected + 1);
        }

        // Result 1: the free seat next to the run has a selected seat in the same section beyond
        // it, so one free seat would sit between two selections. isUnavailable runs first, so a
        // null neighbour never reaches isSelected.
        if (!isUnavailable(singleSeatLeft) && !singleSeatLeft.isSelected() && (isSameSection(singleSeatLeft, doubleSeatLeft))) {
            position = 1;
        } else if (!isUnavailable(singleSeatRight) && !singleSeatRight.isSelected() && (isSameSection(singleSeatRight, doubleSeatRight))) {
            position = 1;
        } else if (canSelectPair(singleSeatLeft, doubleSeatLeft, firstSeat)
                && (isSameSectionAvailable(singleSeatRight, firstSeat))) {
            // Result 2: one side leaves a lone free seat whose next seat is unavailable or in
            // another section, while the opposite side still has a free seat in the same section.
            position = 2;
        } else if (canSelectPair(singleSeatRight, doubleSeatRight, firstSeat)
                && (isSameSectionAvailable(singleSeatLeft, firstSeat))) {
            position = 2;
        }
        return position;
    }

    /**
     * seat must be non-null; callers check it with isUnavailable first.
     */
    public final boolean isSameSection(MovieSeat seat, MovieSeat doubleSeat) {
        return doubleSeat != null && doubleSeat.selected && seat.sectionId.equals(doubleSeat.sectionId);
    }

    /**
     * True when singleSeat is free and in seat's section, but the seat beyond it is missing,
     * unselectable or in another section, leaving singleSeat alone. A null singleSeat is caught by
     * isUnavailable before the other checks.
     */
    public final boolean canSelectPair(MovieSeat singleSeat, MovieSeat doubleSeat, MovieSeat seat) {
        return !isUnavailable(singleSeat) && !singleSeat.isSelected()
                && seat.sectionId.equals(singleSeat.sectionId)
                && (isUnavailable(doubleSeat) || !seat.sectionId.equals(doubleSeat.sectionId));
    }

    public final boolean isUnavailable(MovieSeat seat) {
        return seat == null || seat.isCannotSelect();
    }

    public final boolean isSameSectionAvailable(MovieSeat seat, MovieSeat baseSeat) {
        return (!isUnavailable(seat) && !seat.isSelected() && (baseSeat.sectionId.equals(seat.sectionId)));
    }

    /**
     * Drops every pick: the region and section locks are released and the held count is reset,
     * so the seats are drawn unselected again.
     */
    public void clearSelection() {
        label = "";
        selectedSectionId = "";
        reset();
    }

    public void adjustScroll() {
        // If an animation is running, only its target scale is updated.
        if (!this.scrollAnimator.isFinished()) {
            SeatMapView.ScrollState state = this.scrollState;
            this.updateScrollState(state.startX, state.startY, state.fromScale, this.initialScale);
        } else if (Math.abs(this.currentScale - this.initialScale) > 1.0E-7D) {
            int centerx = (int) ((float) this.offsetX + (float) getScrollX() * this.initialScale / (this.currentScale - this.initialScale));
            int centerY = (int) (this.topPadding + (float) getScrollY() * this.initialScale / (this.currentScale - this.initialScale));
            this.updateScrollState(centerx, centerY, this.currentScale, this.initialScale);
            this.scrollAnimator.setDuration(500.0);
            this.scrollAnimator.start();
        }
    }

    public void scrollIntoView(final float x, final float y) {
        final float targetY = toLocalY(x, y);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // dHeight is how much shorter the view is now than at the last onLayout. If the
                // touched point lies in that lost strip at the bottom, the content moves up by
                // dHeight.
                int dHeight = MovieSeatView.this.cachedHeight - MovieSeatView.this.getHeight();
                if (dHeight != 0 && targetY > (float) (MovieSeatView.this.canvasHeight - dHeight)) {
                    // While a zoom animation runs, its center is shifted instead of calling
                    // scrollTo.
                    if (!MovieSeatView.this.scrollAnimator.isFinished()) {
                        MovieSeatView.this.updateScrollState(MovieSeatView.this.scrollState.startX, MovieSeatView.this.scrollState.startY + dHeight, MovieSeatView.this.scrollState.fromScale, MovieSeatView.this.scrollState.toScale);
                    } else {
                        MovieSeatView.this.scrollTo(MovieSeatView.this.getScrollX(), MovieSeatView.this.getScrollY() + dHeight);
                    }
                }

                // The listener removes itself, so each call reacts to one layout pass only.
                MovieSeatView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Maps a point drawn at currentScale back to baseScale around the origin (offsetX,
     * topPadding). Example: offsetX 100, x 300, currentScale 2 and baseScale 1 give 100 + 200 / 2
     * * 1 = 200.
     */
    public float[] toLocalPoint(float x, float y) {
        float[] localPoint = new float[2];
        localPoint[0] = ((float) this.offsetX + 1.0F * ((x - (float) this.offsetX) / this.currentScale) * this.initialScale);
        localPoint[1] = (this.topPadding + 1.0F * ((y - this.topPadding) / this.currentScale) * this.initialScale);
        return localPoint;
    }

    public float toLocalY(float x, float y) {
        float localY = y;
        // Scales within 1e-7 count as equal, and the point is returned unchanged.
        if (Math.abs(this.currentScale - this.initialScale) > 1.0E-7D) {
            float[] local = this.toLocalPoint(x, y);
            localY = local[1];
        }

        return localY;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Captured on every layout so scrollIntoView can measure how much the height changed;
        // location is refreshed for getLocation.
        this.cachedHeight = this.viewHeight;
        this.getLocationInWindow(this.location);
        super.onLayout(changed, left, top, right, bottom);
    }

    public MovieSeatView(Context context) {
        super(context);
    }

    /**
     * Only this constructor creates the subjects and the image loader. A view built with the
     * one-argument constructor returns null from the observable getters.
     */
    public MovieSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.counterSubject = PublishSubject.create();
        this.seatInfoSubject = PublishSubject.create();
        this.positionSubject = PublishSubject.create();
        this.imageLoader = MovieImageLoaderHolder.getImageLoader();
    }

    public void setMovieSeatResourceHelper(SeatBitmapCache seatBitmapCache) {
        this.seatBitmapCache = seatBitmapCache;
    }

    public boolean selectSeats(List<MovieSeatInfoBean> seats, PublishSubject<MovieSeatInfoBean> seatOutput) {
        if (!this.isEnabled() || this.regions == null) {
            return false;
        }

        boolean allSelected = false;

        for (MovieSeatInfoBean seatInfoBean : seats) {

            if (seatInfoBean == null) {
                continue;
            }

            MovieRegion region = null;
            // There is no break, so if several regions share the id, the last one is used.
            for (int i = 0; i < regions.size(); i++) {
                if (regions.get(i).regionId.equals(seatInfoBean.regionId)) {
                    region = regions.get(i);
                }
            }

            if (region == null) {
                continue;
            }

            // rowNum is 1-based. The row is used only if both its rowId and rowNum match the bean.
            MovieRow row = region.rows.get(seatInfoBean.rowNum - 1);

            if (!row.rowId.equals(seatInfoBean.rowId) || row.rowNum != seatInfoBean.rowNum) {
                continue;
            }

            if (row.seats == null || row.seats.get(0) == null) {
                continue;
            }

            List<MovieSeat> clickSeats = row.getSeatFromKey(seatInfoBean.columnId);

            if (CollectionUtils.isEmpty(clickSeats)) {
                continue;
            }

            MovieSeat leftSeat = clickSeats.get(0);

            // The bean takes number, status and type from the first seat of the group before the
            // selection changes.
            seatInfoBean.seatNo = leftSeat.seatNo;
            seatInfoBean.seatStatus = leftSeat.seatStatus;
            seatInfoBean.seatType = leftSeat.seatType;

            switch (leftSeat.getSeatCanClickAndCancleType()) {
                case "lover_left_can":
                    if (clickSeats.size() > 1 && selectPair(leftSeat, clickSeats.get(1), region)) {
                        seatOutput.onNext(seatInfoBean);
                        seatOutput.onNext(new MovieSeatInfoBean(clickSeats.get(1).rowId, clickSeats.get(1).columnId, clickSeats.get(1).seatNo, clickSeats.get(1).seatStatus, clickSeats.get(1).seatType, region.regionId, clickSeats.get(1).rowNum, clickSeats.get(1).sectionId));

                    } else {
                        continue;
                    }
                    break;
                case "lover_right_can":
                    // For a right-half seat, the second seat of the group is passed as the left
                    // one.
                    if (clickSeats.size() > 1 && selectPair(clickSeats.get(1), leftSeat, region)) {
                        seatOutput.onNext(seatInfoBean);
                        seatOutput.onNext(new MovieSeatInfoBean(clickSeats.get(1).rowId, clickSeats.get(1).columnId, clickSeats.get(1).seatNo, clickSeats.get(1).seatStatus, clickSeats.get(1).seatType, region.regionId, clickSeats.get(1).rowNum, clickSeats.get(1).sectionId));

                    } else {
                        continue;
                    }
                    break;
                case "normal_can":
                    if (selectSingle(leftSeat, region)) {
                        seatOutput.onNext(seatInfoBean);
                    } else {
                        continue;
                    }
                    break;
                default:
                    continue;
            }

            // Set on any success, so the result is true when at least one bean led to a selection.
            allSelected = true;
        }
        // Completion is sent even when nothing was selected, but not on the early return above.
        seatOutput.onCompleted();
        return allSelected;
    }

    // 1: no regions, 2: no seat is available, 0: otherwise
    public int setSeatInfo(MovieSeatInfo seatInfo, PublishSubject<MovieSeatInfoBean> seatInfoBeanPublishSubject) {
        if (seatInfo == null || seatInfo.getRegion() == null
                || seatInfo.getRegion().isEmpty()) {
            return 1;
        }

        this.hasRecommendation = seatInfo.hasRecommendation();
        this.regions = seatInfo.getRegion();
        // -1 when no section list is given; getSeatBitmap treats that like a single section.
        this.sectionCount = seatInfo.getSections() == null ? -1 : seatInfo.getSections().size();
        try {
            // split takes a regex, so the pipe is escaped. Keys and types pair up by position, and
            // keys use the rowId:columnId form that restoreSelections builds. A null string, or
            // fewer types than keys, throws into the catch, which drops all saved picks.
            List<String> seats = Arrays.asList(seatInfo.getSelectedSeats().split("\\|"));
            List<String> seatTypes = Arrays.asList(seatInfo.getSelectedSeatTypes().split("\\|"));
            stringMap = new HashMap<>();
            // pendingStep restarts here and is rebuilt by restoreSelections, one count per
            // restored seat.
            pendingStep = 0;
            int i = 0;
            for (int size = seats.size(); i < size; ++i) {
                stringMap.put(seats.get(i), seatTypes.get(i));
            }
            this.label = seatInfo.getSelectedSectionId();
        } catch (Exception e) {
            stringMap = null;
            label = "";
        }

        // This is the buy limit that selectSingle and selectPair compare pendingStep against.
        this.maxRowCount = seatInfo.getBuyNumLimit();
        if (seatInfo.show != null && !TextUtils.isEmpty(seatInfo.show.watermark)) {
            this.imageLoader.loadImage(this.getContext(),
                    seatInfo.show.watermark, "/1000.40/", new MovieImageLoader.ImageLoadCallback() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            MovieSeatView.this.setWaterMark(bitmap);
                        }

                        @Override
                        public void onError(Throwable th) {
                            MovieLogger.error(MovieSeatView.class, "load logo failed", th);
                        }
                    });

            MovieSeatInfo.AdReport report = seatInfo.show.adReport;
            if (report != null) {
                this.logAdReport("view", report.cid, report.viewBid, report);
            }
        }

        this.screenName = CopyWriterStore.getInstance().getFormattedString(R.string.movie_seat_screen, new Object[]{seatInfo.getHallName()});
        // Runs after label and stringMap are set, so restored seats count against the same lock.
        if (restoreSelections(this.regions, seatInfoBeanPublishSubject)) {
            return 2;
        }
        return 0;

    }

    public boolean restoreSelections(List<MovieRegion> regions, PublishSubject<MovieSeatInfoBean> seatInfoBeanPublishSubject) {
        if (regions == null) {
            return false;
        }

        // Stays true only when no seat has status 1 and no seat is restored, which setSeatInfo
        // reports as 2.
        boolean hasUnselected = true;

        for (MovieRegion region : regions) {
            List<MovieRow> rows = region.rows;
            String sectionName = null;
            if (!TextUtils.isEmpty(label) && label.equals(region.regionId)) {
                sectionName = region.regionName;
            }

            for (MovieRow row : rows) {
                List<MovieSeat> seats = row.getColumns();
                if (seats != null && !seats.isEmpty()) {

                    for (MovieSeat seat : seats) {
                        if (hasUnselected && seat != null && seat.seatStatus == 1) {
                            hasUnselected = false;
                        }

                        String key = row.rowId + ":" + seat.columnId;
                        if (stringMap != null && stringMap.containsKey(key)) {
                            seat.selected = true;
                            ++pendingStep;
                            seatInfoBeanPublishSubject.onNext(new MovieSeatInfoBean(row.rowId, seat.columnId, seat.seatNo, seat.seatStatus, seat.seatType, region.regionId, row.rowNum, seat.sectionId));
                            hasUnselected = false;
                        }
                    }
                }
            }
        }
        seatInfoBeanPublishSubject.onCompleted();
        return hasUnselected;
    }

    /**
     * valLab entries become params, and an empty map is not passed on. action is logged as the
     * label and bid as the action. The client is loaded on each call.
     */
    public final void logAdReport(String action, String cid, String bid, MovieSeatInfo.AdReport report) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Long> valLab = report.valLab;
        if (valLab != null) {
            params.putAll(valLab);
        }

        IAnalyseClient.LogParamsBuilder builder = new IAnalyseClient.LogParamsBuilder();
        builder.setLabel(action);
        builder.setCategory(cid);
        builder.setAction(bid);
        if (params.size() > 0) {
            builder.setParams(params);
        }

        IAnalyseClient client = ProviderLoader.load(getContext(), IAnalyseClient.class);
        client.advancedLogMge(builder.build());
    }

    @Override
    public boolean isTapOnSeat(float touchX, float touchY) {
        if (!this.isEnabled() || this.regions == null) {
            return false;
        }
        // Touch coordinates are shifted by the scroll offset into content coordinates before the
        // hit test.
        touchX += getScrollX();
        touchY += getScrollY();
        boolean clickAvailable = false;
        for (MovieRegion region : this.regions) {
            if (region != null) {
                if (CollectionUtils.isEmpty(region.rows)) {
                    continue;
                }
                List<MovieSeat> clickSeats = SeatLayoutUtils.findSeatInRegion(
                        touchX, touchY, 0, region.rows.size() - 1, region);

                if (clickSeats == null || CollectionUtils.isEmpty(clickSeats)) {
                    continue;
                }
                MovieSeat leftSeat = clickSeats.get(0);

                switch (leftSeat.getSeatCanClickType()) {
                    case "lover_left_can":
                        if (clickSeats.size() > 1 && selectPair(leftSeat, clickSeats.get(1), region)) {
                            seatInfoSubject.onNext(new MovieSeatInfoBean(leftSeat.rowId, leftSeat.columnId, leftSeat.seatNo, leftSeat.seatStatus, leftSeat.seatType, region.regionId, leftSeat.rowNum, leftSeat.sectionId));
                            seatInfoSubject.onNext(new MovieSeatInfoBean(clickSeats.get(1).rowId, clickSeats.get(1).columnId, clickSeats.get(1).seatNo, clickSeats.get(1).seatStatus, clickSeats.get(1).seatType, region.regionId, clickSeats.get(1).rowNum, clickSeats.get(1).sectionId));

                        }
                        break;
                    case "lover_right_can":
                        if (clickSeats.size() > 1 && selectPair(leftSeat, clickSeats.get(1), region)) {
                            seatInfoSubject.onNext(new MovieSeatInfoBean(leftSeat.rowId, leftSeat.columnId, leftSeat.seatNo, leftSeat.seatStatus, leftSeat.seatType, region.regionId, leftSeat.rowNum, leftSeat.sectionId));
                            seatInfoSubject.onNext(new MovieSeatInfoBean(clickSeats.get(1).rowId, clickSeats.get(1).columnId, clickSeats.get(1).seatNo, clickSeats.get(1).seatStatus, clickSeats.get(1).seatType, region.regionId, clickSeats.get(1).rowNum, clickSeats.get(1).sectionId));
                        }
                        break;
                    case "normal_can":
                        if (selectSingle(clickSeats.get(0), region)) {
                            seatInfoSubject.onNext(new MovieSeatInfoBean(leftSeat.rowId, leftSeat.columnId, leftSeat.seatNo, leftSeat.seatStatus, leftSeat.seatType, region.regionId, leftSeat.rowNum, leftSeat.sectionId));
                            // Only single seats notify the bitmap cache and animate the counter.
                            if (leftSeat.selected) {
                                seatBitmapCache.onSeatSelected(leftSeat);
                            }
                            animateToSeat(leftSeat.x + leftSeat.width / 2.0F, leftSeat.y, leftSeat.orderIndex, leftSeat.selected);
                        }
                        break;
                    default:
                        break;
                }

                // The result reflects the first seat of the last region with a hit: true only if
                // that seat is selected after the tap.
                clickAvailable = clickSeats.get(0).selected;
            }
        }

        // With a recommendation present, the view does not scroll to the tapped seat.
        if (clickAvailable && !this.hasRecommendation) {
            this.scrollIntoView(touchX, touchY);
        }

        return clickAvailable;
    }

    public void animateToSeat(final float x1, final float y1, final int orderIndex, final boolean selected) {
        // The position is converted now, but scroll is read when the runnable fires. new Handler()
        // binds to the calling thread's Looper. Below baseScale the delay is 520 ms, otherwise 20
        // ms.
        final float[] coords = this.toLocalPoint(x1 * 1.0F, y1 * 1.0F);
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                SeatPresenter.SeatCounter counter = new SeatPresenter.SeatCounter();
                counter.x = (int) coords[0] - MovieSeatView.this.getScrollX();
                counter.y = (int) coords[1] - MovieSeatView.this.getScrollY();
                counter.orderIndex = orderIndex;
                counter.selected = selected;
                MovieSeatView.this.counterSubject.onNext(counter);
            }
        }, MovieSeatView.this.currentScale < MovieSeatView.this.initialScale ? 520L : 20L);
    }

    // errorType: -1 none, 1 other region, 2 buy limit reached, 3 other section
    public boolean selectPair(MovieSeat leftSeat, MovieSeat rightSeat, MovieRegion region) {
        boolean result = false;
        SeatPresenter.SeatPosition seatPosition = new SeatPresenter.SeatPosition();
        seatPosition.errorType = -1;

        // Deselecting is checked first, so a held pair can always be released, even at the buy
        // limit. Both halves are cleared together and the count drops by 2.
        if (leftSeat.isSelected()) {
            leftSeat.setSelected(false);
            leftSeat.seatStatus = 1;
            leftSeat.setRandomIndex(-1);
            rightSeat.setSelected(false);
            rightSeat.seatStatus = 1;
            rightSeat.setRandomIndex(-1);
            pendingStep -= 2;
            // Once nothing is held, the region lock is dropped, so the next pick may start in any
            // region.
            if (pendingStep == 0) {
                label = "";
            }
            invalidate();
            result = true;
        } else if (pendingStep >= maxRowCount - 1) {
            seatPosition.errorType = 2;
        } else if (TextUtils.isEmpty(label)) {
            label = region.regionId;
            selectedSectionId = leftSeat.sectionId;
            String sectionName = region.regionName;
            leftSeat.setSelected(true);
            rightSeat.setSelected(true);
            pendingStep += 2;
            invalidate();
            result = true;
        } else if (!selectedSectionId.equals(leftSeat.sectionId)) {
            seatPosition.errorType = 3;
        } else if (!label.equals(region.regionId)) {
            seatPosition.errorType = 1;
        } else {
            leftSeat.setSelected(true);
            rightSeat.setSelected(true);
            selectedSectionId = leftSeat.sectionId;
            pendingStep += 2;
            invalidate();
            result = true;
        }
        seatPosition.buyNumLimit = (maxRowCount);
        // Exactly one SeatPosition is emitted per call, with errorType -1 both on select and on
        // deselect.
        positionSubject.onNext(seatPosition);
        return result;
    }

    public boolean selectSingle(MovieSeat seat, MovieRegion region) {
        boolean result = false;
        SeatPresenter.SeatPosition error = new SeatPresenter.SeatPosition();
        error.errorType = -1;
        if (seat.selected) {
            seat.selected = false;
            seat.seatStatus = 1;
            seat.setRandomIndex(-1);
            --pendingStep;
            if (pendingStep == 0) {
                label = "";
            }
            invalidate();
            result = true;
        } else if (pendingStep >= maxRowCount) {
            error.errorType = 2;
        } else if (TextUtils.isEmpty(label) || TextUtils.isEmpty(selectedSectionId)) {
            selectedSectionId = seat.sectionId;
            label = region.regionId;
            String sectionName = region.regionName;
            seat.selected = true;
            ++pendingStep;
            invalidate();
            result = true;
        } else if (!selectedSectionId.equals(seat.sectionId)) {
            error.errorType = 3;
        } else if (!label.equals(region.regionId)) {
            error.errorType = 1;
        } else {
            seat.setSelected(true);
            ++pendingStep;
            selectedSectionId = seat.sectionId;
            invalidate();
            result = true;
        }

        error.buyNumLimit = maxRowCount;
        positionSubject.onNext(error);
        return result;
    }

    @Override
    public Bitmap getSeatBitmap(MovieSeat seat) {
        if (seat == null) {
            return null;
        }
        // With nothing counted as held, any seat still marked selected is cleared while drawing,
        // so stale selections are not drawn.
        if (this.pendingStep == 0 && seat.isSelected()) {
            seat.selected = false;
        }
        // Each state prefers the cache's bitmap and falls back to the view's default for that
        // state.
        if (seat.selected) {
            Bitmap bitmap = seatBitmapCache.getSelectedBitmap(seat);
            if (bitmap == null) {
                bitmap = this.selectedBitmap;
            }

            return bitmap;
        } else if (seat.seatStatus == 0) {
            return null;
        } else if (seat.isSold()) {
            Bitmap bitmap = seatBitmapCache.getSoldBitmap(seat);
            if (bitmap == null) {
                bitmap = this.seatBitmapsByType.get("LK");
            }

            return bitmap;
        } else if (this.sectionCount <= 1) {
            return this.seatBitmapsByType.get(seat.getSeatShowType());
        } else {
            Bitmap bitmap = seatBitmapCache.getSectionBitmap(seat.getSeatShowType(), seat.sectionId);
            if (bitmap == null) {
                bitmap = this.seatBitmapsByType.get(seat.getSeatShowType());
            }

            return bitmap;
        }

    }
}
