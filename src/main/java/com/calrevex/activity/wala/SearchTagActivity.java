package com.calrevex.activity.wala;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.activity.wala.adapter.WalaTagAdapter;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.model.LabelFeed;
import com.calrevex.model.json.Label;
import com.calrevex.net.FeedRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.KeyboardUtils;
import com.calrevex.views.CommonSearchView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lets the user pick an existing big label from search results or add the typed text as a new one.
 * The chosen Label is returned with RESULT_OK in the "intent_walatag" extra.
 */
public class SearchTagActivity extends AbstractBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CommonSearchView csvTag;
    private RecyclerView rvTag;
    private TextView tvAddTag;
    private WalaTagAdapter tagAdapter;
    private List<Label> walaTagList;
    private CommonSearchView.OnQueryTextListener queryTextListener;
    private CommonSearchView.OnCancelListener cancelListener;
    private View.OnClickListener addTagListener;
    private WalaTagAdapter.ItemClickListener itemClickListener;

    public SearchTagActivity() {
        // If PatchProxy reports a patch for this member, the call goes to the patch and the body
        // below is skipped. Every method and callback in this file uses the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63eb1f1dfc2aef41ebf5fb19d141025f", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63eb1f1dfc2aef41ebf5fb19d141025f", new Class[0], Void.TYPE);
            return;
        }
        // The listeners are created here, before onCreate, and attached to views in initViews.
        this.queryTextListener = new CommonSearchView.OnQueryTextListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onQueryTextChange(String query) {
                if (PatchProxy.isSupport(new Object[]{query}, this, changeQuickRedirect, false, "7eeb2da7f9a35cb939b5e5b10420d598", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{query}, this, changeQuickRedirect, false, "7eeb2da7f9a35cb939b5e5b10420d598", new Class[]{String.class}, Void.TYPE);
                    return;
                }
                // Each text change starts a search for the new query.
                SearchTagActivity.this.requestWalaTag(query);
                // The add row shows the big_label_add prefix followed by the query. With prefix P
                // and query "rock" it reads P + "rock", and addTagListener strips P back to
                // "rock". Both listeners must use the same string resource.
                SearchTagActivity.this.tvAddTag.setText(SearchTagActivity.this.getString(R.string.big_label_add) + query);
            }
        };
        this.cancelListener = new CommonSearchView.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e045ef39b9ff4a90e2ad25b5e75d496", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e045ef39b9ff4a90e2ad25b5e75d496", new Class[0], Void.TYPE);
                    return;
                }
                // Closes the soft keyboard along with the screen when the search is cancelled.
                if (KeyboardUtils.isSoftInputShown()) {
                    KeyboardUtils.hideSoftInput(SearchTagActivity.this);
                }
                SearchTagActivity.this.finish();
            }
        };
        this.addTagListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "06b04a0a8a766e8abc8b322258e6931d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "06b04a0a8a766e8abc8b322258e6931d", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Strip the "add" prefix to get the typed tag name
                String tag = String.valueOf(SearchTagActivity.this.tvAddTag.getText()).replace(SearchTagActivity.this.getString(R.string.big_label_add), "");
                Label label = new Label();
                // A typed tag carries only its name.
                label.name = tag;
                SearchTagActivity.this.putWalaTag(label);
            }
        };
        this.itemClickListener = new WalaTagAdapter.ItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClickListener(int pos, View v) {
                if (PatchProxy.isSupport(new Object[]{new Integer(pos), v}, this, changeQuickRedirect, false, "acf20f90c169f14b9e2bf7950ced4214", 4611686018427387904L, new Class[]{Integer.TYPE, View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(pos), v}, this, changeQuickRedirect, false, "acf20f90c169f14b9e2bf7950ced4214", new Class[]{Integer.TYPE, View.class}, Void.TYPE);
                    return;
                }
                // pos indexes walaTagList, the list instance handed to the adapter in initViews.
                Label label = SearchTagActivity.this.walaTagList.get(pos);
                SearchTagActivity.this.putWalaTag(label);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "60e13d7b77805e5c02cf603103380a80", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "60e13d7b77805e5c02cf603103380a80", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tag);
        findViews();
        initViews();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2cb847176c4587e743539d7cdca0739a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2cb847176c4587e743539d7cdca0739a", new Class[0], Void.TYPE);
            return;
        }
        // Cancels the search requests that requestWalaTag tagged with this activity.
        ImageLoader2.getInstance(this).cancelAll((Object) this);
        super.onDestroy();
    }

    private void findViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b933d243bc8b229e07ccaf7fedfdea1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3b933d243bc8b229e07ccaf7fedfdea1", new Class[0], Void.TYPE);
            return;
        }
        this.csvTag = (CommonSearchView) findViewById(R.id.csv_tag);
        this.tvAddTag = (TextView) findViewById(R.id.tv_search_tag_add);
        this.rvTag = (RecyclerView) findViewById(R.id.rv_search_tag);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f5551370c48e4dc9a619725fff22d1f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f5551370c48e4dc9a619725fff22d1f", new Class[0], Void.TYPE);
            return;
        }
        this.csvTag.setOnQueryTextListener(this.queryTextListener);
        this.csvTag.setOnCancelListener(this.cancelListener);
        // The query has a length limit of 10, paired with the wala_tag_exceed string.
        this.csvTag.setMaxLen(10, R.string.wala_tag_exceed);
        this.tvAddTag.setOnClickListener(this.addTagListener);
        this.rvTag.setLayoutManager(new LinearLayoutManager(this));
        // After this point the list is only cleared and refilled, never reassigned, so the adapter
        // built on it keeps showing the current results.
        this.walaTagList = new ArrayList<>();
        this.tagAdapter = new WalaTagAdapter(this, this.walaTagList);
        this.tagAdapter.setItemClickListener(this.itemClickListener);
        this.rvTag.setAdapter(this.tagAdapter);
    }

    private void putWalaTag(Label label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, changeQuickRedirect, false, "0def0ed8d0ff61778b584a574ad24fd7", 4611686018427387904L, new Class[]{Label.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, changeQuickRedirect, false, "0def0ed8d0ff61778b584a574ad24fd7", new Class[]{Label.class}, Void.TYPE);
        } else if (label != null && !TextUtils.isEmpty(label.name)) {
            KeyboardUtils.hideSoftInputFrom(this.tvAddTag);
            Intent intent = new Intent();
            intent.putExtra("intent_walatag", label);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void requestWalaTag(String keyword) {
        if (PatchProxy.isSupport(new Object[]{keyword}, this, changeQuickRedirect, false, "42fb417118e5eea80d00c4d11c53c7f4", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{keyword}, this, changeQuickRedirect, false, "42fb417118e5eea80d00c4d11c53c7f4", new Class[]{String.class}, Void.TYPE);
        } else if (TextUtils.isEmpty(keyword)) {
            // An empty keyword clears the results locally and sends no request.
            ImageLoader2.getInstance(this).cancelAll((Object) this);
            this.walaTagList.clear();
            this.tagAdapter.notifyDataSetChanged();
        } else {
            ImageLoader2.getInstance(this).cancelAll((Object) this);
            HashMap param = new HashMap<>();
            param.put("name", keyword);
            param.put("method", "com.calrevex.mobile.community.searchBigLabel");
            FeedRequest<LabelFeed> request = new FeedRequest<>(LabelFeed.class, param, new n.a() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object response) {
                    if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "578660b1d0eb29c236a68f7c9b51c6d5", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "578660b1d0eb29c236a68f7c9b51c6d5", new Class[]{Object.class}, Void.TYPE);
                        return;
                    }
                    // Each response replaces the whole list. Null or empty data leaves the list
                    // empty.
                    SearchTagActivity.this.walaTagList.clear();
                    List<Label> labels = ((LabelFeed) response).data;
                    if (labels != null && labels.size() > 0) {
                        SearchTagActivity.this.walaTagList.addAll(labels);
                    }
                    SearchTagActivity.this.tagAdapter.notifyDataSetChanged();
                }

                // A failed search leaves the current results unchanged.
                @Override
                public void onErrorResponse(VolleyError error) {
                }

                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5196c628e7464bbb7e32f0c8d189bdc2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5196c628e7464bbb7e32f0c8d189bdc2", new Class[0], Void.TYPE);
                    }
                }
            });
            // The activity tag is what lets onDestroy cancel this request.
            request.setTag(this);
            ImageLoader2.getInstance(this).add("", request, true);
        }
    }
}
