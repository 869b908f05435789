/*
 * Binds CeShiSchoolBusBean items to rows inflated from list_view_school_bus_item, filling five
 * text views and wiring a button that opens SchoolBusLocationPositionActivity. Rows are recycled
 * through a ViewHolder kept in the view's tag. Navigation starts from the Context given to the
 * constructor, so that context has to be able to start activities.
 */
package com.mivaren.csadapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.activity.SchoolBusLocationPositionActivity;

import java.util.List;

/**
 * 校车界面的Adapter
 */
public class CeShiSchoolBusAdapter extends BaseAdapter {
    private List<CeShiSchoolBusBean> mList;
    private Context context;
    private LayoutInflater inflater;

    public CeShiSchoolBusAdapter(List<CeShiSchoolBusBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null check; with a null list getCount returns 0, so normal
        // list use does not reach it.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        TextView numberBusTextView;
        TextView driverTextView;
        TextView teacherTextView;
        TextView routeTextView;
        TextView phoneTextView;
        Button busButton;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates a row and caches its six child views only when nothing is passed in to recycle;
        // otherwise the holder comes back from the row's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_view_school_bus_item, null);
            holder = new ViewHolder();

            holder.numberBusTextView = (TextView) convertView.findViewById(R.id.numberBusTextView);
            holder.driverTextView = (TextView) convertView.findViewById(R.id.driverTextView);
            holder.teacherTextView = (TextView) convertView.findViewById(R.id.teacherTextView);
            holder.routeTextView = (TextView) convertView.findViewById(R.id.routeTextView);
            holder.phoneTextView = (TextView) convertView.findViewById(R.id.phoneTextView);
            holder.busButton = (Button) convertView.findViewById(R.id.busButton);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All five texts are set again on each call so a recycled row drops the previous bean's
        // values. The button's click listener is replaced each time rather than added.
        CeShiSchoolBusBean ceShiSchoolBusBean = mList.get(position);
        holder.numberBusTextView.setText(ceShiSchoolBusBean.getNumberBusTextView());
        holder.driverTextView.setText(ceShiSchoolBusBean.getDriverTextView());
        holder.teacherTextView.setText(ceShiSchoolBusBean.getTeacherTextView());
        holder.routeTextView.setText(ceShiSchoolBusBean.getRouteTextView());
        holder.phoneTextView.setText(ceShiSchoolBusBean.getPhoneTextView());
        //跳转到位置定位界面
        holder.busButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToActivity(SchoolBusLocationPositionActivity.class);
            }
        });
        return convertView;
    }

    /**
     * Builds a plain Intent with no extras, so the started activity receives no data from the row,
     * such as its bus number.
     */
    private void startToActivity(Class activityClass) {
        Intent mIntent = new Intent(context, activityClass);
        context.startActivity(mIntent);
    }
}
