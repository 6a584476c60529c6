package com.calrevex.pay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrevex.CalrevexApp;
import com.calrevex.init.AppStart;
import com.zalnovan.pay.model.goods.Goods;

import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A cinema snack bought on its own (as activity/movie/SelectGoodsActivity hands it on): the
 * confirmation page names the goods, the count and the total of unit price x count.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmGoodsOrderTest {

    @Test
    public void goodsOrderShowsItsGoodsCountAndTotal() throws Exception {
        // the app's own requests at start go to a local stand-in, not the internet
        try (LocalServer server = new LocalServer()) {
            check();
        }
    }

    private void check() throws Exception {
        CalrevexApp app = AppStart.agreed();
        Goods goods = new Goods();
        goods.goodsId = "88";
        goods.goodsName = "爆米花套餐";
        goods.summary = "大桶爆米花+可乐";
        goods.unitPrice = "25";
        goods.maxBuy = "3";
        goods.cinemaname = "星光影城";
        Intent intent = new Intent(app, ConfirmOrderActivity.class).putExtra("goods", goods);
        // the platform's rule for apps that target Android 14 (as the manifest does)
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        ConfirmOrderActivity screen;
        try {
            screen = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        String all = String.join(" | ", texts);
        assertTrue(all, texts.contains("爆米花套餐"));
        assertTrue(all, texts.contains("大桶爆米花+可乐 x3份"));
        // the bottom bar prices 3 x 25
        assertTrue(all, all.contains("75"));
    }

    private static void collect(View view, List<String> texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
