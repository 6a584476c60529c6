package com.meituan.mars.android.collector.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.meituan.mars.android.collector.CollectorContext;
import com.meituan.mars.android.collector.utils.LocationUtils2;
import com.meituan.mars.android.collector.utils.ReflectUtils;

import java.util.List;

public class CellLocationProvider {

    public TelephonyManager telephonyManager = null;

    /*
     * Return cgi type of cell
     *
     */
    public int getCellType(CellLocation cellLocation, Context context) {
        // 9 is returned when location is disabled or there is no cell location.
        int cgiType = 9;// default type
        if (LocationUtils2.isLocationDisabled(context) || cellLocation == null) {
            return cgiType;
        }
        if (cellLocation instanceof GsmCellLocation) {
            cgiType = 1; // set type to gsm
        } else {
            try {
                // Any non-GSM location is reported as 2 once the CDMA class loads; the instance's
                // own class is not checked.
                Class.forName("android.telephony.cdma.CdmaCellLocation");
                cgiType = 2; // set type to cdma
            } catch (Exception e) {
                LocationUtils2.log(e);
            }
        }
        return cgiType;
    }

    public Context context = null;


    public CellLocationProvider() {
        context = CollectorContext.getContext();
        // telephonyManager may end up null, and getCellLocation then returns null.
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Return default sim's cell location
     *
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("MissingPermission")
    public CellLocation getCellLocation() {
        // The lookups run in a fixed order: the platform call, then getAllCellInfo, then
        // getCellLocationExt and getCellLocationGemini with argument 1. The first valid result is
        // returned.
        LocationUtils2.log("cgi|get sim1");
        if (null == telephonyManager) {
            return null;
        }
        CellLocation cellLocation = null;
        try {
            cellLocation = telephonyManager.getCellLocation();
        } catch (Exception e) {
        }
        if (isValidLocation(cellLocation)) {
            LocationUtils2.log("cgi|sim1#1");
            return cellLocation;
        }
        // The cell-info result always replaces the earlier candidate, even when it is null, unless
        // the reflective call throws.
        try {
            List<?> cellInfoList = (List<?>) ReflectUtils.invokeMethod(telephonyManager, "getAllCellInfo");
            cellLocation = getLocationFromCellInfos(cellInfoList);
        } catch (NoSuchMethodException e) {
            LocationUtils2.log("cgi|sim1 \u2297 getAllCellInfo", true, "e");
        } catch (Exception e) {
            LocationUtils2.log(e);
        }
        if (isValidLocation(cellLocation)) {
            LocationUtils2.log("cgi|sim1#2");
            return cellLocation;
        }
        try {
            CellLocation cellLocationExt = (CellLocation) ReflectUtils.invokeMethod(telephonyManager,
                    "getCellLocationExt", 1);
            // The vendor-specific lookups only replace the candidate when they return non-null, so
            // an earlier invalid location is kept otherwise.
            if (null != cellLocationExt) {
                cellLocation = cellLocationExt;
            }
        } catch (NoSuchMethodException e) {
            LocationUtils2.log("cgi|sim1 \u2297 getCellLocationExt", true, "e");
        } catch (Exception e) {
            LocationUtils2.log(e);
        }
        if (isValidLocation(cellLocation)) {
            LocationUtils2.log("cgi|sim1#3");
            return cellLocation;
        }
        try {
            CellLocation cellLocationGemini = (CellLocation) ReflectUtils.invokeMethod(telephonyManager,
                    "getCellLocationGemini", 1);
            if (null != cellLocationGemini) {
                cellLocation = cellLocationGemini;
            }
        } catch (NoSuchMethodException e) {
            LocationUtils2.log("cgi|sim1 \u2297 getCellLocationGemini", true, "e");
        } catch (Exception e) {
            LocationUtils2.log(e);
        }
        // After the last fallback the candidate is returned whether or not it passed validation,
        // and it may be null.
        if (isValidLocation(cellLocation)) {
            LocationUtils2.log("cgi|sim1#4");
        }
        return cellLocation;
    }

    public final boolean isValidLocation(CellLocation cellLocation) {
        if (null == cellLocation) {
            return false;
        }
        boolean ret = true;
        int type = LocationUtils2.getCellTypeOf(cellLocation, context);
        if (type == 1) {
            GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
            // A GSM location must have LAC in 1..0xFFFF and CID not -1, 0 or 0xFFFF and below
            // 0xFFFFFFF. For example, LAC 0x1A2B with CID 12345 passes, while CID 65535 (0xFFFF)
            // or LAC 0x10000 fails.
            ret = ret && (gsmCellLocation.getLac() != -1) && (gsmCellLocation.getLac() != 0)
                    && (gsmCellLocation.getLac() <= 0xFFFF) && (gsmCellLocation.getCid() != -1)
                    && (gsmCellLocation.getCid() != 0) && (gsmCellLocation.getCid() != 0xFFFF)
                    && (gsmCellLocation.getCid() < 0xFFFFFFF);
            int cid = gsmCellLocation.getCid();
            // These CIDs are only logged; the location still counts as valid if the range checks
            // passed.
            if (cid == 8 || cid == 10 || cid == 33) {
                LocationUtils2.log("cgi|fake");
            }
        } else if (type == 2) {
            // If any reflective getter throws, the exception is logged and ret stays true, so the
            // location is accepted.
            try {
                ret = ret && (ReflectUtils.invokeIntMethod(cellLocation, "getSystemId") > 0)
                        && (ReflectUtils.invokeIntMethod(cellLocation, "getNetworkId") >= 0)
                        && (ReflectUtils.invokeIntMethod(cellLocation, "getBaseStationId") >= 0);
            } catch (Exception e) {
                LocationUtils2.log(e);
            }
        }
        if (!ret) {
            LocationUtils2.log("cgi|illegal",true,"w");
        }
        return ret;
    }

    /**
     * Judge the nerghboring cell
     *
     */
    @SuppressWarnings("deprecation")
    public boolean isValidNeighbor(NeighboringCellInfo neighCell) {
        if (null == neighCell){
            return false;
        }
        boolean ret = true;
        // Neighbor cells use the same LAC and CID ranges as the GSM check in isValidLocation.
        ret = ret && (neighCell.getLac() != -1) && (neighCell.getLac() != 0) && (neighCell.getLac() <= 0xFFFF)
                && (neighCell.getCid() != -1) && (neighCell.getCid() != 0) && (neighCell.getCid() != 0xFFFF)
                && (neighCell.getCid() < 0xFFFFFFF);
        return ret;
    }

    /**
     * 转换CellInfo
     *
     */
    public final CellLocation getLocationFromCellInfos(List<?> cellInfoList) {
        // Null or empty input returns null without touching the class loader.
        if (null == cellInfoList || cellInfoList.isEmpty()) {
            return null;
        }
        CellLocation cellLocation = null;
        CdmaCellLocation cdmaCellLocation = null;
        ClassLoader localClassLoader = ClassLoader.getSystemClassLoader();
        int type = 0;
        for (int i = 0; i < cellInfoList.size(); i++) {
            Object cellInfo = cellInfoList.get(i);
            if (null == cellInfo) {
                continue;
            }
            try {
                // todo 性能风险
                Class<?> clszGsmCellInfo = localClassLoader.loadClass("android.telephony.CellInfoGsm");
                Class<?> clszWcdmaCellInfo = localClassLoader.loadClass("android.telephony.CellInfoWcdma");
                Class<?> clszLteCellInfo = localClassLoader.loadClass("android.telephony.CellInfoLte");
                Class<?> clszCdmaCellInfo = localClassLoader.loadClass("android.telephony.CellInfoCdma");
                if (clszGsmCellInfo.isInstance(cellInfo)) {
                    type = 1;
                } else if (clszWcdmaCellInfo.isInstance(cellInfo)) {
                    type = 2;
                } else if (clszLteCellInfo.isInstance(cellInfo)) {
                    type = 3;
                } else if (clszCdmaCellInfo.isInstance(cellInfo)) {
                    type = 4;
                } else {
                    type = 0;
                }
                // Unknown cell-info kinds are skipped, and type 0 is left for the return check.
                if (type <= 0){
                    continue;
                }
                Object cellIdentity = null;
                if (type == 1) {
                    cellIdentity = ReflectUtils.invokeMethod(clszGsmCellInfo.cast(cellInfo), "getCellIdentity");
                } else if (type == 2) {
                    cellIdentity = ReflectUtils.invokeMethod(clszWcdmaCellInfo.cast(cellInfo), "getCellIdentity");
                } else if (type == 3) {
                    cellIdentity = ReflectUtils.invokeMethod(clszLteCellInfo.cast(cellInfo), "getCellIdentity");
                } else if (type == 4) {
                    cellIdentity = ReflectUtils.invokeMethod(clszCdmaCellInfo.cast(cellInfo), "getCellIdentity");
                }
                if (cellIdentity == null){
                    continue;
                }
                int lac = 0;
                int cid = 0;

                int baseId = 0;
                int lat = 0;
                int lon = 0;
                int systemId = 0;
                int networkId = 0;

                if (type == 4) {
                    // The CDMA result is kept apart from cellLocation, and only the final type
                    // check selects it.
                    cdmaCellLocation = new CdmaCellLocation();
                    systemId = ReflectUtils.invokeIntMethod(cellIdentity, "getSystemId");
                    networkId = ReflectUtils.invokeIntMethod(cellIdentity, "getNetworkId");
                    baseId = ReflectUtils.invokeIntMethod(cellIdentity, "getBasestationId");
                    lon = ReflectUtils.invokeIntMethod(cellIdentity, "getLongitude");
                    lat = ReflectUtils.invokeIntMethod(cellIdentity, "getLatitude");
                    cdmaCellLocation.setCellLocationData(baseId, lat, lon, systemId, networkId);
                } else if (type == 3) {
                    // LTE TAC and CI are stored as LAC and CID in a GsmCellLocation, so callers
                    // and isValidLocation treat them as GSM values.
                    lac = ReflectUtils.invokeIntMethod(cellIdentity, "getTac");
                    cid = ReflectUtils.invokeIntMethod(cellIdentity, "getCi");
                    GsmCellLocation gsmCell = new GsmCellLocation();
                    cellLocation = gsmCell;
                    gsmCell.setLacAndCid(lac, cid);
                } else { // for the case 1 & 2
                    lac = ReflectUtils.invokeIntMethod(cellIdentity, "getLac");
                    cid = ReflectUtils.invokeIntMethod(cellIdentity, "getCid");
                    GsmCellLocation gsmCell = new GsmCellLocation();
                    cellLocation = gsmCell;
                    gsmCell.setLacAndCid(lac, cid);
                }
                if (type == 1){
                    LocationUtils2.log("gsm@", lac, "&", cid);
                }else if (type == 2){
                    LocationUtils2.log("wcdma@", lac, "&", cid);
                }else if (type == 3){
                    LocationUtils2.log("lte@", lac, "&", cid);
                }else if (type == 4){
                    LocationUtils2.log("cdma@", systemId, "&",networkId,"&",baseId);
                }
                // stop at the first cell that was converted
                break;
            } catch (Exception e) {
                // A cell whose conversion throws is logged and skipped, and the loop moves on to
                // the next element.
                LocationUtils2.log(e);
            }
        }
        // the type of the last examined cell decides which location is returned
        return type == 4 ? cdmaCellLocation : cellLocation;
    }

}
