/*
 * Two-level picker for device images. It reads every image from the media store once, groups them
 * by album in loadBuckets and shows the album list. An album tap switches the same screen to a
 * grid of that album's images. currentBucket decides which level is showing, and selected collects
 * picks across all albums up to availableSize. Back steps from the grid to the list or leaves the
 * screen, and finish returns the picks to the add screen as an image_list extra.
 */
package com.mivaren.image;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.activity.ClassPresentationAddActivity;
import com.mivaren.app.BaseActivity;
import com.mivaren.model.ImageBucket;
import com.mivaren.model.ImageItem;
import com.mivaren.util.ImageDisplayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择相册图片：先选相册，再在相册里勾选图片，完成后带着选中的图片回到添加页
 */
public class ImageBucketChooseActivity extends BaseActivity {

    private RelativeLayout backImageBucketRl;
    private RelativeLayout finishImageBucketRl;
    private TextView imageBucketTitleTextView;
    private TextView finishImageBucketTextView;
    private TextView imageBucketEmptyTextView;
    private ListView imageBucketListView;
    private GridView imageBucketGridView;
    private final List<ImageBucket> buckets = new ArrayList<>();
    /**
     * Null while the album list is showing, and set exactly while the grid is showing.
     */
    private ImageBucket currentBucket;
    /**
     * Shared across albums, so switching albums keeps earlier picks and they count toward the
     * limit.
     */
    private final List<ImageItem> selected = new ArrayList<>();
    //还能添加的图片数量
    private int availableSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_bucket_choose);
        // The caller passes how many images it can still take; without the extra the limit is 9.
        availableSize = getIntent().getIntExtra("can_add_image_size", 9);
        backImageBucketRl = (RelativeLayout) findViewById(R.id.backImageBucketRl);
        finishImageBucketRl = (RelativeLayout) findViewById(R.id.finishImageBucketRl);
        imageBucketTitleTextView = (TextView) findViewById(R.id.imageBucketTitleTextView);
        finishImageBucketTextView = (TextView) findViewById(R.id.finishImageBucketTextView);
        imageBucketEmptyTextView = (TextView) findViewById(R.id.imageBucketEmptyTextView);
        imageBucketListView = (ListView) findViewById(R.id.imageBucketListView);
        imageBucketGridView = (GridView) findViewById(R.id.imageBucketGridView);
        backImageBucketRl.setOnClickListener(listener);
        finishImageBucketRl.setOnClickListener(listener);

        // Data is loaded before the adapters are attached, so the first layout already sees every
        // album.
        loadBuckets();
        imageBucketListView.setAdapter(bucketAdapter);
        imageBucketGridView.setAdapter(imageAdapter);
        imageBucketListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showBucket(buckets.get(position));
            }
        });
        imageBucketGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid taps only happen while the grid is visible, which is only after showBucket
                // has set currentBucket.
                toggle(currentBucket.imageList.get(position));
            }
        });
        showBuckets();
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backImageBucketRl:
                    back();
                    break;
                case R.id.finishImageBucketRl:
                    complete();
                    break;
            }
        }
    };

    /**
     * 按相册分组读取手机里的图片
     */
    private void loadBuckets() {
        // A LinkedHashMap keeps albums in first-seen order. Because rows come newest first, the
        // album holding the newest image is listed first, and each album's images stay newest
        // first.
        Map<String, ImageBucket> map = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            // A null cursor skips the loop and leaves the list empty.
            while (cursor != null && cursor.moveToNext()) {
                // Column indexes follow the columns array: 0 is the id, 1 the file path, 2 the
                // album name.
                String bucketName = cursor.getString(2);
                ImageBucket bucket = map.get(bucketName);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = bucketName;
                    bucket.imageList = new ArrayList<>();
                    map.put(bucketName, bucket);
                }
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(0);
                item.sourcePath = cursor.getString(1);
                bucket.imageList.add(item);
                // count grows in step with imageList.
                bucket.count++;
            }
        } catch (SecurityException e) {
            // Without read permission the query throws; the user is told, and the screen then
            // shows the empty-album message.
            Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Filled once; nothing reloads the list while the screen is open.
        buckets.addAll(map.values());
    }

    private void showBuckets() {
        // Clearing currentBucket marks the list level as active and makes imageAdapter report no
        // items.
        currentBucket = null;
        imageBucketTitleTextView.setText("相册");
        imageBucketGridView.setVisibility(View.GONE);
        imageBucketListView.setVisibility(View.VISIBLE);
        imageBucketEmptyTextView.setVisibility(buckets.isEmpty() ? View.VISIBLE : View.GONE);
        updateFinish();
        bucketAdapter.notifyDataSetChanged();
    }

    private void showBucket(ImageBucket bucket) {
        currentBucket = bucket;
        imageBucketTitleTextView.setText(bucket.bucketName);
        imageBucketListView.setVisibility(View.GONE);
        imageBucketGridView.setVisibility(View.VISIBLE);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Deselecting is always allowed; selecting is refused at the limit. Example: with
     * availableSize 3 and three picks, a fourth tap shows the limit toast and changes nothing.
     * Tapping an already picked image frees a slot.
     */
    private void toggle(ImageItem item) {
        if (item.isSelected) {
            item.isSelected = false;
            selected.remove(item);
        } else if (selected.size() >= availableSize) {
            Toast.makeText(this, "最多选择" + availableSize + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            item.isSelected = true;
            selected.add(item);
        }
        updateFinish();
        // Redraws the grid so each checkbox follows isSelected.
        imageAdapter.notifyDataSetChanged();
    }

    private void updateFinish() {
        // Shows picks over the limit, e.g. (2/9) for two picks with a limit of 9.
        finishImageBucketTextView.setText("完成(" + selected.size() + "/" + availableSize + ")");
    }

    /**
     * 带着选中的图片回到添加页
     */
    private void complete() {
        Intent intent = new Intent(this, ClassPresentationAddActivity.class);
        // The copy is an ArrayList, which an Intent extra can carry as a Serializable.
        intent.putExtra("image_list", new ArrayList<>(selected));
        // If the add screen is already in the task, everything above it, this picker included, is
        // cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Back from the grid returns to the album list; back from the list closes the screen.
     */
    private void back() {
        if (currentBucket != null) {
            showBuckets();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through back(), so the grid steps back to the album list
        // instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }

    private BaseAdapter bucketAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return buckets.size();
        }

        @Override
        public Object getItem(int position) {
            return buckets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ImageBucketChooseActivity.this).inflate(R.layout.image_bucket_item, parent, false);
            }
            ImageBucket bucket = buckets.get(position);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageBucketItemImageView);
            TextView textView = (TextView) convertView.findViewById(R.id.imageBucketItemTextView);
            textView.setText(bucket.bucketName + "（" + bucket.count + "）");
            // Every album holds at least one image, because loadBuckets only creates an album
            // while adding an image to it, so index 0 is the cover.
            ImageItem first = bucket.imageList.get(0);
            // Passes both the thumbnail path and the original path; loadBuckets sets only
            // sourcePath.
            ImageDisplayer.getInstance(ImageBucketChooseActivity.this).displayBmp(imageView, first.thumbnailPath, first.sourcePath);
            return convertView;
        }
    };

    private BaseAdapter imageAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // Zero while the list level shows, so the hidden grid never asks for items.
            return currentBucket == null ? 0 : currentBucket.imageList.size();
        }

        @Override
        public Object getItem(int position) {
            return currentBucket.imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ImageBucketChooseActivity.this).inflate(R.layout.image_bucket_grid_item, parent, false);
            }
            ImageItem item = currentBucket.imageList.get(position);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageGridItemImageView);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.imageGridItemCheckBox);
            ImageDisplayer.getInstance(ImageBucketChooseActivity.this).displayBmp(imageView, item.thumbnailPath, item.sourcePath);
            // Set on every bind because a recycled cell would otherwise keep a previous image's
            // check state.
            checkBox.setChecked(item.isSelected);
            return convertView;
        }
    };
}
