/*
 * Listens to the accelerometer, keeps short running averages of its x and y readings, and turns
 * them into a gravity vector and a rotation that other code reads through the getters. When both
 * axes read 2 or less, the device is taken as flat and gravity becomes a fixed-size downward pull
 * instead. pause() and unPause() unregister and re-register the listener, guarded by a flag, and
 * destroy() drops the manager for good.
 */
package com.telmenia.liquidsplash;

import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.telmenia.liquidsplash.util.UtilityMath;

import java.util.ArrayList;

public class Sensor implements SensorEventListener
{
	private double gravityX, gravityY, rotation;
	private SensorChanges sensorChanges;
    /**
     * Scales a reading by 10 and reverses it: the x reading feeds gravityX and the y reading feeds
     * gravityY, both times -10.
     */
    private final float[] mGravityVec = {-10f, 0};
    private boolean paused=false;
	private SensorManager mManager;
	private android.hardware.Sensor mAccelerometer;


	Sensor(SensorManager passedSensor)
	{
		sensorChanges = new SensorChanges();
		//Set manager = passed in sensor and register to listen to the sensors
		mManager = passedSensor;
		mAccelerometer = mManager.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER);
		addListener();


	}
	public double getRotation() {
		return this.rotation;
	}
	public double getGravityX() {
		return this.gravityX;
	}
	public double getGravityY() {
		return this.gravityY;
	}

	protected void addListener()
	{
		mManager.registerListener(this, mAccelerometer, mManager.SENSOR_DELAY_NORMAL);
	}
	//clear the averaged values
	public void clearAvg()
	{
		if(sensorChanges!=null){
			sensorChanges.clear();
		}
	}

	public void destroy()
	{
		if(mManager != null)
		{
			mManager.unregisterListener(this);
		}
		mAccelerometer = null;
		mManager = null;
	}

	public void pause()
	{
        if(!paused)
        {
            if (mManager != null)
            {
                mManager.unregisterListener(this);
            }
            paused = true;
        }
	}
	
	/**
	 * Re-registers at the fastest rate, unlike the normal rate the constructor uses; after
	 * destroy() the manager is null and only the flag changes.
	 */
	public void unPause()
	{
		if(paused)
        {
            if(mManager != null)
            {
                mManager.registerListener(this, mAccelerometer, mManager.SENSOR_DELAY_FASTEST);
            }
            paused = false;
        }
	}

	@Override
	public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		if (event.sensor.getType() == android.hardware.Sensor.TYPE_ACCELEROMETER)
		{
			//average change over time

			if(sensorChanges.freshCreation)
			{
				sensorChanges.freshCreation = false;
				sensorChanges.timePrevious = System.currentTimeMillis();
			}
			
			long timeNow = System.currentTimeMillis();
			// timePassed is never reset, so the window size grows by one per reading during the
			// first 250 ms of readings and stays fixed after that.
			sensorChanges.timePassed += timeNow - sensorChanges.timePrevious;
			if(sensorChanges.timePassed < 250)
				sensorChanges.capacity++;
			float x = event.values[0];
			float y = event.values[1];
			sensorChanges.put(x, y);

        	// For a tilt under 2 on both axes, the device counts as flat and gravity points
        	// straight down with a fixed magnitude: a reading of 1.962 times the 10 of
        	// mGravityVec, 19.62.
        	if((Math.abs(x)>2f)||(Math.abs(y)>2f)){
        		float newX=sensorChanges.getAvg()[0];
    	        float newY=sensorChanges.getAvg()[1];
    	
    	        // Example: averages (3, 8) give gravity (-30, -80).
    	        gravityX = newX*mGravityVec[0] - newY*mGravityVec[1];
    	        gravityY = newX*mGravityVec[1] + newY*mGravityVec[0];

    			//obtain rotation
    			rotation = UtilityMath.getRotation(0f,9.81f,newX,newY);
    			


        	}
        	else{
    	        gravityX = 0;
    	        // The flat branch uses the current reading, not the average, though the reading
    	        // was still added to the averages above.
    	        gravityY = x*mGravityVec[1] + y*mGravityVec[0];

    	        float length = Math.abs(y);
    			if (length != 0){
    				gravityY = gravityY*(1.962f/length);
					// The sign is forced negative so a flat device always pulls toward -y,
					// whichever sign y had.
					gravityY = -Math.abs(gravityY);
    			}else{
    				gravityY = 1.962f*mGravityVec[0]; //no y reading: the same fixed magnitude
    			}
    			
    	        rotation = UtilityMath.getRotation(0f,9.81f,0f,9.81);
        	}
			
			
			sensorChanges.timePrevious = System.currentTimeMillis();
		}
	}

	private class SensorChanges
	{
		int 				capacity = 0;

		long 				timePassed = 0;
		long 				timePrevious = 0;
		boolean 			freshCreation = true;

		ArrayList<Float> 	x_val = new ArrayList<>();
		ArrayList<Float> 	y_val = new ArrayList<>();

		SensorChanges()
		{
			timePrevious = System.currentTimeMillis();
		}
		//method to clear arrays
	    public void clear(){
	    	x_val.clear();
	    	y_val.clear();
	    }
		public void put(float x, float y)
		{
			// Removal happens before adding, so a list holds up to capacity + 1 readings.
			if(x_val.size() > capacity)
				x_val.remove(0);

			if(y_val.size() > capacity)
				y_val.remove(0);

			x_val.add(x);
			y_val.add(y);
		}
		
		/**
		 * Divides each sum by its list size; onSensorChanged always calls put() first, so the
		 * lists are not empty there.
		 */
		public float[] getAvg()
		{
			float x_ = 0;
			float y_ = 0;

			for(float val: x_val)
			{
				x_ += val;
			}
			x_ = x_ / x_val.size();

			for(float val: y_val)
			{
				y_ += val;
			}
			y_ = y_ / y_val.size();

			return new float[]{x_, y_};
		}
	}
}
