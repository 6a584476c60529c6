package unnamed;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/** Reads the cells the phone sees and their signal strength. */
public class TelephonyHelper {
    private final Context context;

    public TelephonyHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    private TelephonyManager manager(Context ctx) {
        return (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The cells seen, registered ones first; empty when nothing can be read. */
    @SuppressWarnings("MissingPermission")
    public ArrayList<CellSignalInfo> getCellInfos(Context ctx) {
        ArrayList<CellSignalInfo> result = new ArrayList<>();
        TelephonyManager tm = manager(ctx);
        if (tm == null) {
            return result;
        }
        List<CellInfo> cells;
        try {
            cells = tm.getAllCellInfo();
        } catch (SecurityException e) {
            return result;
        }
        if (cells == null) {
            return result;
        }
        for (CellInfo cell : cells) {
            CellSignalInfo info = null;
            if (cell instanceof CellInfoLte) {
                info = new CellSignalInfo(((CellInfoLte) cell).getCellSignalStrength().getDbm(), TelephonyManager.NETWORK_TYPE_LTE);
            } else if (cell instanceof CellInfoWcdma) {
                info = new CellSignalInfo(((CellInfoWcdma) cell).getCellSignalStrength().getDbm(), TelephonyManager.NETWORK_TYPE_UMTS);
            } else if (cell instanceof CellInfoGsm) {
                info = new CellSignalInfo(((CellInfoGsm) cell).getCellSignalStrength().getDbm(), TelephonyManager.NETWORK_TYPE_GPRS);
            } else if (cell instanceof CellInfoCdma) {
                info = new CellSignalInfo(((CellInfoCdma) cell).getCellSignalStrength().getDbm(), TelephonyManager.NETWORK_TYPE_CDMA);
            }
            if (info == null) {
                continue;
            }
            if (cell.isRegistered()) {
                result.add(0, info);
            } else {
                result.add(info);
            }
        }
        return result;
    }

    /** TelephonyManager.NETWORK_TYPE_* of the current data network (0 when unknown). */
    @SuppressWarnings("MissingPermission")
    public int getNetworkType() {
        TelephonyManager tm = manager(context);
        if (tm == null) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
        try {
            return tm.getNetworkType();
        } catch (SecurityException e) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }
}
