package com.zendeno.bot.ad.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测：加速度传感器，短时间内多次大幅晃动即为一次摇动
 */
public final class ShakeDetector implements SensorEventListener {

    /** 超过重力加速度多少算一次晃动 (m/s²) */
    private static final float FORCE_THRESHOLD = 12f;
    /** 两次晃动间隔超过该时间则重新累计 (ms) */
    private static final long SHAKE_GAP = 500;
    /** 累计多少次晃动算一次摇动 */
    private static final int SHAKE_COUNT = 3;

    /**
     * Only obtained once here and may be null when the service is unavailable; start() then does
     * nothing.
     */
    private final SensorManager sensorManager;
    private ShakeListener shakeListener;
    /**
     * True only after registerListener succeeded, so stop() unregisters only what was actually
     * registered.
     */
    private boolean started;
    private int count;
    private long lastShakeTime;

    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setShakeListener(ShakeListener listener) {
        this.shakeListener = listener;
    }

    public synchronized void reset() {
        count = 0;
        lastShakeTime = 0;
    }

    public synchronized void start() {
        // A second start() without stop() would otherwise register this listener twice.
        if (started || sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            started = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public synchronized void stop() {
        if (started) {
            sensorManager.unregisterListener(this);
            started = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Magnitude minus gravity can never fall below about -9.81, so only a total of at least 12
        // + 9.81 ≈ 21.8 m/s² counts as a jolt.
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        if (Math.abs(force) < FORCE_THRESHOLD) {
            return;
        }
        boolean shaken;
        // Sensor callbacks and reset() share count and lastShakeTime, so both are read and written
        // under this lock.
        synchronized (this) {
            long now = System.currentTimeMillis();
            // Each jolt must come within 500 ms of the previous one; a longer pause restarts the
            // tally at this jolt.
            if (now - lastShakeTime > SHAKE_GAP) {
                count = 0;
            }
            lastShakeTime = now;
            shaken = ++count >= SHAKE_COUNT;
            if (shaken) {
                count = 0;
            }
        }
        // The listener is called outside the lock, so a slow onShake() does not block reset(),
        // start() or stop().
        if (shaken && shakeListener != null) {
            shakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
