/*
 * Hosts a CanvasView as the fragment's entire view, handing it the sensor manager captured in
 * newInstance and relaying pause, resume and teardown from the fragment lifecycle. newInstance
 * must run before onCreateView, because the manager is kept in a static field shared by every
 * instance.
 */
package com.telmenia.liquidsplash;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class MainFragment extends Fragment {

    /**
     * Static so that newInstance can set it before any fragment exists; each instance created
     * later reuses the last manager stored.
     */
    private static SensorManager mManager;
    private  CanvasView canvasView;


    public static MainFragment newInstance(Context c) {
        mManager = (SensorManager) c.getSystemService(Context.SENSOR_SERVICE);
        Log.i("fragment newInstance", "fragment newInstance");
        return new MainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i("fragment onCreateView", "fragment onCreateView");
        canvasView = new CanvasView(getContext(), mManager);
        return canvasView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("fragment destroy", "destroyFragment");
        // Clearing the reference after cleanAll drops the old view until onCreateView builds a new
        // one.
        if(canvasView!=null){
            canvasView.cleanAll();
            canvasView = null;
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        canvasView.pause();
        Log.i("fragment onPause", "fragment onPause");
    }

    @Override
    public void onResume(){
        super.onResume();
        canvasView.unPause();
        Log.i("fragment onResume", "fragment onResume");
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
