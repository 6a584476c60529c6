package com.meituan.mars.android.libmain.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.common.locate.megrez.library.SensorAPI;
import com.meituan.android.common.locate.megrez.library.gps.algo.GNSSModelApply;
import com.meituan.mars.android.libmain.updater.ConfigCenter;
import com.meituan.mars.android.libmain.utils.DelayedTask;
import com.meituan.mars.android.libmain.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Samples a fixed set of sensors on demand. Each read keeps the listeners registered for 15 s
 * after the latest read, then unregisters them and clears the collected data.
 */
public class SensorInfoProvider implements SensorEventListener {
    public SensorManager sensorManager;
    public ArrayList<Sensor> sensors = new ArrayList<>();
    public ArrayList<Integer> sensorTypes = new ArrayList<>();
    public Handler handler;
    public SensorData2 sensorData = new SensorData2();
    public boolean started = false;
    public Context context;
    public DelayedTask timer;

    public SensorInfoProvider(Context context, Looper looper) {
        // The countdown is 15 000 ms and is restarted on every read. When it fires, it stops
        // listening and halts itself.
        timer = new DelayedTask();
        timer.setDelay(15 * 1000);
        timer.setTask(new Runnable() {
            @Override
            public void run() {
                stop();
                timer.stop();
            }
        });
        this.context = context;
        // Sensor callbacks run on the given looper's thread, so sensorData is written on that
        // thread.
        handler = new Handler(looper);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Without a sensor service the lists stay empty and start() always returns false.
        if(sensorManager == null){
            return;
        }
        sensorTypes.add(Sensor.TYPE_PRESSURE);
        sensorTypes.add(Sensor.TYPE_ORIENTATION);
        // Motion and stationary detection need API 24. The step sensors below need API 19.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sensorTypes.add(Sensor.TYPE_MOTION_DETECT);
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sensorTypes.add(Sensor.TYPE_STATIONARY_DETECT);
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sensorTypes.add(Sensor.TYPE_STEP_COUNTER);
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sensorTypes.add(Sensor.TYPE_STEP_DETECTOR);
        }
        for(Integer integer:sensorTypes){
            Sensor sensor = sensorManager.getDefaultSensor(integer);
            if(sensor == null){
                continue;
            }
            sensors.add(sensor);
        }
    }

    public static class SensorData2 implements Cloneable {

        public Float altitude;
        public float[] orientation;
        public Integer isMotion;
        public Integer isStationary;
        public Integer stepCount;
        public Integer isStep;
        public Double modelValue;

        /**
         * putOpt skips null values, so fields never read are left out of the JSON. Returns null if
         * building fails.
         */
        public JSONObject toJson() {
            try {
                JSONObject json = new JSONObject();
                json.putOpt("altitude", altitude);

                if (orientation != null) {
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < orientation.length; i++) {
                        jsonArray.put((double) orientation[i]);
                    }
                    json.putOpt("orientation", jsonArray);
                }
                json.putOpt("ismotion", isMotion);
                json.putOpt("isstationary", isStationary);
                json.putOpt("stepcount", stepCount);
                json.putOpt("isstep", isStep);
                json.putOpt("modelvalue", modelValue);
                return json;
            } catch (JSONException e) {
                LogUtils.log(SensorData2.class, e);
                return null;
            }
        }

        public void reset() {
            altitude = null;
            orientation = null;
            isMotion = null;
            isStationary = null;
            stepCount = null;
            isStep = null;
            modelValue = null;
        }

        /**
         * This is a shallow copy that shares the orientation array. That array is replaced on each
         * event and never changed in place, so the copy stays consistent.
         */
        @Override
        public SensorData2 clone() {
            try {
                return (SensorData2) super.clone();
            } catch (Throwable e) {
                LogUtils.log(e);
                return null;
            }
        }
    }

    /**
     * Starts listening if needed and restarts the 15 s countdown. The first read after an idle
     * period may hold null fields, because events arrive only later on the handler.
     */
    public SensorData2 getCurrentSensorData() {
        LogUtils.d("SensorInfoProvider getCurrentSensorData");
        start();
        refreshModelValue();
        timer.stop();
        timer.start();
        return sensorData.clone();
    }
    public final boolean isPermitNaviReport(){
        SharedPreferences sharedPreferences = ConfigCenter.getConfigPreferences(context);
        // The key defaults to true, so reporting is allowed unless the config turns it off.
        return sharedPreferences.getBoolean("is_permit_navi_report_sensor",true);
    }
    public void refreshModelValue(){
        GNSSModelApply.GNSSModelValue outputVal = SensorAPI.Debug.getGNSSModelValue();
        // The model value is used only if it is stamped within 10 000 ms of the current time.
        // Otherwise -1.0 marks it as stale or absent.
        if(outputVal != null && System.currentTimeMillis()-outputVal.time<10000){
            sensorData.modelValue = outputVal.value;
        } else{
            sensorData.modelValue = -1.0;
        }
        LogUtils.d("SensorInfoProvider refreshModelValue modelValue:"+(outputVal != null ? String.valueOf(outputVal.value) : "null")+"outputVal:"+sensorData.modelValue);
        sensorData.clone();
    }
    /**
     * Returns true only when this call registered the listeners. A sensor that fails to register
     * is logged and skipped, and started is still set.
     */
    public boolean start() {
        if (started) {
            return false;
        }
        if(sensorManager == null){
            return false;
        }
        if(!isPermitNaviReport()){
            return false;
        }
        LogUtils.d("SensorInfoProvider start");
        for(Sensor sensor:sensors){
            if(sensor == null){
                continue;
            }
            try {
                sensorManager.registerListener(SensorInfoProvider.this, sensor, SensorManager.SENSOR_DELAY_NORMAL, handler);
            }catch (Throwable throwable){
                LogUtils.log(throwable);
            }
        }
        started = true;

        return true;
    }

    /**
     * Clears the readings so a later start does not report values from before the stop.
     */
    public synchronized void stop() {
        if (!started) {
            return;
        }
        LogUtils.d("SensorInfoProvider stop");
        if(sensorManager != null){
            try {
                sensorManager.unregisterListener(SensorInfoProvider.this);
            }catch (Throwable throwable){
                LogUtils.log(throwable);
            }
        }
        sensorData.reset();
        started = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Every case below reads values[0], so empty events are ignored.
        if (event == null || event.values == null || event.values.length == 0) {
            return;
        }
        switch (event.sensor.getType()) {
        case Sensor.TYPE_PRESSURE:
            //根据压力计算高程
            float altitude = SensorManager.getAltitude(
                    SensorManager.PRESSURE_STANDARD_ATMOSPHERE, event.values[0]);
            // Altitude is in meters, relative to the standard sea-level pressure of 1013.25 hPa. A
            // reading of exactly 1013.25 hPa gives 0 m.
            sensorData.altitude = altitude;
            break;
        case Sensor.TYPE_ORIENTATION:
            // The values are copied because the framework may reuse the event's array.
            sensorData.orientation = event.values.clone();
            break;
        case Sensor.TYPE_MOTION_DETECT:
            // These sensors report flags or counts as floats, and the cast truncates them.
            sensorData.isMotion = (int)event.values[0];
            break;
        case Sensor.TYPE_STATIONARY_DETECT:
            sensorData.isStationary = (int)event.values[0];
            break;
        case Sensor.TYPE_STEP_COUNTER:
            // The step counter is cumulative since the last reboot, not per session.
            sensorData.stepCount = (int)event.values[0];
            break;
        case Sensor.TYPE_STEP_DETECTOR:
            sensorData.isStep = (int)event.values[0];
            break;
        default:
            break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
