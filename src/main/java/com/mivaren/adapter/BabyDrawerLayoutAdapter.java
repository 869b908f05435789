/*
 * Fills each drawer row with one meal name, using the list_view_drawer_layout_item layout. The
 * caller's list is kept by reference, not copied, so changes to it show after
 * notifyDataSetChanged.
 */
package com.mivaren.adapter;

import android.content.Context;

import com.mivaren.R;
import com.mivaren.bean.BabyRecipesReleaseBean;

import java.util.List;

/**
 * 宝宝食谱抽屉里的餐别列表（早餐、午餐……）
 */
public class BabyDrawerLayoutAdapter extends BaseListAdapter<BabyRecipesReleaseBean.LyData> {

    public BabyDrawerLayoutAdapter(List<BabyRecipesReleaseBean.LyData> mList, Context context) {
        super(context, mList, R.layout.list_view_drawer_layout_item);
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, BabyRecipesReleaseBean.LyData lyData, int position) {
        holder.setTxt(R.id.mealNameTextView, lyData.getMealName());
    }
}
