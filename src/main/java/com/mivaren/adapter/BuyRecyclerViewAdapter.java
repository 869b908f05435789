/*
 * Shows CeShiBuyBean entries in a RecyclerView, each row made of a drawable image and three text
 * fields. onCreateViewHolder inflates the row, and ViewHolder looks up its four views once.
 * onBindViewHolder then copies the entry's values into them and strikes through the third text. A
 * null list is treated as empty.
 */
package com.mivaren.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.csadapter.CeShiBuyBean;

import java.util.List;

public class BuyRecyclerViewAdapter extends RecyclerView.Adapter<BuyRecyclerViewAdapter.ViewHolder>  {

    private List<CeShiBuyBean> mList;   // 实体集合
    private Context context;   // 上下文对象

    public BuyRecyclerViewAdapter(List<CeShiBuyBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public BuyRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with false picks up the parent's layout params and leaves
        // the attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_buy_recycler_view_item , parent , false);
        return new BuyRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The value goes to setImageResource, so it has to be a drawable resource id.
        holder.imageItemBuyRecyclerView.setImageResource(mList.get(position).getImageItemBuyRecyclerView());
        holder.textViewItemBuyRecyclerView.setText(mList.get(position).getTextViewItemBuyRecyclerView());
        holder.textViewItemBuyRecyclerViewOne.setText(mList.get(position).getTextViewItemBuyRecyclerViewOne());
        holder.textViewItemBuyRecyclerViewTwo.setText(mList.get(position).getTextViewItemBuyRecyclerViewTwo());
        // setFlags replaces the paint's whole flag set with the strike-through flag alone, and it
        // runs on every bind, so reused holders keep it.
        holder.textViewItemBuyRecyclerViewTwo.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of 0 instead of throwing.
        return (mList == null) ? 0 : mList.size();
    }

    /**
     * Looks up the four row views once per inflated row; bound values are set later, in
     * onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageItemBuyRecyclerView;
        TextView textViewItemBuyRecyclerView;
        TextView textViewItemBuyRecyclerViewOne;
        TextView textViewItemBuyRecyclerViewTwo;

        public ViewHolder(View view) {
            super(view);
            imageItemBuyRecyclerView = (ImageView)view.findViewById(R.id.imageItemBuyRecyclerView);
            textViewItemBuyRecyclerView = (TextView) view.findViewById(R.id.textViewItemBuyRecyclerView);
            textViewItemBuyRecyclerViewOne = (TextView) view.findViewById(R.id.textViewItemBuyRecyclerViewOne);
            textViewItemBuyRecyclerViewTwo = (TextView) view.findViewById(R.id.textViewItemBuyRecyclerViewTwo);
        }
    }
    /* 页面跳转 <br> */
    private void startToActivity(Class c){
        Intent intent=new Intent(context, c);
        context.startActivity(intent);
    }
}
