/*
 * Feeds a string array to a spinner and styles both the closed spinner view and the drop-down rows
 * in code. getView shows mType followed by the item, while getDropDownView shows the item alone.
 * Both index mStringArray, the same array handed to ArrayAdapter, so their positions line up with
 * the superclass's count.
 */
package com.mivaren.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * 适配器
 */
public class TestArrayAdapter extends ArrayAdapter<String> {

    private Context mContext;
    private String[] mStringArray;
    private String mType;
    public TestArrayAdapter(Context context, String[] stringArray, String type) {
        // The superclass gets the same item layout that getView inflates, along with the array
        // that determines the item count.
        super(context, android.R.layout.simple_spinner_item, stringArray);
        mContext = context;
        mStringArray = stringArray;
        mType = type;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // 这里利用ArrayAdapter自带的layout。也可以用自定义的layout。
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // 新建一个view，这个view其实就是个TextView
            convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item,
                    parent, false);
        }
        // 设置要显示的字符串
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        // Text, size, color, gravity and padding are all reset on each call, because a recycled
        // view may have been styled for another position.
        tv.setText(mStringArray[position]);
        tv.setTextSize(11);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // Padding is in pixels: 50 on the left for drop-down rows, compared with 16 in the closed
        // view.
        tv.setPadding(50,0,0,0);
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(android.R.layout.simple_spinner_item,parent,false);
        }
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        // For example, mType "X" with item "Y" shows "XY"; if mType is null, concatenation shows
        // "nullY".
        tv.setText(mType+mStringArray[position]);
        // setTextSize takes scaled pixels, so the closed view uses 12 while the drop-down rows use
        // 11.
        tv.setTextSize(12);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(16,0,0,0);
        return convertView;
    }
}
