/*
 * Shows baby meal rows, each with a meal name, a food description and a picture loaded by Picasso,
 * and makes the whole row clickable. getView binds the text from the list entry, then loads either
 * the image path or a placeholder, and attaches a new click listener. With an image path the
 * listener opens BabyRecipesPreviewActivity, passing the path and the row position as the "path"
 * and "pos" extras; without one it shows a short toast. getCount and getItem read the list passed
 * to the constructor directly.
 */
package com.mivaren.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.activity.BabyRecipesPreviewActivity;
import com.mivaren.bean.BabyRecipesBean;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class BabyRecipesAdapter extends BaseAdapter {
    private Context context;
    private List<BabyRecipesBean.LyData> mList;
    private LayoutInflater inflater;
    /**
     * This is a field rather than a local, so it only ever holds the holder of the row bound last;
     * each getView call overwrites it.
     */
    private BabyRecipesAdapter.ViewHolder viewHolder;
    private static final int IMAGE_LOAD_SUCCESS = 1001;
    private Bitmap bitmap;
    private String imageUrl;
    private Handler handler;
    public BabyRecipesAdapter(List<BabyRecipesBean.LyData> mList, Context context) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // It is reset on every call so the branch below always picks either a fresh holder or the
        // one tagged on the reused view.
        viewHolder =null;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.list_view_baby_recipes_item,null);
            viewHolder = new BabyRecipesAdapter.ViewHolder();
            viewHolder.contentItemRL = (RelativeLayout)convertView.findViewById(R.id.contentItemRL);
            viewHolder.baby_recipes_image = (ImageView)convertView.findViewById(R.id.baby_recipes_image);
            viewHolder.breakfastTextView = (TextView) convertView.findViewById(R.id.breakfastTextView);
            viewHolder.foodTextView = (TextView) convertView.findViewById(R.id.foodTextView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (BabyRecipesAdapter.ViewHolder) convertView.getTag();
        }
        // The entry and position are final so the anonymous listeners can capture them; because a
        // new listener replaces the old one on every bind, a reused row always acts on the item it
        // currently shows.
        final BabyRecipesBean.LyData bean = mList.get(position);
        viewHolder.breakfastTextView.setText(bean.getMealName());
        viewHolder.foodTextView.setText(bean.getVarietyDesc());
        // Picasso loads only when the path is neither null nor empty; otherwise a null path cancels
        // a load still on its way into the reused row and shows the placeholder.
        if (bean.getVarietyImagePath() != null && !bean.getVarietyImagePath().equals("")){
            Picasso.with(context).load(bean.getVarietyImagePath()).into(viewHolder.baby_recipes_image);
        }else{
            Picasso.with(context).load((String) null).placeholder(R.drawable.empty).into(viewHolder.baby_recipes_image);
        }
        // The literal comes first, so "".equals(null) returns false without throwing and the
        // second test catches null; for example a null path makes the first test false and the
        // second true, so the toast listener is attached.
        if ("".equals(bean.getVarietyImagePath())||bean.getVarietyImagePath() == null){
            // Tapping a meal without a picture says so, instead of a reused row's old preview.
            viewHolder.contentItemRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context,"暂无食谱图片",Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            viewHolder.contentItemRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position sent is the adapter position, so tapping the third row passes 2
                    // as "pos".
                    context.startActivity(new Intent(context, BabyRecipesPreviewActivity.class).putExtra("path",bean.getVarietyImagePath()).putExtra("pos",position));
                }
            });
        }
        return convertView;
    }

    private void downLoadImage(final String imageUrl){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    URL url = new URL(imageUrl);
                    InputStream inputStream = null;
                    inputStream = url.openStream();
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    handler.sendEmptyMessage(IMAGE_LOAD_SUCCESS);
                    inputStream.close();
                }catch (MalformedURLException e){
                    e.printStackTrace();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Caches the row's clickable container, image and two text views, so a reused row skips
     * findViewById.
     */
    private class ViewHolder{
        RelativeLayout contentItemRL;
        ImageView baby_recipes_image;
        TextView breakfastTextView; //早餐
        TextView foodTextView;  //食物
    }


}
