package com.meituan.mars.android.libmain.offline;

import android.content.Context;
import android.location.Location;

import com.meituan.mars.android.collector.utils.CollectorFileHelper;
import com.meituan.mars.android.libmain.provider.CellInfoProvider;
import com.meituan.mars.android.libmain.provider.WifiInfoProvider;
import com.meituan.mars.android.libmain.utils.LocationUtils;
import com.meituan.mars.android.libmain.utils.LogUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Writes located fixes as JSON into one file in the app's files directory, up to a size cap.
 * logDir and logFile are static, so every instance shares one path.
 */
public class OfflineLogger {

    public static String logDir = "";
    public static File logFile;

    public CellInfoProvider cellProvider;
    public WifiInfoProvider wifiProvider;

    public OfflineLogger(Context context){
        // With a null context, logDir stays "" and the file resolves to "/offline.log". Both
        // providers also stay null, so toJson leaves out the tower arrays.
        if (context != null){
            logDir = context.getFilesDir().getPath();

            logFile = new File(logDir + "/offline.log");
            if(!logFile.exists())
            {
                try {
                    // A failed create is only logged. appendLocation tries again on every call.
                    logFile.createNewFile();
                    LogUtils.d("OfflineLogUtils create log file success");
                } catch (IOException e) {
                    LogUtils.d("OfflineLogUtils create log file exception: " + e.getMessage());
                }
            }
            cellProvider = CellInfoProvider.getInstance(context);
            wifiProvider = WifiInfoProvider.getInstance(context);
        }
    }

    public static OfflineLogger instance;

    /**
     * Only the first call's context is used; contexts passed on later calls are ignored.
     */
    public static synchronized OfflineLogger getInstance(Context context){
        if(instance == null){
            instance = new OfflineLogger(context);
        }
        return instance;
    }

    /**
     * Any exception stops filling and returns what was put so far. For example, a location without
     * extras yields only lat, lon, accuracy and time.
     */
    public JSONObject toJson(Location location) {
        JSONObject json = new JSONObject();
        try {
            json.put("lat", location.getLatitude());
            json.put("lon", location.getLongitude());
            json.put("accuracy", location.getAccuracy());
            json.put("time", location.getTime());
            json.put("address", location.getExtras().getString("address", ""));
            JSONObject wifiJson = new JSONObject();
            if(wifiProvider != null){
                wifiProvider.addWifiInfo(wifiJson, wifiProvider.getSortedScanResultsSafe());
                // getJSONArray throws if addWifiInfo put no "wifi_towers" key. That exception also
                // skips the cell towers below.
                json.put("wifi_towers", wifiJson.getJSONArray("wifi_towers"));
            }
            JSONObject cellJson = new JSONObject();
            if(cellProvider != null){
                cellProvider.addCellInfo(cellJson, cellProvider.getCellInfoList());
                json.put("cell_towers", cellJson.getJSONArray("cell_towers"));
            }
        } catch (Exception e) {
            LogUtils.d("OfflineLogUtils d exception: " + e.getMessage());
        }
        return json;
    }

    public void appendLocation(Location location){

        if(logFile == null){
            logFile = new File(logDir + "/offline.log");
        }

        if(!logFile.exists())
        {
            try {
                logFile.createNewFile();
                LogUtils.d("OfflineLogUtils create offline log file success");
            } catch (IOException e) {
                LogUtils.d("OfflineLogUtils create Offline log failed");
            }
        }

        // Hard cap of 50 * 1024 = 51,200 bytes. Once the file reaches it, new fixes are dropped,
        // not rotated in.
        if(logFile.length() >= 50 * 1024){
            LogUtils.d("OfflineLogUtils offline log file is full");
            return;
        }

        JSONObject json = toJson(location);

        boolean append = logFile.length() != 0;

        try {
            appendBytes(logFile, LocationUtils.hex2ba(LocationUtils.ba2hex(json.toString().getBytes("UTF-8"))), append);
        } catch (UnsupportedEncodingException e) {
            LogUtils.d("OfflineLogUtils " + e.getMessage());
        }

    }

    /**
     * Writes the bytes to the file, appending them when {@code append} is true.
     *
     * @param file   Destination file.
     * @param buffer Bytes to write.
     * @param append Whether to append instead of overwriting.
     * @return true if writing succeeded.
     */
    public static boolean appendBytes(final File file, final byte[] buffer, boolean append) {
        // The class-wide lock keeps writes from different threads from interleaving in the file.
        synchronized (OfflineLogger.class) {
            FileOutputStream outputStream = null;
            DataOutputStream dataOutputStream = null;
            try {
                outputStream = new FileOutputStream(file, append);
                dataOutputStream = new DataOutputStream(outputStream);
                dataOutputStream.write(buffer);
                // Closing here means true is returned only after the data has been flushed and
                // closed. The second close in finally then does nothing.
                dataOutputStream.close();
                return true;
            } catch (Throwable e) {
                LogUtils.log(CollectorFileHelper.class, e);
            } finally {
                if (dataOutputStream != null) {
                    try {
                        dataOutputStream.close();
                    } catch (IOException e) {
                        LogUtils.log(CollectorFileHelper.class, e);
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        LogUtils.log(CollectorFileHelper.class, e);
                    }
                }
            }
            return false;
        }
    }
}
