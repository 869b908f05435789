/*
 * Displays a static confirmation screen: onCreateView inflates its layout and initView looks up
 * its image and text views, with no data loaded and no listeners set.
 */
package com.mivaren.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaren.R;

/**
 * 申请确认
 */

public class ApplicationConfirmationFragment extends Fragment {
    private View view;
    private ImageView applicationImageView;
    private TextView applicationTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated with a null parent, so no container resolves the root's layout parameters.
        view = layoutInflater.inflate(R.layout.fragment_application_comnfirmation, null);
        initView();
        return view;
    }

    private void initView() {
        applicationImageView = (ImageView) view.findViewById(R.id.applicationImageView);
        applicationTextView = (TextView) view.findViewById(R.id.applicationTextView);
    }
}
