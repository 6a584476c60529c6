package com.meituan.android.common.locate.megrez.library.flooddetect;

import com.meituan.android.common.locate.megrez.library.Engine;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.sensor.Barometers;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;
import com.meituan.android.common.locate.megrez.library.utils.TimerJob;
import com.meituan.mars.floorrecognition.FloorTracker;

/**
 * Floor tracking is active only between startAtEnterBuilding and stop; -1000 marks an unknown
 * floor or altitude throughout.
 */
public class FloorRecogEngine {
    public static final String TAG = "FloorRecogEngine ";
    public boolean isStart = false;

    public static FloorRecogEngine sInstance;

    /**
     * Returns null until init has run.
     */
    public static FloorRecogEngine getInstance() {
        return sInstance;
    }

    public static void init() {
        sInstance = new FloorRecogEngine();
    }

    /**
     * Feeds one barometer altitude sample to the tracker every 1000 ms while started.
     */
    public TimerJob altitudeDataSender = new TimerJob()
            .setInterval(1000L).setRunnable(new Runnable() {
                @Override
                public void run() {
                    sendAltitudeDataToAlgorithm();
                }
            });

    private void sendAltitudeDataToAlgorithm() {
        float altitude = Barometers.getAltitude();
        // -1000 means no altitude reading is available, so no sample is sent.
        if (altitude == -1000) {
            return;
        }
        // Tracker errors are logged here, so nothing is thrown out of the timer's runnable.
        try {
            FloorTracker.getInstance().onSample(altitude, System.currentTimeMillis());
        } catch (Throwable e) {
            MegrezLogUtils.log(e);
        }
    }

    public void appendFloorInfo(InertialLocation result) {
        result.setFloor(getFloorNum());
        result.setFloorStatus(getFloorStatus());
    }

    public int getFloorNum() {
        if (!isStart) {
            MegrezLogUtils.d(TAG + "is not start");
            return -1000;
        }
        int floorNum = FloorTracker.getInstance().getFloor();
        // An unknown floor resets the tracker and stops barometer sampling; -1000 is still
        // returned, and tracking resumes only on the next startAtEnterBuilding.
        if (floorNum == -1000) {
            FloorTracker.getInstance().reset();
            stop();
        }
        return floorNum;
    }

    public int getFloorStatus() {
        if (!isStart) {
            // -2 marks "not started"; otherwise the tracker's trend is returned.
            return -2;
        }
        return FloorTracker.getInstance().getTrend();
    }

    public void startAtEnterBuilding() {
        if (isStart) {
            return;
        }
        MegrezLogUtils.d(TAG + "start");
        // Tracking always restarts from floor 1 with trend 0.
        FloorTracker tracker = FloorTracker.getInstance()
                .setFloor(1)
                .setTrend(0);
        tracker.setMode(1);
        tracker.setActive(true);
        //start sensor
        Engine.getInstance().startBarometersAlone();
        //start send data to algorithm
        altitudeDataSender.start();
        // Set last, so repeated calls are ignored only once startup has completed.
        isStart = true;
    }

    public void stop() {
        if (!isStart) {
            return;
        }
        MegrezLogUtils.d(TAG + "stop");
        //stop sensor
        Engine.getInstance().stopBarometersAlone();
        //stop send data to algorithm
        altitudeDataSender.stop();
        isStart = false;
    }


}
