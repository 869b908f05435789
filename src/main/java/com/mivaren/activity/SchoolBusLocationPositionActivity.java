/*
 * Shows a static bus-position layout without loading any data. The back key simply finishes it.
 */
package com.mivaren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.mivaren.R;
import com.mivaren.app.BabyApplication;

//校车位置
public class SchoolBusLocationPositionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((BabyApplication)getApplication()).activityManager.pushActivity(this);
        // The screen is pushed onto activityManager before the layout is set, so finishAllActivity
        // also closes this plain Activity.
        setContentView(R.layout.activity_school_bus_location_position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                SchoolBusLocationPositionActivity.this.finish();
                break;
            default:
                break;
        }
        return false;
    }
}
