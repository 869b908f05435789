/*
 * Binds a list of TitleImageItem entries to list rows, one row per entry, each showing a title, an
 * abstract text and an image that Picasso fetches from the entry's image path. The list is held by
 * reference, so changes to it appear only after the adapter is told the data changed. getView
 * inflates a row only when no recycled view is offered, and keeps its three child views in a
 * holder stored in the row's tag.
 */
package com.mivaren.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.bean.TitleImageItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ParentFragmentStoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;//布局装载器对象
    /**
     * Reassigned on every getView call, so it only ever points at the holder of the row being
     * bound at that moment.
     */
    private ViewHolder viewHolder;
    /**
     * The wildcard lets callers pass a list of any TitleImageItem subtype; the adapter only reads
     * from it.
     */
    private List<? extends TitleImageItem> mList;
    private String imageUrl;
    private Bitmap bitmap;
    private Handler handler;
    private static final int IMAGE_LOAD_SUCCESS = 1001;
    private Context context;

    public ParentFragmentStoryAdapter(List<? extends TitleImageItem> mList, Context context) {
        this.mList = mList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_parent_item, null);

            viewHolder = new ViewHolder();
            viewHolder.parentItemImage = (ImageView) convertView.findViewById(R.id.parentItemImage);
            viewHolder.parentItemTitleTextView = (TextView) convertView.findViewById(R.id.parentItemTitleTextView);
            viewHolder.parentItemTextView = (TextView) convertView.findViewById(R.id.parentItemTextView);
            // Storing the holder in the tag lets the recycled-view branch below recover the child
            // views without calling findViewById again.
            convertView.setTag(viewHolder);
        } else {
            //如果是通过缓存而复用的view，那么就从缓存中取出viewHolder;
            viewHolder = (ViewHolder)convertView.getTag();
        }
        TitleImageItem lyStoryData = mList.get(position);
        viewHolder.parentItemTitleTextView.setText(lyStoryData.getTitle());
        viewHolder.parentItemTextView.setText(lyStoryData.getAbstractInfo());
        // Picasso loads asynchronously, and loading into an ImageView that already has a request
        // replaces the older request, so a recycled row does not end up with the previous entry's
        // picture.
        Picasso.with(context).load(lyStoryData.getImgPath()).into(viewHolder.parentItemImage);
        return convertView;
    }

    private class ViewHolder {
        ImageView parentItemImage;
        TextView parentItemTitleTextView;
        TextView parentItemTextView;
    }
}
