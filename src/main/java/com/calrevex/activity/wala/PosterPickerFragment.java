package com.calrevex.activity.wala;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.activity.common.adapter.CommonImageAdapter;
import com.calrevex.base.BaseFragment;
import com.calrevex.model.Actor;
import com.calrevex.model.Movie;
import com.calrevex.model.Picture;
import com.calrevex.model.PictureListFeed;
import com.calrevex.net.ActorParamBuilder;
import com.calrevex.net.CacheKeyUtil;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.manager.NetManager;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.PhotoPreviewModel;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.calrevex.views.BigImagePreview;
import com.calrevex.views.CommonLoadView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPCommonJsonRequest;
import com.zalnovan.net.YPCommonJsonResponse;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Three-column grid of pictures for the movie or actor of the host activity, where the user picks
 * pictures into the activity's shared selection list. It must be hosted by WalaPhotosActivity,
 * because getActivity() is cast to it throughout and any other host throws ClassCastException.
 */
public class PosterPickerFragment extends BaseFragment implements CommonLoadView.CommonLoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String TAG;
    private RecyclerView photoListView;
    private ArrayList<Picture> imageList;
    private CommonLoadView commonLoadView;
    private CommonImageAdapter commonImageAdapter;
    private WalaPhotosActivity activity;


    public PosterPickerFragment() {
        // When PatchProxy reports support for this method, the call is handed to it and the body
        // below is skipped. Every method here opens with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5148bdb43bc9414dfb63a76d04ff3033", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5148bdb43bc9414dfb63a76d04ff3033", new Class[0], Void.TYPE);
            return;
        }
        this.TAG = PosterPickerFragment.class.getSimpleName();
        this.imageList = new ArrayList();
    }

    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c6e3cb8238dfdd2430b774c858acde8a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c6e3cb8238dfdd2430b774c858acde8a", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Registering before onEventMainThread can fire pairs with the unregister in onDestroy.
        // Without that unregister, the bus would keep holding this fragment.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "53b97738f4bd14b67e65d8a9bf4513d2", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "53b97738f4bd14b67e65d8a9bf4513d2", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View rootView =  inflater.inflate(R.layout.fragment_wala_poster_picker, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "895f3eb9ad870d606a23f14d6f79db2d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "895f3eb9ad870d606a23f14d6f79db2d", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onActivityCreated(savedInstanceState);
            initData();
        }
    }

    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "325ffceca12c8e7863f1b02c979ed5fe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "325ffceca12c8e7863f1b02c979ed5fe", new Class[0], Void.TYPE);
            return;
        }
        EventBus.getDefault().unregister(this);
        // Cancels only image loads issued under this fragment's TAG, so other screens' loads keep
        // running.
        ImageLoader2.getInstance(this.getActivity()).cancelRequests(TAG);
        super.onDestroy();

    }

    private void initView(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, false, "8615202a165f0d5473d4ca91298cd37f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, false, "8615202a165f0d5473d4ca91298cd37f", new Class[]{View.class}, Void.TYPE);
            return;
        }
        commonLoadView = (CommonLoadView) rootView.findViewById(R.id.tipRL);
        commonLoadView.setCommonLoadListener(this);
        photoListView = (RecyclerView) rootView.findViewById(R.id.wala_poster_picker);
        // Cached for the grid callbacks below, which read and change the activity's selection
        // count and list.
        activity = (WalaPhotosActivity) getActivity();
        commonImageAdapter = new CommonImageAdapter(activity, CommonImageAdapter.Orientation.GRID);
        GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 3);
        photoListView.setLayoutManager(mLayoutManager);
        int magin = DensityUtil.dp2px(activity, 1.0f);
        // Each of the three cells carries the margin on both sides, so six margins come off the
        // width. For example, 1080 px with a 3 px margin gives (1080 - 18) / 3 = 354 px square
        // cells.
        int size = (ScreenUtil.getScreenWidth(activity) - magin * 6) / 3;
        commonImageAdapter.setSize(size, size);
        commonImageAdapter.setMargin(CommonImageAdapter.MarginType.ALL, magin);
        commonImageAdapter.setScaleType(ImageView.ScaleType.CENTER_CROP);
        commonImageAdapter.setShowBigImage(new CommonImageAdapter.Control() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.calrevex.activity.common.adapter.CommonImageAdapter.Control
            public int getStartY() {
                // The preview origin sits below the status bar and title bar.
                return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb7affd4c2bbf7e4386e01218036dbe7", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb7affd4c2bbf7e4386e01218036dbe7", new Class[0], Integer.TYPE)).intValue() : ScreenUtil.getStatusBarHeight(activity) + ScreenUtil.getTitleBarHeight(activity);
            }

            @Override // com.calrevex.activity.common.adapter.CommonImageAdapter.Control
            public int getStartX() {
                return 0;
            }

            @Override // com.calrevex.activity.common.adapter.CommonImageAdapter.Control
            public int getScrollOffset() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "872a4e0ff76ae338feadcad2bbdcfca0", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "872a4e0ff76ae338feadcad2bbdcfca0", new Class[0], Integer.TYPE)).intValue();
                }
                int position = mLayoutManager.findFirstVisibleItemPosition();
                View currentView = mLayoutManager.findViewByPosition(position);
                if (currentView != null) {
                    // Counts rows above the first visible item as position / 3 rounded up. Each
                    // row is one cell plus two margins, and the visible cell's top is then
                    // subtracted. For example, position 7, size 354 and margin 3 give 3 rows, so 3
                    // * 360 = 1080 minus the top.
                    return (((position / 3) + (position - ((position / 3) * 3) > 0 ? 1 : 0)) * (size + (magin * 2))) - currentView.getTop();
                }
                return 0;
            }
        }, 3);
        commonImageAdapter.setSelectedListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                ImageView imageView;
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f2eb09202743dd5aa0cb7b1dbb367be0", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f2eb09202743dd5aa0cb7b1dbb367be0", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The adapter stores the cell's position in imageList as an Integer tag. That
                // position counts the header picture when one was inserted.
                int position = ((Integer) v.getTag()).intValue();
                Picture picture = imageList.get(position);
                if (picture.isSelected()) {
                    // The count is only decremented while positive, so it never goes below zero.
                    // The unselected icon is still shown either way.
                    if (activity.hasPhotoCount > 0) {
                        activity.hasPhotoCount--;
                        picture.setSelected(false);
                        activity.removeFromList(picture);
                    }
                    ((ImageView) v).setImageResource(R.drawable.icon_walaselect);
                    return;
                }
                // The limit is checked against the activity's list size, not hasPhotoCount. At the
                // limit, a toast says "at most N" and nothing is selected.
                if (activity.getImageList().size() >= activity.maxCount) {
                    Toast.makeText(activity, "最多" + activity.maxCount + "张", Toast.LENGTH_SHORT).show();
                    return;
                }
                activity.addToList(picture);
                activity.hasPhotoCount = activity.hasPhotoCount + 1;
                picture.setSelected(true);
                imageView = (ImageView) v;
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.icon_walaselected);
                }
            }
        });
        // The adapter receives the activity's list itself, so picks made elsewhere show up here.
        commonImageAdapter.setSelectList(activity.getImageList());
        photoListView.setAdapter(commonImageAdapter);
    }

    public void scrollToTop() {
    }


    @Override
    public void commonLoad() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f48eed0ac0e9e88822ad6e64585a4356", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f48eed0ac0e9e88822ad6e64585a4356", new Class[0], Void.TYPE);
        } else {
            initData();
        }
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c14cf0007ffc7d87bfbe78acf8790af1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c14cf0007ffc7d87bfbe78acf8790af1", new Class[0], Void.TYPE);
            return;
        }
        // A movie takes precedence over an actor. With neither, nothing is requested and the load
        // view stays as it is.
        movieModel = ((WalaPhotosActivity) getActivity()).getMovie();
        actorModel = ((WalaPhotosActivity) getActivity()).getActor();
        if (movieModel != null) {
            // Start 0 and count 100 only shape the offline cache key. The online request is built
            // from the id alone.
            loadMoviePictures("movie", movieModel.movieid, 0, 100);
        } else if (actorModel != null) {
            loadMoviePictures("star", actorModel.id, 0, 100);
        }
    }

    private void loadMoviePictures(final String type, final String id, final int start, final int more) {
        Object obj;
        if (PatchProxy.isSupport(new Object[]{type, id, new Integer(start), new Integer(more)}, this, changeQuickRedirect, false, "3d22c2cf30e2a84473d93d4a111cce0f", 4611686018427387904L, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, id, new Integer(start), new Integer(more)}, this, changeQuickRedirect, false, "3d22c2cf30e2a84473d93d4a111cce0f", new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (NetManager.getInstance().isOffline()) {
            // Offline, the feed comes from the cache only, and the fail state is shown first. A
            // cache hit is still rendered below, which replaces that state.
            obj = ImageLoader2.getInstance(getActivity().getApplicationContext()).getCached(CacheKeyUtil.getKey("picture_list", type + id + start + more));
            commonLoadView.loadFail();
        } else {
            // The online cache key depends only on the id, so movie and actor requests with the
            // same id share one entry.
            String key = CacheKeyUtil.getKey("movie_detail_poster", id);
            YPCommonJsonRequest request = new YPCommonJsonRequest(PictureListFeed.class, ActorParamBuilder.build(id), new YPCommonJsonRequest.RequestCallback<PictureListFeed>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.zalnovan.net.YPCommonJsonRequest.RequestCallback
                public void onErrorResponse(VolleyError error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "482123542f34cf2fb305ab6f53ba4d39", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "482123542f34cf2fb305ab6f53ba4d39", new Class[]{VolleyError.class}, Void.TYPE);
                        return;
                    }
                    PosterPickerFragment.this.showToast(error.getMessage());
                    PosterPickerFragment.this.commonLoadView.loadFail();
                }

                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2bbec49da2ab2f47b233f57e042c8790", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2bbec49da2ab2f47b233f57e042c8790", new Class[0], Void.TYPE);
                    } else {
                        PosterPickerFragment.this.commonLoadView.startLoad();
                    }
                }

                @Override
                public void onResponse(PictureListFeed response, YPCommonJsonResponse baseResponse) {
                    if (PatchProxy.isSupport(new Object[]{response, baseResponse}, this, changeQuickRedirect, false, "f00a805387661720953bd2aabd0626b6", 4611686018427387904L, new Class[]{PictureListFeed.class, YPCommonJsonResponse.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{response, baseResponse}, this, changeQuickRedirect, false, "f00a805387661720953bd2aabd0626b6", new Class[]{PictureListFeed.class, YPCommonJsonResponse.class}, Void.TYPE);
                    } else if (response == null || !baseResponse.success()) {
                        DensityUtil.showToast(PosterPickerFragment.this.getActivity(), baseResponse.error);
                        PosterPickerFragment.this.commonLoadView.loadFail();
                    } else {
                        PosterPickerFragment.this.initPics(response);
                    }
                }
            });
            request.setCacheTime(86400);
            // A non-null return is a cached feed and is rendered at once by the check below.
            obj = RequestManager.getInstance().load(key, request, false);
        }
        if (obj != null) {
            initPics((PictureListFeed) obj);
        }
    }

    private void initPics(PictureListFeed response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "2e7c6e036e247b169e71cd8cbf3a0e81", 4611686018427387904L, new Class[]{PictureListFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "2e7c6e036e247b169e71cd8cbf3a0e81", new Class[]{PictureListFeed.class}, Void.TYPE);
            return;
        }
        // The feed's list replaces the current one. If it is null, nothing changes, including the
        // load view.
        imageList = response.getPicList();
        List<Picture> selectedPicList = ((WalaPhotosActivity) getActivity()).getImageList();
        if (imageList != null) {
            // The movie's or actor's header logo is inserted at index 0, so every later index is
            // shifted by one. Its height is 2/7 of the screen height; for example, 1920 px gives
            // 548 px.
            if (movieModel != null && StringUtils2.isNotEmpty(movieModel.hLogo)) {
                Picture picture = new Picture();
                picture.setPictureUrl(UrlUtils.getImageUrl(movieModel.hLogo));
                picture.setWidth(ScreenUtil.getScreenWidth(getActivity()));
                picture.setHeight((int) ((2.0f * ScreenUtil.getScreenHeight(getActivity())) / 7.0f));
                imageList.add(0, picture);
            } else if (actorModel != null && StringUtils2.isNotEmpty(actorModel.hLogo)) {
                Picture picture2 = new Picture();
                picture2.setPictureUrl(UrlUtils.getImageUrl(actorModel.hLogo));
                picture2.setWidth(ScreenUtil.getScreenWidth(getActivity()));
                picture2.setHeight((int) ((2.0f * ScreenUtil.getScreenHeight(getActivity())) / 7.0f));
                imageList.add(0, picture2);
            }
            for (int i = 0; i < imageList.size(); i++) {
                Picture item = imageList.get(i);
                for (int j = 0; j < selectedPicList.size(); j++) {
                    // URLs are compared without their query string, so the same image with
                    // different parameters still counts as selected. An empty selected URL never
                    // matches.
                    String cacheKey = selectedPicList.get(j).getPictureUrl().split("\\?")[0];
                    String key = item.getPictureUrl().split("\\?")[0];
                    if (StringUtils2.isNotEmpty(cacheKey) && cacheKey.equals(key)) {
                        // Items are only ever marked selected here, never cleared. Each one stops
                        // at its first match.
                        item.setSelected(true);
                        break;
                    }
                }
            }
            commonImageAdapter.setPiclist(imageList);
            commonImageAdapter.notifyDataSetChanged();
            commonLoadView.loadSuccess();
        }
    }

    private BigImagePreview mImgBig;

    public void setBigPreview(BigImagePreview bigPreview) {
        mImgBig = bigPreview;
    }

    private void photoPreviewState(PhotoPreviewModel previewModel) {
        if (PatchProxy.isSupport(new Object[]{previewModel}, this, changeQuickRedirect, false, "6aabc3d1714f290776592783db85713e", 4611686018427387904L, new Class[]{PhotoPreviewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{previewModel}, this, changeQuickRedirect, false, "6aabc3d1714f290776592783db85713e", new Class[]{PhotoPreviewModel.class}, Void.TYPE);
        } else if (previewModel.type == 0) {
            if (previewModel.selected) {
                int position = previewModel.position;
                Picture picture = imageList.get(position);
                picture.setSelected(true);
                // Redraws just the one cell instead of the whole grid.
                commonImageAdapter.notifyItemChanged(position);
                ((WalaPhotosActivity) getActivity()).addToList(picture);
                return;
            }
            int position2 = previewModel.position;
            Picture picture2 = imageList.get(position2);
            picture2.setSelected(false);
            commonImageAdapter.notifyItemChanged(position2);
            ((WalaPhotosActivity) getActivity()).removeFromList(picture2);
        }
    }

    private Movie movieModel;
    private Actor actorModel;


    /**
     * Delivered on the main thread by EventBus. Event type 13 carries a PhotoPreviewModel, and
     * every other type is ignored.
     */
    public void onEventMainThread(EventDeliverModel event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "a7bbd006bc89ed220b3f7434d10606e9", 4611686018427387904L, new Class[]{EventDeliverModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "a7bbd006bc89ed220b3f7434d10606e9", new Class[]{EventDeliverModel.class}, Void.TYPE);
            return;
        }
        Object payload = event.payload;
        int selfType = event.eventType;
        switch (selfType) {
            case 13:
                photoPreviewState((PhotoPreviewModel) payload);
                return;
            default:
                return;
        }
    }
}
