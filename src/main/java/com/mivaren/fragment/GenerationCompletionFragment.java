/*
 * Inflates its layout and keeps references to one image view and one text view. Nothing is loaded
 * into them in this class.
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
 * 届生补全
 */
public class GenerationCompletionFragment extends Fragment {
    
    private View view;
    private ImageView applicationImageView;
    private TextView applicationTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null parent means the root's layout attributes in the XML are not resolved against
        // the container.
        view = inflater.inflate(R.layout.fragment_generation_completion, null);
        initView();
        return view;
    }

    /**
     * Must run after the inflate call above, since it looks the views up in the view that call
     * assigns.
     */
    private void initView() {
        applicationImageView = (ImageView) view.findViewById(R.id.applicationImageView);
        applicationTextView = (TextView) view.findViewById(R.id.applicationTextView);
    }
}
