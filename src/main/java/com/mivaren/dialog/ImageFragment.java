/*
 * Shows one image file in a dialog with no title: newInstance puts the file path into the fragment
 * arguments, onCreateView reads it back and builds an ImageView holding a scaled drawable, and
 * onDestroyView hands that same view to PictureUtils.cleanImageView once the view is torn down.
 */
package com.mivaren.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaren.util.PictureUtils;

public class ImageFragment extends DialogFragment {

    public static final String EXTRA_IMAGE_PATH = "com.wu.record.image_path";

    private ImageView mImageView;

    public static ImageFragment newInstance(String imagePath) {
        Bundle args = new Bundle();
        // A String is Serializable, so the value stored here comes back through getString in
        // onCreateView.
        args.putSerializable(EXTRA_IMAGE_PATH, imagePath);

        ImageFragment imageFragment = new ImageFragment();
        imageFragment.setArguments(args);
        // 无标题样式
        imageFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        return imageFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {

        // The view is built in code with no layout, and mImageView is kept so that onDestroyView
        // can reach it.
        mImageView = new ImageView(getActivity());
        String path = getArguments().getString(EXTRA_IMAGE_PATH);
        BitmapDrawable bitmapDrawable = PictureUtils.getScaledDrawable(getActivity(), path);
        mImageView.setImageDrawable(bitmapDrawable);

        return mImageView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PictureUtils.cleanImageView(mImageView);
    }
}
