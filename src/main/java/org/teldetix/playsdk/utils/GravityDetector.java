package org.teldetix.playsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

/**
 * Turns sensor readings into message 30, with arg1 set to one of the GRAVITY_MODEL values.
 */
public class GravityDetector {
	final public int GRAVITY_MODEL_PORTRAIT = 0;
	final public int GRAVITY_MODEL_LANDSCAPE1 = 1;
	final public int GRAVITY_MODEL_LANDSCAPE2 = 2;

	private int mode = 0;


	float[] orientationValues = new float[3];
	float[] accelerometerValues = new float[3];
	float[] geomagneticValues = new float[3];

	private boolean enabled = false;

	private Activity activity;
	private SensorManager sensorManager;

	private Sensor secondarySensor;
	private Sensor accelerometer;
	Handler mHandler;

	public GravityDetector(Activity activity,Handler mhandler) {
		this.activity = activity;
		mHandler = mhandler;
		sensorManager = (SensorManager) this.activity
				.getSystemService(Context.SENSOR_SERVICE);
		// secondarySensor is always null here, so only the accelerometer is ever registered.
		if (sensorManager != null) {
			secondarySensor = null;
			if (secondarySensor == null) {
				accelerometer = sensorManager
						.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

			}
		}
	}

	// Works out the device orientation from a sensor reading and reports changes as message 30
	void handleSensorEvent(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			accelerometerValues = event.values;
		}
		// Orientation readings post on every matching event, without the change check the
		// accelerometer path uses.
		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
			orientationValues = event.values;
			if (orientationValues[2] >= -30.0F && orientationValues[2] < 30.0F && orientationValues[1] < 0.0F) {
				mHandler.obtainMessage(30, GRAVITY_MODEL_PORTRAIT, 0).sendToTarget();
			} else if (orientationValues[2] >= 60.0F) {
				mHandler.obtainMessage(30, GRAVITY_MODEL_LANDSCAPE1, 0).sendToTarget();
			} else if (orientationValues[2] < -60.0F) {
				mHandler.obtainMessage(30, GRAVITY_MODEL_LANDSCAPE2, 0).sendToTarget();
			}
		} else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			accelerometerValues = event.values;
			// Portrait needs x in [-4, 4), y above 5 and z at most 9. Landscape needs y within ±3
			// and z at most 7, and the sign of x picks LANDSCAPE1 (x ≥ 0) or LANDSCAPE2. E.g. (8,
			// 0, 2) gives LANDSCAPE1.
			if (accelerometerValues[0] >= -4.0F && accelerometerValues[0] < 4.0F
					&& accelerometerValues[1] > 5.0F && accelerometerValues[2] <= 9.0F) {
				candidateMode = GRAVITY_MODEL_PORTRAIT;
			} else if (accelerometerValues[0] >= 0.0F && accelerometerValues[1] >= -3.0F
					&& accelerometerValues[1] <= 3.0F && accelerometerValues[2] <= 7.0F) {
				candidateMode = GRAVITY_MODEL_LANDSCAPE1;
			} else if (accelerometerValues[0] < 0.0F && accelerometerValues[1] >= -3.0F
					&& accelerometerValues[1] <= 3.0F && accelerometerValues[2] <= 7.0F) {
				candidateMode = GRAVITY_MODEL_LANDSCAPE2;
			} else {
				// An unmatched reading resets candidateMode but keeps reportedMode, so returning
				// to the same mode afterwards sends nothing.
				candidateMode = -1;
				return;
			}
			if (candidateMode != reportedMode) {
				reportedMode = candidateMode;
				mHandler.obtainMessage(30, candidateMode, 0).sendToTarget();
			}
		}
	}


	public void disableGravityDetector() {
		if (enabled && sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
			enabled = false;
		}

	}
	int candidateMode = -1;
	int reportedMode = -1;

	SensorEventListener sensorListener = new GravitySensorListener(GravityDetector.this);

	/**
	 * enabled stops the listener being registered twice, and disable only unregisters while
	 * enabled.
	 */
	public void enableGravityDetector() {
		if (!enabled && sensorManager != null) {
			
			
			if (secondarySensor != null) {
				sensorManager.registerListener(sensorListener, secondarySensor,
						SensorManager.SENSOR_DELAY_NORMAL);
			}
			if (accelerometer != null) {
				sensorManager.registerListener(sensorListener, accelerometer,
						SensorManager.SENSOR_DELAY_NORMAL);
			}
			enabled = true;
		}
	}

	/** Hands each sensor reading to the detector. */
	static class GravitySensorListener implements SensorEventListener {
		private final GravityDetector detector;

		GravitySensorListener(GravityDetector detector) {
			this.detector = detector;
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			detector.handleSensorEvent(event);
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	}
}
