package com.zalnovan.mine.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.show.YPShowOrderDelivery;

import java.util.List;

/**
 * Shows the delivery company, tracking id and list of delivery records passed in by the launching
 * intent. Nothing is fetched from the network here.
 */
public class YPMyOrderDeliveryActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Context activityInstance;

    private TextView companyText;
    private TextView deliveryIdText;
    private ListView deliveryList;

    private List<YPShowOrderDelivery> deliveries;

    public YPMyOrderDeliveryActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "943b646c9c15349e96d052424e0e03dc", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "943b646c9c15349e96d052424e0e03dc", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "af54fb9198983c3047a00504d36f198e", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "af54fb9198983c3047a00504d36f198e", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.yp_activity_order_delivery;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f06ff3a13fad2e7cd125c1406dac3d1a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f06ff3a13fad2e7cd125c1406dac3d1a", new Class[0], Void.TYPE);
        } else {
            super.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "027c1479297a521ba54907c677b66c01", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "027c1479297a521ba54907c677b66c01", new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
        }
    }

    @Override
    public boolean disableActionBarDivider() {
        return true;
    }

    /**
     * The views must be bound before populateDelivery runs, since it writes to them directly.
     */
    @Override
    public void findViewBefor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c74ccfcbc8d2fedfe7e61dc9d4dd4285", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c74ccfcbc8d2fedfe7e61dc9d4dd4285", new Class[0], Void.TYPE);
            return;
        }
        super.findViewBefor();
        activityInstance = this;
        setCustomTitle(getString(R.string.my_show_order_delivery_title));

        companyText = (TextView) findViewById(R.id.delivery_company);
        deliveryIdText = (TextView) findViewById(R.id.delivery_id);
        deliveryList = (ListView) findViewById(R.id.delivery_list);

        populateDelivery();
    }

    private void populateDelivery() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "207a66e12cf7e1da3fe8a3b5c7cbffb3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "207a66e12cf7e1da3fe8a3b5c7cbffb3", new Class[0], Void.TYPE);
            return;
        }
        // The intent keys "delivery", "company" and "id" must match what the caller puts in. A
        // missing "delivery" extra yields null, and the list is then left without an adapter.
        deliveries = (List<YPShowOrderDelivery>) getIntent().getSerializableExtra("delivery");
        String company = getIntent().getStringExtra("company");
        String id = getIntent().getStringExtra("id");

        // Empty or missing company and id leave the layout's default text, rather than a format
        // string filled with an empty value.
        if (!TextUtils.isEmpty(company)) {
            companyText.setText(getString(R.string.my_show_order_delivery_company, company));
        }

        if (!TextUtils.isEmpty(id)) {
            deliveryIdText.setText(getString(R.string.my_show_order_delivery_id, id));
        }

        // Rows are built only when a list was passed. An empty list still gets an adapter and
        // shows no rows.
        if (deliveries != null) {
            DeliveryAdapter adapter = new DeliveryAdapter(this, deliveries);
            deliveryList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
}
