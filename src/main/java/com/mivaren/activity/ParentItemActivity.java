/*
 * Shows the activity_parent_item layout on top of BaseActivity, with no logic of its own.
 */
package com.mivaren.activity;

import android.os.Bundle;

import com.mivaren.R;
import com.mivaren.app.BaseActivity;

public class ParentItemActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_item);
    }
}
