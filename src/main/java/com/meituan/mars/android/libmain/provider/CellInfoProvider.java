/*
 * Reads the towers of the default TelephonyManager and turns the platform cell objects into
 * CellInfo records. readCells asks getAllCellInfo, converts and checks each entry through convert
 * and fillCodes, and falls back to the legacy serving-cell location when nothing usable came back.
 * getCellList caches that list for CACHE_MILLIS under the instance lock and hands out copies.
 * addCellInfo formats any list into the "cell_towers" JSON used in requests. readCells is static,
 * so per-slot managers can reuse it without the cache.
 */
package com.meituan.mars.android.libmain.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.meituan.mars.android.libmain.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The cell towers around the phone, read from TelephonyManager (all cell infos, else the serving
 * cell location). A reading is reused for a short while so that one request sees one state.
 */
public class CellInfoProvider {
    public static final long CACHE_MILLIS = 3000;
    /**
     * volatile for the double-checked creation in getInstance; the first context wins.
     */
    public static volatile CellInfoProvider instance;

    public Context context;
    /**
     * Null when getSystemService failed; readCells then returns an empty list.
     */
    public TelephonyManager telephonyManager;
    /**
     * Replaced on each refresh, never changed in place; callers only ever receive copies.
     */
    public ArrayList<CellInfo> cellList = new ArrayList<>();
    /**
     * elapsedRealtime of the last reading.
     */
    public long cellUpdateTime = 0;

    /**
     * The unsynchronized first check avoids taking the lock once the instance exists.
     */
    public static CellInfoProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (CellInfoProvider.class) {
                if (instance == null) {
                    instance = new CellInfoProvider(context);
                }
            }
        }
        return instance;
    }

    public CellInfoProvider(Context context) {
        this.context = context;
        try {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Throwable e) {
            // A failure is only logged, leaving the manager null.
            LogUtils.log(CellInfoProvider.class, e);
        }
    }

    public long getCellUpdateTime() {
        return cellUpdateTime;
    }

    public synchronized ArrayList<CellInfo> getCellList() {
        // Zero marks "never read", so the first call always reads. After that, a reading older
        // than 3 s is replaced. Example: with a read at 10 000 ms, a call at 12 000 reuses it and
        // a call at 13 500 reads again.
        if (cellUpdateTime == 0 || SystemClock.elapsedRealtime() - cellUpdateTime > CACHE_MILLIS) {
            cellList = readCells(telephonyManager);
            cellUpdateTime = SystemClock.elapsedRealtime();
        }
        // A new list each time, so callers may reorder or clear it without touching the cache. The
        // CellInfo objects inside are still shared.
        return new ArrayList<>(cellList);
    }

    public List<CellInfo> getCellInfoList() {
        return getCellList();
    }

    public List<CellInfo> getCellInfo() {
        return getCellList();
    }

    /**
     * Ids in the order of the cached list, with registered cells first.
     */
    public String[] getCellIds() {
        List<CellInfo> cells = getCellList();
        String[] ids = new String[cells.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = cells.get(i).getId();
        }
        return ids;
    }

    /**
     * Writes "cell_towers" (serving cell first) and the mobile country/network codes. Returns
     * true when at least one tower was written.
     */
    public boolean addCellInfo(JSONObject holder, List<CellInfo> cells) {
        if (holder == null || cells == null || cells.isEmpty()) {
            return false;
        }
        JSONArray towers = new JSONArray();
        try {
            for (CellInfo cell : cells) {
                JSONObject tower = new JSONObject();
                tower.put("radio_type", cell.radioType);
                tower.put("mcc", cell.mcc);
                tower.put("mnc", cell.mnc);
                // CDMA towers carry sid/nid/bid instead of lac/cid.
                if (cell.isCdma()) {
                    tower.put("sid", cell.sid);
                    tower.put("nid", cell.nid);
                    tower.put("bid", cell.bid);
                } else {
                    tower.put("lac", cell.lac);
                    tower.put("cid", cell.cid);
                }
                tower.put("signal_strength", cell.signal);
                tower.put("registered", cell.registered);
                towers.put(tower);
            }
            if (towers.length() == 0) {
                return false;
            }
            holder.put("cell_towers", towers);
            // The top-level radio type and codes come from the first cell, which readCells makes a
            // registered one when there is one.
            holder.put("radio_type", cells.get(0).radioType);
            holder.put("home_mobile_country_code", cells.get(0).mcc);
            holder.put("home_mobile_network_code", cells.get(0).mnc);
        } catch (Exception e) {
            LogUtils.d("CellInfoProvider addCellInfo exception: " + e.getMessage());
        }
        return holder.has("cell_towers");
    }

    /**
     * Reads the towers one TelephonyManager sees (any SIM), serving cells first. Missing
     * permission or radio gives an empty list.
     */
    @SuppressLint("MissingPermission")
    public static ArrayList<CellInfo> readCells(TelephonyManager manager) {
        ArrayList<CellInfo> result = new ArrayList<>();
        if (manager == null) {
            return result;
        }
        // Both stay 0 when the operator string is missing or shorter than 5 characters.
        int mcc = 0;
        int mnc = 0;
        try {
            String operator = manager.getNetworkOperator();
            if (!TextUtils.isEmpty(operator) && operator.length() >= 5) {
                // The first three digits are the MCC and the rest the MNC: "46000" gives 460 and
                // 0, and "310260" gives 310 and 260.
                mcc = Integer.parseInt(operator.substring(0, 3));
                mnc = Integer.parseInt(operator.substring(3));
            }
        } catch (Throwable ignore) {
        }
        try {
            // getAllCellInfo may return null or throw without permission; in either case the
            // fallback below runs.
            List<android.telephony.CellInfo> all = manager.getAllCellInfo();
            if (all != null) {
                for (android.telephony.CellInfo info : all) {
                    CellInfo cell = convert(info, mcc, mnc);
                    if (cell != null) {
                        // Each registered cell is inserted at the front, so with two registered
                        // cells the later one ends up first.
                        if (cell.registered) {
                            result.add(0, cell);
                        } else {
                            result.add(cell);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            LogUtils.d("CellInfoProvider getAllCellInfo exception: " + e.getMessage());
        }
        // The legacy serving-cell location is tried only when no cell info could be converted.
        if (result.isEmpty()) {
            try {
                CellLocation location = manager.getCellLocation();
                CellInfo cell = null;
                if (location instanceof GsmCellLocation) {
                    GsmCellLocation gsm = (GsmCellLocation) location;
                    // Unknown lac/cid read as -1, so only positive values form a cell.
                    if (gsm.getLac() > 0 && gsm.getCid() > 0) {
                        cell = new CellInfo();
                        cell.radioType = "gsm";
                        cell.lac = gsm.getLac();
                        cell.cid = gsm.getCid();
                    }
                } else if (location instanceof CdmaCellLocation) {
                    CdmaCellLocation cdma = (CdmaCellLocation) location;
                    // Only the system id must be positive; nid and bid are taken as they come.
                    if (cdma.getSystemId() > 0) {
                        cell = new CellInfo();
                        cell.radioType = "cdma";
                        cell.sid = cdma.getSystemId();
                        cell.nid = cdma.getNetworkId();
                        cell.bid = cdma.getBaseStationId();
                    }
                }
                if (cell != null) {
                    cell.mcc = mcc;
                    cell.mnc = mnc;
                    // Marked registered because getCellLocation reports the serving cell.
                    cell.registered = true;
                    result.add(cell);
                }
            } catch (Throwable e) {
                LogUtils.d("CellInfoProvider getCellLocation exception: " + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Starts from the operator codes and replaces them with the identity's own codes when valid.
     * Cell kinds other than GSM, WCDMA, LTE and CDMA give null.
     */
    public static CellInfo convert(android.telephony.CellInfo info, int mcc, int mnc) {
        if (info == null) {
            return null;
        }
        CellInfo cell = new CellInfo();
        cell.mcc = mcc;
        cell.mnc = mnc;
        cell.registered = info.isRegistered();
        if (info instanceof CellInfoGsm) {
            CellIdentityGsm id = ((CellInfoGsm) info).getCellIdentity();
            cell.radioType = "gsm";
            cell.lac = id.getLac();
            cell.cid = id.getCid();
            cell.signal = ((CellInfoGsm) info).getCellSignalStrength().getDbm();
            fillCodes(cell, id.getMcc(), id.getMnc());
        } else if (info instanceof CellInfoWcdma) {
            CellIdentityWcdma id = ((CellInfoWcdma) info).getCellIdentity();
            cell.radioType = "wcdma";
            cell.lac = id.getLac();
            cell.cid = id.getCid();
            cell.signal = ((CellInfoWcdma) info).getCellSignalStrength().getDbm();
            fillCodes(cell, id.getMcc(), id.getMnc());
        } else if (info instanceof CellInfoLte) {
            CellIdentityLte id = ((CellInfoLte) info).getCellIdentity();
            cell.radioType = "lte";
            // LTE tac and ci are stored in lac and cid.
            cell.lac = id.getTac();
            cell.cid = id.getCi();
            cell.signal = ((CellInfoLte) info).getCellSignalStrength().getDbm();
            fillCodes(cell, id.getMcc(), id.getMnc());
        } else if (info instanceof CellInfoCdma) {
            // The CDMA branch reads no mcc/mnc from the identity, so the operator codes stay.
            CellIdentityCdma id = ((CellInfoCdma) info).getCellIdentity();
            cell.radioType = "cdma";
            cell.sid = id.getSystemId();
            cell.nid = id.getNetworkId();
            cell.bid = id.getBasestationId();
            cell.signal = ((CellInfoCdma) info).getCellSignalStrength().getDbm();
        } else {
            return null;
        }
        // Integer.MAX_VALUE is the platform's "unavailable" value. Such cells, and cells with
        // non-positive lac or cid, are dropped.
        if (!cell.isCdma() && (cell.lac <= 0 || cell.lac == Integer.MAX_VALUE || cell.cid <= 0
                || cell.cid == Integer.MAX_VALUE)) {
            return null;
        }
        // For CDMA only the system id is checked.
        if (cell.isCdma() && (cell.sid <= 0 || cell.sid == Integer.MAX_VALUE)) {
            return null;
        }
        return cell;
    }

    @SuppressWarnings("deprecation")
    public static void fillCodes(CellInfo cell, int mcc, int mnc) {
        // mcc must be positive while mnc may be 0, as in "46000". Invalid values leave the
        // operator-derived codes in place.
        if (mcc > 0 && mcc != Integer.MAX_VALUE) {
            cell.mcc = mcc;
        }
        if (mnc >= 0 && mnc != Integer.MAX_VALUE) {
            cell.mnc = mnc;
        }
    }
}
