package com.zenvovia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenvovia.R;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.base.horn.HornUrls;
import com.calrevex.base.knb.KNBActivity;
import com.calbefen.bridge.BridgeFactory;
import com.calbefen.view.CommonLoadView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Hosts the show web page in a child fragment below a top bar with the city name and search. The
 * page is reloaded when the selected city changes.
 */
public class DramaWebFragment extends DramaBaseFragment {
    public static final String TAG = DramaWebFragment.class.getSimpleName();
    public FrameLayout fragmentRoot;
    public CommonLoadView loadingView;
    public TextView cityNameText;
    public RelativeLayout cityLayout;
    public ImageView searchButton;
    public BroadcastReceiver receiver;

    /**
     * Each call builds a new page fragment with the current show URL, so the URL is re-read on
     * every reload.
     */
    public void loadFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("url", HornUrls.getMovieShowUrl());
        Fragment fragment = new DramaWebPageFragment();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_root, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered on the host activity, so getActivity must be non-null at this
        // point.
        registerBroadcast();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drama_web, container, false);
        fragmentRoot = view.findViewById(R.id.fragment_root);
        loadingView = view.findViewById(R.id.common_loading_view);
        // Sizes the top spacer to the status bar height. The cast requires the host to be an
        // AbstractBaseActivity.
        view.findViewById(R.id.fragment_top)
                .setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ((AbstractBaseActivity) getActivity()).getStatusBarHeight()));
        cityNameText = view.findViewById(R.id.txt_city_name);
        // The label shows the selected city, not the located one.
        cityNameText.setText(BridgeFactory.getLocationBridge().getSelectedCityName());
        cityLayout = view.findViewById(R.id.txt_setting_city);
        cityLayout.setOnClickListener(v -> {
            // Opens the city picker through the app's own URI scheme with no query parameters.
            Uri mUri = Uri.parse("calrevex://com.calrevex.movie/cityset").buildUpon().build();
            Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
            startActivity(mIntent);
        });
        searchButton = view.findViewById(R.id.image_search);
        searchButton.setOnClickListener(v -> {
            String url = null;
            Intent intent = null;
            try {
                // The search URL is percent-encoded as UTF-8 before being passed on. UTF-8 is
                // required on every Java platform, so the catch is not reached in practice.
                url = URLEncoder.encode(HornUrls.getSearchUrl(), "UTF-8");
                intent = KNBActivity.createIntent(getActivity(), url);

            } catch (UnsupportedEncodingException e) {
                Log.i(TAG, e.toString(), e);
            }
            getActivity().startActivity(intent);
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (receiver == null) {
            registerBroadcast();
        }
        // The overlay stays visible until the child page calls setLoading(false) from
        // onPageFinished.
        setLoading(true);
        loadFragment();
    }

    public final void registerBroadcast() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action match ignores case. Only this action updates the label and reloads
                // the page; other registered actions cause no change.
                if ("change_setting_change".equalsIgnoreCase(intent.getAction())) {
                    cityNameText.setText(BridgeFactory.getLocationBridge().getSelectedCityName());
                    loadFragment();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("change_setting_change");
        intentFilter.addAction("show_notice_updated_all_citys");
        getActivity().registerReceiver(receiver, intentFilter);
    }

    public void setLoading(boolean isLoading) {
        if (isLoading) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the overlay takes no layout space once hidden.
            loadingView.setVisibility(View.GONE);
        }
    }
}
