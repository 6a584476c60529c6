package com.meituan.mars.android.libmain.offline;

import android.content.Context;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.Bundle;

import com.meituan.mars.android.libmain.MtLocation;
import com.meituan.mars.android.libmain.log.Alog;
import com.meituan.mars.android.libmain.provider.CellInfo;
import com.meituan.mars.android.libmain.utils.LocationUtils;
import com.meituan.mars.android.libmain.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * 离线定位策略
 */
public class OfflineLocator {

    /**
     * The instance keeps the context of the first getInstance call. lastLocation is shared by all
     * callers and read and written under the class lock.
     */
    public static OfflineLocator instance;
    public static MtLocation lastLocation;

    public Context context;

    public OfflineLocator(Context context) {
        this.context = context;
    }

    public static synchronized OfflineLocator getInstance(Context context) {
        if (instance == null) {
            instance = new OfflineLocator(context);
        }
        return instance;
    }

    public static synchronized MtLocation getLastLocation() {
        return lastLocation;
    }


    /**
     * Binary search over 16-byte GSM records. Records must be sorted by LAC (unsigned 16-bit,
     * bytes 0-1), then by CID (signed 32-bit int, bytes 2-5); any other order makes lookups miss.
     * Returns null if nothing matches or after 1000 probes.
     */
    public final Location seekGsm(CellInfo targetCellInfo, long fileLeft, long fileRight, RandomAccessFile file, int unitBytesLen) throws IOException {
        int times = 0;
        byte[] buff = new byte[unitBytesLen];
        while (fileLeft <= fileRight) {
            if (++times > 1000) {
                LogUtils.d("OfflineSeek gsm seek over times");
                break;
            }

            long size = fileRight - fileLeft;
            //二分查找
            long seekStart = size / unitBytesLen / 2;

            file.seek(seekStart * unitBytesLen + fileLeft);
            file.readFully(buff);

            byte[] lcagBa = new byte[2];
            System.arraycopy(buff, 0, lcagBa, 0, 2);
            // The mask reads the two bytes as 0..65535, so they compare equal to a non-negative
            // LAC.
            int currlac = LocationUtils.getShortFrom2Ba(lcagBa) & 0x0FFFF;
            if (targetCellInfo.lac == currlac) {
                LogUtils.d("OfflineSeek targetLac = currlac " + currlac);
                byte[] cidBa = new byte[4];
                System.arraycopy(buff, 2, cidBa, 0, 4);
                int currcid = LocationUtils.getIntFrom4Ba(cidBa);
                if (targetCellInfo.cid == currcid) {
                    LogUtils.d("OfflineSeek targetCid = currcid " + currcid);
                    return parseLocation(buff, "gsm");
                }
                if (targetCellInfo.cid < currcid) {
                    // Drop the probed record and everything above it. In the three-record example
                    // fileRight becomes 13, and the next probe reads the first record.
                    fileRight = fileLeft + size / unitBytesLen / 2 * unitBytesLen - unitBytesLen;
                } else {
                    // Drop the probed record and everything below it. In the three-record example
                    // fileLeft becomes 45, the third record.
                    fileLeft = fileLeft + size / unitBytesLen / 2 * unitBytesLen + unitBytesLen;
                }
            } else if (targetCellInfo.lac < currlac) {
                fileRight = fileLeft + size / unitBytesLen / 2 * unitBytesLen - unitBytesLen;

            } else {
                fileLeft = fileLeft + size / unitBytesLen / 2 * unitBytesLen + unitBytesLen;
            }

        }
        return null;
    }

    /**
     * Each lookup method sets its flag on entry and clears it on every exit, whether it returns a
     * result or null.
     */
    public volatile boolean isOfflineRunning = false;
    public volatile boolean isOfflineUserRunning = false;

    public synchronized boolean isOfflineUserRunning() {
        return isOfflineUserRunning;
    }

    public final synchronized void setOfflineUserRunning(boolean res) {
        isOfflineUserRunning = res;
    }

    /**
     * Looks up each cell in offline/user.<radioType>.bin and up to 50 scan results in
     * offline/user.wifi.bin. Hits go to LocationEstimator, and its estimate is returned tagged
     * "from" = "offlineUser". Any throwable gives null.
     */
    public MtLocation getOfflineUserResult(List<CellInfo> cellInfos,
                                           List<ScanResult> scanResults) {
        LogUtils.d("OfflineSeek enter getOfflineUserResult");
        setOfflineUserRunning(true);
        try {
            //获取基站、wifi的位置
            LocationEstimator estimator = new LocationEstimator();

            if (cellInfos != null) {
                String recordFilePath = null;
                for (CellInfo cellInfo : cellInfos) {
                    //基站离线文件名以基站编码命名
                    String radioType = cellInfo.radioType;

                    recordFilePath = context.getFilesDir().getAbsolutePath() + "/" + "offline"
                            + "/user."
                            + radioType + ".bin";
                    //seek算法在文件里查询基站的经纬度
                    Location cellLocation = getCellLocation(cellInfo, recordFilePath);
                    if (cellLocation != null) {
                        //基站params格式为lat|lon|accuracy|trust|trainedTime
                        //离线基站没有trust标准 赋值为1
                        String params = cellLocation.getLatitude() + "|" + cellLocation.getLongitude() + "|"
                                + cellLocation.getAccuracy() + "|" + 1 + "|" + getTrainTime(recordFilePath);

                        //基站为1 wifi为0
                        estimator.addRecord(1, params, cellInfo.signal);
                        LogUtils.d("OfflineSeek add cell location");
                        // Only cells that were not found fall through to the Alog record below.
                        continue;
                    }

                    //用户离线内部记录基站在文件中丢失的情况
                    Alog.writeEncoded("offlineUser", "cellInfo not include: " + cellInfo.radioType + " " + cellInfo.cid + " " + cellInfo.lac + " " + cellInfo.nid + " " + cellInfo.bid + " " + cellInfo.sid);
                }
            }

            if (scanResults != null) {
                String recordFilePath = null;
                //特殊处理wifi locator file
                recordFilePath = context.getFilesDir().getAbsolutePath() + "/" + "offline"
                        + "/user"
                        + ".wifi" + ".bin";
                //wifi查询的限制为50个
                int wifiCount = 0;
                for (ScanResult scanResult : scanResults) {
                    // The cap counts lookups, not hits: only the first 50 scan results are tried,
                    // even if none of them resolve.
                    if (wifiCount == 50) {
                        break;
                    }
                    Location wifiLocation = getWifiLocation(scanResult, recordFilePath);
                    if (wifiLocation != null) {
                        String params = wifiLocation.getLatitude() + "|" + wifiLocation.getLongitude() + "|"
                                + wifiLocation.getAccuracy() + "|" + 1 + "|" + getTrainTime(recordFilePath);
                        //基站为1 wifi为0
                        estimator.addRecord(0, params, scanResult.level);
                        LogUtils.d("OfflineSeek add wifi location");
                    }
                    wifiCount++;
                }
            }

            Location location = estimator.estimateLocation();
            location.setTime(System.currentTimeMillis());
            if (location.getExtras() == null) {
                location.setExtras(new Bundle());
            }
            location.getExtras().putString("from", "offlineUser");
            LogUtils.d("OfflineSeek doGetPos: " + location.getLongitude() + " " + location.getLatitude());
            // This path only writes to Alog. Unlike getOfflineResult, it never appends to
            // OfflineLogger's file.
            Alog.writeEncoded("offlineUser", OfflineLogger.getInstance(context).toJson(location).toString());
            setOfflineUserRunning(false);
            return new MtLocation(location, 0);

        } catch (Throwable e) {
            LogUtils.d("OfflineSeek getOfflineResult " + e.getMessage());
        }
        setOfflineUserRunning(false);
        return null;

    }

    /**
     * Files are chosen by the GeoHash of lat/lng: precision 6 for cells, 7 for wifi. A tower is
     * found only if it is stored in the file for the cell that contains lat/lng. Null cellInfos or
     * scanResults throw inside the try and end as a null result.
     */
    public MtLocation getOfflineResult(List<CellInfo> cellInfos,
                                       List<ScanResult> scanResults, double lat, double lng) {
        LogUtils.d("OfflineSeek enter getOfflineResult");
        //获取基站、wifi的位置
        setOfflineRunning(true);

        try {
            String cellGeoHash = GeoHash.encode(lat, lng, 6).toHashString();
            String wifiGeoHash = GeoHash.encode(lat, lng, 7).toHashString();
            String recordFilePath = context.getFilesDir().getAbsolutePath() + "/" + "offline"
                    + "/" + wifiGeoHash + ".wifi"
                    + ".bin";
            LocationEstimator estimator = new LocationEstimator();

            String offlineDirName = context.getFilesDir().getAbsolutePath() + "/" + "offline";
            File offlineDir = new File(offlineDirName);
            // The directory listing is only logged; no lookup depends on it.
            File[] children = offlineDir.listFiles();
            StringBuilder sb = new StringBuilder();
            if (children != null) {
                for (File f : children) {
                    sb.append(f.getName());
                    sb.append("\n");
                }
                LogUtils.d("OfflineSeek current file: " + sb.toString());
            }

            for (CellInfo cellInfo : cellInfos) {
                //基站离线文件名以基站编码命名
                String radioType = cellInfo.radioType;
                String cellFilePath = context.getFilesDir().getAbsolutePath() + "/" + "offline"
                        + "/" + cellGeoHash + "."
                        + radioType + ".bin";
                //seek算法在文件里查询基站的经纬度
                Location cellLocation = getCellLocation(cellInfo, cellFilePath);
                if (cellLocation != null) {
                    //基站params格式为lat|lon|accuracy|trust|trainedTime
                    //离线基站没有trust标准 赋值为1
                    String params = cellLocation.getLatitude() + "|" + cellLocation.getLongitude() + "|"
                            + cellLocation.getAccuracy() + "|" + 1 + "|" + getTrainTime(cellFilePath);

                    //基站为1 wifi为0
                    estimator.addRecord(1, params, cellInfo.signal);
                    LogUtils.d("OfflineSeek add cell location");
                }
            }

            //wifi查询的限制为50个
            int wifiCount = 0;
            for (ScanResult scanResult : scanResults) {
                if (wifiCount == 50) {
                    break;
                }
                Location wifiLocation = getWifiLocation(scanResult, recordFilePath);
                if (wifiLocation != null) {
                    String params = wifiLocation.getLatitude() + "|" + wifiLocation.getLongitude() + "|"
                            + wifiLocation.getAccuracy() + "|" + 1 + "|" + getTrainTime(recordFilePath);
                    //基站为1 wifi为0
                    estimator.addRecord(0, params, scanResult.level);
                    LogUtils.d("OfflineSeek add wifi location");
                }
                wifiCount++;
            }

            try {
                Location location = estimator.estimateLocation();
                location.setTime(System.currentTimeMillis());
                if (location.getExtras() == null) {
                    location.setExtras(new Bundle());
                }
                location.getExtras().putString("from", "offline");
                LogUtils.d("OfflineSeek doGetPos: " + location.getLongitude() + " " + location.getLatitude());
                // Appended before the Alog write. appendLocation drops the fix without error once
                // the file has reached its size cap.
                OfflineLogger.getInstance(context).appendLocation(location);
                Alog.writeEncoded("offline", OfflineLogger.getInstance(context).toJson(location).toString());
                setOfflineRunning(false);
                return new MtLocation(location, 0);
            } catch (Exception e) {
                LogUtils.d("OfflineSeek doGetPos failed: " + e.getMessage());
            }
        } catch (Throwable e) {
            LogUtils.d("OfflineSeek getOfflineResult " + e.getMessage());
        }
        setOfflineRunning(false);

        return null;

    }

    /**
     * Record file layout these checks rely on: a 13-byte header (bytes 5-12 hold the train time
     * read by getTrainTime), then 16-byte records, then a 4-byte trailer. Three records give
     * length 13 + 48 + 4 = 65, and 65 - 17 = 48 divides by 16. Any other length returns null.
     */
    public final Location getCellLocation(CellInfo targetCellInfo, String recordFilePath) {

        Location location = null;
        RandomAccessFile recordFile = null;
        try {
            // A missing file throws here and is caught below, so the result is null.
            recordFile = new RandomAccessFile(recordFilePath, "r");
            long fileSize = recordFile.length();
            if (recordFile.length() == 0) {
                LogUtils.d("OfflineSeek getOfflineLocation file length is 0 " + recordFilePath);
                return null;
            }
            LogUtils.d("OfflineSeek  getOfflineLocation file: " + recordFilePath);
            LogUtils.d("OfflineSeek  cellInfo : " + targetCellInfo.radioType + " lac:" + targetCellInfo.lac + " cid:" + targetCellInfo.cid + " sid:" + targetCellInfo.sid + " nid:" + targetCellInfo.nid + " bid:" + targetCellInfo.bid);
            long fileLeft = 13;
            long fileRight = recordFile.length() - 4;
            long size = 0;
            if ("gsm".equals(targetCellInfo.radioType)) {
                size = fileSize - 4 - 1 - 8 - 4;
            } else {
                size = fileSize - 4 - 1 - 8 - 4;
            }
            int unitBytesLen = 16;
            if (size % unitBytesLen != 0) {
                LogUtils.d("OfflineSeek cell bin content error: " + recordFilePath);
                return null;
            }
            if ("gsm".equals(targetCellInfo.radioType)) {
                location = seekGsm(targetCellInfo, fileLeft, fileRight, recordFile, 16);
            } else {
                location = seekCdma(targetCellInfo, fileLeft, fileRight, recordFile, 16);
            }

        } catch (Exception e) {
            LogUtils.d("getOfflineLocation cellInfo failed: " + e.getMessage());
        } finally {
            closeQuietly(recordFile);
        }

        return location;
    }

    /**
     * Binary search over records keyed by the 6-byte MAC in bytes 0-5. Records must be sorted by
     * the MAC's value as an unsigned 48-bit number. At most 26 probes, enough for about 2^26
     * records.
     */
    public final Location getWifiLocation(ScanResult scanResult, String recordFilePath) {
        RandomAccessFile recordFile = null;
        try {
            recordFile = new RandomAccessFile(recordFilePath, "r");
            long fileSize = recordFile.length();
            long fileLeft = 13;
            long fileRight = recordFile.length() - 4;
            long size = fileSize - 4 - 1 - 8 - 4;
            int unitBytesLen = 16;
            if (size % unitBytesLen != 0) {
                LogUtils.d("OfflineSeek wifi bin content error: " + recordFilePath);
                return null;
            }
            LogUtils.d("OfflineSeek getOfflineLocation file: " + recordFilePath);
            byte[] buff = new byte[16];
            int times = 0;
            while (fileLeft <= fileRight) {
                if (++times > 26) {
                    LogUtils.d("OfflineSeek wifi seek over times");
                    return null;
                }

                size = fileRight - fileLeft;
                //二分查找
                long seekStart = size / unitBytesLen / 2;
                recordFile.seek(seekStart * unitBytesLen + fileLeft);
                recordFile.readFully(buff);
                byte[] macBa = new byte[6];
                System.arraycopy(buff, 0, macBa, 0, 6);
                String currmac = LocationUtils.getMacFrom6Ba(macBa);
                currmac = currmac.replace(":", "");
                String targetMac = scanResult.BSSID.replace(":", "");
                // Twelve hex digits fit in a long without going negative, so numeric order matches
                // unsigned MAC order. A null or malformed BSSID throws and ends as null.
                long currmacDecimal = Long.valueOf(currmac, 16);
                long targetMacDecimal = Long.valueOf(targetMac, 16);
                if (targetMacDecimal == currmacDecimal) {
                    return parseLocation(buff, "wifi");
                }
                if (targetMacDecimal < currmacDecimal) {

                    fileRight = fileLeft + size / unitBytesLen / 2 * unitBytesLen - unitBytesLen;
                } else {
                    fileLeft = fileLeft + size / unitBytesLen / 2 * unitBytesLen + unitBytesLen;
                }
            }
        } catch (Exception e) {
            LogUtils.d("getOfflineLocation wifiInfo failed: " + e.getMessage());
        } finally {
            closeQuietly(recordFile);
        }

        return null;
    }

    /**
     * Same search as seekGsm. Here records are sorted by SID, then NID, then BID, each an unsigned
     * 16-bit field at bytes 0-1, 2-3 and 4-5.
     */
    public final Location seekCdma(CellInfo targetCellInfo, long fileLeft, long fileRight, RandomAccessFile file, int unitBytesLen) throws IOException {
        int times = 0;
        byte[] buff = new byte[unitBytesLen];
        while (fileLeft <= fileRight) {
            if (++times > 1000) {
                LogUtils.d("OfflineSeek cdma seek over times");
                break;
            }

            long size = fileRight - fileLeft;
            //二分查找
            long seekStart = size / unitBytesLen / 2;

            file.seek(seekStart * unitBytesLen + fileLeft);
            file.readFully(buff);

            byte[] sidBa = new byte[2];
            System.arraycopy(buff, 0, sidBa, 0, 2);
            int currsid = LocationUtils.getShortFrom2Ba(sidBa) & 0x0FFFF;
            if (targetCellInfo.sid == currsid) {
                byte[] nidBa = new byte[2];
                System.arraycopy(buff, 2, nidBa, 0, 2);
                int currnid = LocationUtils.getShortFrom2Ba(nidBa) & 0x0FFFF;
                if (targetCellInfo.nid == currnid) {
                    byte[] bidBa = new byte[2];
                    System.arraycopy(buff, 4, bidBa, 0, 2);
                    int currbid = LocationUtils.getShortFrom2Ba(bidBa) & 0x0FFFF;
                    if (targetCellInfo.bid == currbid) {
                        return parseLocation(buff, "cdma");
                    }
                    if (targetCellInfo.bid < currbid) {
                        fileRight = fileLeft + size / unitBytesLen / 2 * unitBytesLen - unitBytesLen;
                    } else {
                        fileLeft = fileLeft + size / unitBytesLen / 2 * unitBytesLen + unitBytesLen;
                    }
                } else if (targetCellInfo.nid < currnid) {
                    fileRight = fileLeft + size / unitBytesLen / 2 * unitBytesLen - unitBytesLen;

                } else {
                    fileLeft = fileLeft + size / unitBytesLen / 2 * unitBytesLen + unitBytesLen;
                }

            } else if (targetCellInfo.sid < currsid) {
                fileRight = fileLeft + size / unitBytesLen / 2 * unitBytesLen - unitBytesLen;

            } else {
                fileLeft = fileLeft + size / unitBytesLen / 2 * unitBytesLen + unitBytesLen;
            }

        }
        return null;
    }

    /**
     * Every record type shares this tail: latitude at bytes 6-9, longitude at 10-13, accuracy at
     * 14-15. unknowByteNum is 0 for every type, so these offsets are fixed.
     */
    public final Location parseLocation(byte[] buff, String type) {
        LogUtils.d("OfflineSeek enter getLocation");
        int unknowByteNum = 0;
        if ("wifi".equals(type)) {
            unknowByteNum = 0;
        } else if ("gsm".equals(type)) {
            unknowByteNum = 0;
        }

        byte[] latBa = new byte[4];
        byte[] lngBa = new byte[4];
        byte[] accuracyBa = new byte[2];
        System.arraycopy(buff, 6 + unknowByteNum, latBa, 0, 4);
        System.arraycopy(buff, 10 + unknowByteNum, lngBa, 0, 4);
        System.arraycopy(buff, 14 + unknowByteNum, accuracyBa, 0, 2);
        Location location = new Location("gears");
        location.setAccuracy(LocationUtils.getShortFrom2Ba(accuracyBa));
        // Coordinates are stored as integers divided by 1.2E06. A raw 48,000,000 gives 40.0
        // degrees.
        double lat = LocationUtils.getIntFrom4Ba(latBa) / 1.2E06;
        double lng = LocationUtils.getIntFrom4Ba(lngBa) / 1.2E06;
        // The Location carries the gps2Mars output. The unconverted values stay in extras under
        // "gpslat" and "gpslng".
        double[] t = LocationUtils.gps2Mars(new double[]{lat, lng});
        location.setLatitude(t[0]);
        location.setLongitude(t[1]);
        Bundle bundle = new Bundle();
        bundle.putDouble("gpslat", lat);
        bundle.putDouble("gpslng", lng);
        location.setExtras(bundle);

        LogUtils.d("OfflineSeek getLocation: " + type);
        return location;
    }

    public synchronized boolean isOfflineRunning() {
        return isOfflineRunning;
    }

    public final synchronized void setOfflineRunning(boolean res) {
        isOfflineRunning = res;
    }

    /**
     * Reads the 8-byte train time at offset 5. Returns "" if the file is missing or too short,
     * which leaves the last params field empty. The file is reopened on every call, so once per
     * hit.
     */
    public static String getTrainTime(String filePath) {
        String trainTimeStr = "";
        RandomAccessFile recordFile = null;
        try {
            recordFile = new RandomAccessFile(filePath, "r");
            recordFile.seek(5);
            byte[] buff = new byte[8];
            recordFile.readFully(buff);
            long trainTime = LocationUtils.getLongFrom8Ba(buff);
            LogUtils.d("OfflineSeek getTrainTime: " + trainTime + filePath);

            trainTimeStr = Long.toString(trainTime);

        } catch (Exception e) {
            LogUtils.d("OfflineSeek getFileTrainTime exception: " + e.getMessage());
        } finally {
            closeQuietly(recordFile);
        }

        return trainTimeStr;
    }

    private static void closeQuietly(RandomAccessFile file) {
        if (file == null) {
            return;
        }
        try {
            file.close();
        } catch (IOException e) {
            LogUtils.d("OfflineSeek close file exception: " + e.getMessage());
        }
    }

    /**
     * Only fixes that pass locCorrect replace lastLocation; any other fix leaves the previous one
     * in place.
     */
    public static synchronized void cacheLocation(MtLocation location) {
        if (LocationUtils.locCorrect(location)) {
            lastLocation = new MtLocation(location);
        }
    }

}
