/*
 * Reads the cells visible through the TelephonyManager of one SIM slot and formats them with
 * CellInfoProvider.addCellInfo into a scratch object. Only that object's "cell_towers" array is
 * copied into the request, under a slot-numbered key. These readings bypass the provider's cache.
 */
package com.meituan.mars.android.libmain.provider;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.meituan.mars.android.libmain.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * On dual-SIM phones, the towers seen through the other SIM slot, added to a gears request as
 * "cell_towers" + (slot + 1), e.g. "cell_towers2".
 */
public class CellCollector {
    public Context context;
    public TelephonyProvider telephony;
    public CellInfoProvider cellProvider;

    public CellCollector(Context context, TelephonyProvider telephony) {
        this.context = context;
        this.telephony = telephony;
        this.cellProvider = CellInfoProvider.getInstance(context);
    }

    public boolean addCollectorInfo(JSONObject holder, int slot) {
        if (holder == null || telephony == null) {
            return false;
        }
        try {
            TelephonyManager manager = telephony.getManagerForSlot(slot);
            if (manager == null) {
                return false;
            }
            // Read fresh each time from this slot's manager, not from the cached list of the
            // default manager.
            ArrayList<CellInfo> cells = CellInfoProvider.readCells(manager);
            if (cells.isEmpty()) {
                return false;
            }
            // A scratch object keeps addCellInfo's top-level radio type and country/network codes
            // out of the request.
            JSONObject slotHolder = new JSONObject();
            if (!cellProvider.addCellInfo(slotHolder, cells)) {
                return false;
            }
            // Slot 0 gives "cell_towers1" and slot 1 gives "cell_towers2".
            holder.put("cell_towers" + (slot + 1), slotHolder.getJSONArray("cell_towers"));
            return true;
        } catch (Throwable e) {
            // Any failure is logged and reported as false, leaving the holder without the slot
            // key.
            LogUtils.d("CellCollector addCollectorInfo exception: " + e.getMessage());
            return false;
        }
    }
}
