package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;
import java.util.List;

@Keep
public class MYUnSeatSalesPlanPriceListResponse extends Result<List<MYSalesPlanPrice>> implements Serializable {

    public List<MYSalesPlanPrice> salesPlanPrices;

    /**
     * A currentAmount of -1 is turned into Integer.MAX_VALUE, so checks like count <=
     * currentAmount always pass for it.
     */
    private void afterAnalyze() {
        if (this.salesPlanPrices != null && !this.salesPlanPrices.isEmpty()) {
            for (MYSalesPlanPrice price : this.salesPlanPrices) {
                if (price.currentAmount == -1) {
                    price.currentAmount = Integer.MAX_VALUE;
                }
            }
        }
    }

    /**
     * Conversion runs only when the list is reloaded, so -1 is never mapped twice.
     */
    public List<MYSalesPlanPrice> getSalesPlanPrices() {
        if (salesPlanPrices == null || salesPlanPrices.isEmpty()) {
            this.salesPlanPrices = getData();
            afterAnalyze();
        }
        return salesPlanPrices;
    }
}
