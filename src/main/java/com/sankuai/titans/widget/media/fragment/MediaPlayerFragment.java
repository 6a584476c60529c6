package com.sankuai.titans.widget.media.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.titans.widget.R;
import com.sankuai.titans.widget.media.MediaActivity;
import com.sankuai.titans.widget.media.adapter.MediaPagerAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Pages through media paths in a ViewPager. onCreate also reads SHOW_INDICATE and HINT_CONTENT
 * arguments, which newInstance does not set.
 */
public class MediaPlayerFragment extends Fragment {

    static final String ARG_CURRENT_ITEM = "ARG_CURRENT_ITEM";
    private static final String PATHS = "PATHS";
    public ArrayList<String> paths;
    public MediaPagerAdapter adapter;
    public ViewPager viewPager;
    public int currentItem = 0; // 标注当前页的初始位置
    public boolean showIndicate = false;
    public String hintContent;

    public ArrayList<String> getPaths() {
        return paths;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Needs viewPager and paths to be set. In onCreateView this runs before the adapter is
     * attached, so the first text uses item 0 until a page selection rewrites it.
     */
    public final void initIndicator(View root) {
        if (root == null) {
            return;
        }

        final TextView indicateView = root.findViewById(R.id.vp_indicate);

        if (showIndicate) {
            indicateView.setVisibility(View.VISIBLE);
            // The position is zero-based, so page 2 of 5 paths reads 3/5.
            indicateView.setText((viewPager.getCurrentItem() + 1) + "/" + paths.size());
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int arg0) {
                    if (indicateView != null) {
                        indicateView.setText(((arg0 + 1) + "/" + getPaths().size()));
                    }
                }
            });
        } else {
            indicateView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds at most the current page's path; it is empty when paths is null or the index is past
     * its end.
     */
    public ArrayList<String> getCurrentPathList() {
        int cur = viewPager.getCurrentItem();
        ArrayList<String> ret = new ArrayList<>();
        if (paths != null && paths.size() > cur) {
            ret.add(paths.get(cur));
        }
        return ret;
    }

    public static MediaPlayerFragment newInstance(List<String> pictures, int current) {
        MediaPlayerFragment fragment = new MediaPlayerFragment();
        Bundle args = new Bundle();
        args.putStringArray(MediaPlayerFragment.PATHS, pictures.toArray(new String[pictures.size()]));
        args.putInt(MediaPlayerFragment.ARG_CURRENT_ITEM, current);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only valid after onCreateView, because paths, adapter and viewPager must be non-null. The
     * path list is refilled in place, not replaced.
     */
    public void setData(List<String> pictures, int position, HashMap<String, HashMap<String, String>> headers, boolean isBlur, boolean showShareBtn, boolean showIndicate, String hintContent, boolean showLongPressSaveImage) {
        paths.clear();
        paths.addAll(pictures);
        this.currentItem = position;
        this.hintContent = hintContent;
        this.showIndicate = showIndicate;
        adapter.headers = headers;
        adapter.isBlur = isBlur;
        adapter.showShareBtn = showShareBtn;
        adapter.showLongPressSaveImage = showLongPressSaveImage;
        initIndicator(viewPager.getRootView());
        initHint(viewPager.getRootView());
        viewPager.setCurrentItem(position);
        viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paths = new ArrayList<String>();
        Bundle args = getArguments();
        if (null != args) {
            String[] paths = args.getStringArray(PATHS);
            this.paths.clear();
            if (paths != null) {
                // The list is replaced here before the adapter is built below, so the adapter
                // receives this instance.
                this.paths = new ArrayList<String>(Arrays.asList(paths));
            }
            currentItem = args.getInt(ARG_CURRENT_ITEM);
            this.showIndicate = args.getBoolean("SHOW_INDICATE", this.showIndicate);
            this.hintContent = args.getString("HINT_CONTENT");
        }
        adapter = new MediaPagerAdapter(createPicasso(), this.paths);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.titans_picker_picker_fragment_image_pager, container, false);
        viewPager = root.findViewById(R.id.vp_photos);
        initIndicator(root);
        initHint(root);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(adapter);
        // Must follow setAdapter, because ViewPager ignores a current item while it has no
        // adapter.
        viewPager.setCurrentItem(currentItem);
        // Keeps up to five pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(5);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        paths.clear();
        paths = null;

        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof MediaActivity) {
            ((MediaActivity) getActivity()).onFragmentResumed();
        }
    }

    public final Picasso createPicasso() {
        PicassoCreator.Builder builder = new PicassoCreator.Builder(getContext());
        builder.setListener(new PicassoCreator.Listener() {

        });
        return builder.build();
    }

    public final void initHint(View root) {
        if (root == null) {
            return;
        }

        final TextView hintView = root.findViewById(R.id.vp_hint);

        if (!TextUtils.isEmpty(this.hintContent)) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(hintContent);
            // The hint shows for 200 ms per character and at least 3 seconds: 20 characters give
            // 4000 ms, and 10 give 3000.
            int leftTime = hintContent.length() * 1000 / 5;
            hintView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hintView.setVisibility(View.GONE);
                }
            }, Math.max(3000, leftTime));
        } else {
            hintView.setVisibility(View.GONE);
        }
    }

}
