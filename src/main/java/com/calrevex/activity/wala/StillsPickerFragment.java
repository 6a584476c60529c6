package com.calrevex.activity.wala;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.android.volley.n;
import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.adapter.PhotoGridAdapter;
import com.calrevex.base.BaseFragment;
import com.calrevex.model.Feed;
import com.calrevex.model.Picture;
import com.calrevex.model.PictureListFeed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.CacheKeyUtil;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.manager.NetManager;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.PhotoPreviewModel;
import com.calrevex.util.DensityUtil;
import com.calrevex.views.CommonLoadView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择片场下电影剧照
 */
public class StillsPickerFragment extends BaseFragment implements CommonLoadView.CommonLoadListener{

    /**
     * When a Robust patch supplies a method, the isSupport/accessDispatch pair at the top of each
     * method runs the patch instead of the body that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private GridView gridPhoto;//电影剧照
    private SwingBottomInAnimationAdapter photoAdapter;//电影剧照数据适配器
    private CommonLoadView commonLoadView;
    private ArrayList<Picture> imageList;//电影剧照集合
    /**
     * Delay in milliseconds before the grid's swing-in animation starts.
     */
    private static final int INITIAL_DELAY_MILLIS = 300;

    public StillsPickerFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1722109e3ab5cc64c5fcac79940ac485", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1722109e3ab5cc64c5fcac79940ac485", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9a3fc593e0dae5c108a8a27867d5e50b", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9a3fc593e0dae5c108a8a27867d5e50b", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // Registered here and unregistered in onDestroy, so events reach onEventMainThread
            // only between those two callbacks.
            EventBus.getDefault().register(this);
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed644ea8f1d14b379837a6c63e66e712", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed644ea8f1d14b379837a6c63e66e712", new Class[0], Void.TYPE);
        } else {
            EventBus.getDefault().unregister(this);
            super.onDestroy();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "a37bf47d24799bd10cfb7a075e62a7d6", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "a37bf47d24799bd10cfb7a075e62a7d6", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            View rootView = inflater.inflate(R.layout.fragment_wala_photos, container, false);
            initView(rootView);
            return rootView;
        }
    }

    /**
     * Builds the grid once per view creation. The adapter holds imageList itself, so later loads
     * must change that list in place rather than replace it.
     */
    private void initView(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, false, "e56c6e3c0884150fa327e2085709974c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, false, "e56c6e3c0884150fa327e2085709974c", new Class[]{View.class}, Void.TYPE);
        } else {
            commonLoadView = (CommonLoadView) rootView.findViewById(R.id.tipRL);
            commonLoadView.setCommonLoadListener(this);
            gridPhoto = (GridView) rootView.findViewById(R.id.wala_photo_gridview);
            imageList = new ArrayList<Picture>();
            PhotoGridAdapter gridAdapter = new PhotoGridAdapter(this, imageList, gridPhoto, null);
            SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(gridAdapter);
            // The animation wrapper is given the grid it animates before it becomes the grid's
            // adapter.
            swingBottomInAnimationAdapter.setAbsListView(gridPhoto);
            swingBottomInAnimationAdapter.getViewAnimator().setInitialDelayMillis(INITIAL_DELAY_MILLIS);
            gridPhoto.setAdapter(swingBottomInAnimationAdapter);
            // Kept as the wrapper; code that needs the PhotoGridAdapter unwraps it with
            // getDecoratedBaseAdapter.
            this.photoAdapter = swingBottomInAnimationAdapter;
        }
    }

    /**
     * Loads one page of pictures: tag and relatedId pick the owner, from is the start offset and
     * maxnum the page size. A non-null result from either branch is shown at once; a network
     * answer arrives later through onResponse.
     */
    private void loadMoviePictures(final String tag, String relatedId, final int from, final int maxnum){
        if (PatchProxy.isSupport(new Object[]{tag, relatedId, new Integer(from), new Integer(maxnum)}, this, changeQuickRedirect, false, "2f6e505ee8c9db362ddd8b50ec1d9a69", 4611686018427387904L, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, relatedId, new Integer(from), new Integer(maxnum)}, this, changeQuickRedirect, false, "2f6e505ee8c9db362ddd8b50ec1d9a69", new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            Object object = null;
            if(!NetManager.getInstance().isConnected()){
                // This key must be built exactly as in the request branch below so both use the
                // same entry. For example, "movie", "42", 0 and 100 give "movie420100".
                object = ImageLoader2.getInstance(getActivity().getApplicationContext()).getCache(CacheKeyUtil.buildKey("picture_list", tag + relatedId + from + maxnum));
                commonLoadView.loadSuccess();
            }else{
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("tag", tag);
                params.put("relatedid", relatedId);
                params.put("from", String.valueOf(from));
                params.put("maxnum", String.valueOf(maxnum));
                params.put("method", "com.calrevex.mobile.picture.pictureList");
                ApiRequest listRequest = new ApiRequest(45, params, new n.a<Feed>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStart() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c471ef88673dc3dc71b99bb107176f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c471ef88673dc3dc71b99bb107176f5", new Class[0], Void.TYPE);
                        } else {
                            // Shows the loading state when the request begins.
                            commonLoadView.startLoad();
                        }
                    }

                    @Override
                    public void onResponse(Feed resultInfo) {
                        if (PatchProxy.isSupport(new Object[]{resultInfo}, this, changeQuickRedirect, false, "6d7779cc2c64478d6249e4c7662744ac", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{resultInfo}, this, changeQuickRedirect, false, "6d7779cc2c64478d6249e4c7662744ac", new Class[]{Feed.class}, Void.TYPE);
                        } else if(resultInfo != null && resultInfo.success()){
                            PictureListFeed temp = (PictureListFeed) resultInfo;
                            initPics(temp);
                        }else{
                            // A null result shows no message, only the failure view.
                            if (resultInfo != null) {
                                DensityUtil.showToast(getActivity(), resultInfo.error);
                            }
                            commonLoadView.loadFail();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "d9d1488b7d4e3d95cc41cacf2d5c7a76", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "d9d1488b7d4e3d95cc41cacf2d5c7a76", new Class[]{VolleyError.class}, Void.TYPE);
                        } else {
                            showToast(error.getMessage());
                            commonLoadView.loadFail();
                        }
                    }
                });
                // 604800 is 7 × 24 × 3600.
                listRequest.setCacheTime(604800);
                object = ImageLoader2.getInstance(getActivity().getApplicationContext())
                        .request(CacheKeyUtil.buildKey("picture_list", tag + relatedId + from + maxnum), listRequest, false);
            }
            if(object != null){
                PictureListFeed temp = (PictureListFeed) object;;
                initPics(temp);
            }
        }
    }

    /**
     * Replaces the grid contents with the fetched pictures. Pictures whose URL is already in the
     * host activity's list are marked selected. The host must be a WalaPhotosActivity.
     */
    private void initPics(PictureListFeed temp){
        if (PatchProxy.isSupport(new Object[]{temp}, this, changeQuickRedirect, false, "f7b7c117652d01522992ee51fa42cfb1", 4611686018427387904L, new Class[]{PictureListFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{temp}, this, changeQuickRedirect, false, "f7b7c117652d01522992ee51fa42cfb1", new Class[]{PictureListFeed.class}, Void.TYPE);
        } else {
            List<Picture> movieImageList = temp.getPicList();
            // Clears and refills instead of assigning a new list, since the adapter and
            // getImageList share this instance.
            this.imageList.clear();
            this.imageList.addAll(movieImageList);
            List<Picture> mImageList = ((WalaPhotosActivity) getActivity()).getImageList();
            // imageList was just filled from movieImageList, so both have the same size and index
            // i is valid in both. Matching is by URL string. A picture is marked at most once and
            // is never unselected here.
            for(int i=0; i<movieImageList.size(); i++){
                Picture picture = imageList.get(i);
                for(int j=0; j<mImageList.size(); j++){
                    if(mImageList.get(j).getPictureUrl().equals(picture.getPictureUrl())){
                        picture.setSelected(true);
                        break;
                    }
                }
            }
            photoAdapter.notifyDataSetChanged();
            commonLoadView.loadSuccess();
        }
    }

    private void initData(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "83650b2edf15386405000379025a36f8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "83650b2edf15386405000379025a36f8", new Class[0], Void.TYPE);
        } else {
            // Requests the first 100 stills, starting at offset 0, for the host activity's movie.
            loadMoviePictures("movie", ((WalaPhotosActivity) getActivity()).getMovie().movieid, 0, 100);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2642440c405b47ece259efb131bab2c4", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2642440c405b47ece259efb131bab2c4", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onActivityCreated(savedInstanceState);
            // Loading waits until the activity exists, since initData reads the movie from it.
            initData();
        }
    }

    @Override
    public void scrollToTop() {

    }

    /**
     * Called by the load view through CommonLoadListener; it repeats the same first-page request.
     */
    @Override
    public void commonLoad() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "099a3a4416b9136a003e698fe33a3f22", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "099a3a4416b9136a003e698fe33a3f22", new Class[0], Void.TYPE);
        } else {
            initData();
        }
    }

    /**
     * Returns the live list the grid shows, not a copy.
     */
    public List<Picture> getImageList(){
        return imageList;
    }

    /**
     * Mirrors a selection change from preview onto the grid. Only type 0 is handled, and position
     * indexes the adapter's items.
     */
    private void photoPreviewState(PhotoPreviewModel photoPreviewModel) {
        if (PatchProxy.isSupport(new Object[]{photoPreviewModel}, this, changeQuickRedirect, false, "6c22ff852587a7da422dd2e42655e00c", 4611686018427387904L, new Class[]{PhotoPreviewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{photoPreviewModel}, this, changeQuickRedirect, false, "6c22ff852587a7da422dd2e42655e00c", new Class[]{PhotoPreviewModel.class}, Void.TYPE);
            return;
        }
        if(photoPreviewModel.type == 0) {
            if(photoPreviewModel.selected) {
                ((PhotoGridAdapter) photoAdapter.getDecoratedBaseAdapter()).select(String.valueOf(photoPreviewModel.position));
            }else {
                ((PhotoGridAdapter) photoAdapter.getDecoratedBaseAdapter()).deselect(String.valueOf(photoPreviewModel.position));
            }
        }
    }

    public void onEventMainThread(EventDeliverModel messageEvent) {
        if (PatchProxy.isSupport(new Object[]{messageEvent}, this, changeQuickRedirect, false, "9bcbaf3f7c0450e954099541e1ae021e", 4611686018427387904L, new Class[]{EventDeliverModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{messageEvent}, this, changeQuickRedirect, false, "9bcbaf3f7c0450e954099541e1ae021e", new Class[]{EventDeliverModel.class}, Void.TYPE);
            return;
        }
        Object payload = messageEvent.payload;
        switch (messageEvent.eventType) {
            // Events of type 13 carry a PhotoPreviewModel payload; all other types are ignored.
            case 13:
                photoPreviewState((PhotoPreviewModel) payload);
                break;
            default :
                break;
        }
    }

}
