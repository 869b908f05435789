/*
 * Shows a list of class posts, and each row carries the sender's avatar, name, text, time and a
 * nested three-column grid of that post's images. Tapping a grid image stores the row's image list
 * in the static BabyApplication.ImgData and opens the preview activity with the tapped index. Rows
 * the server marks as the user's own get a delete control. That control opens a confirm dialog,
 * which posts the post's id to the delete endpoint. If the reply is not "NODATA", the adapter
 * shows a toast and asks the host ClassPresentationActivity to rebuild its list.
 */
package com.mivaren.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.activity.ClassPresentationActivity;
import com.mivaren.activity.ClassPresentationCommentActivity;
import com.mivaren.activity.ClassPresentationPreviewActivity;
import com.mivaren.app.BabyApplication;
import com.mivaren.bean.ClassPresentationActivityBean;
import com.mivaren.bean.PrincipalMailboxBean;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.mivaren.view.CircleImageView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ClassPresentationRecyclerViewAdapter extends RecyclerView.Adapter<ClassPresentationRecyclerViewAdapter.ViewHolder> {

    private Context context;

    /**
     * Kept by reference, so changes made by the owner show only after it notifies the adapter; a
     * null list gives zero rows.
     */
    private List<ClassPresentationActivityBean.LyDataBean> mList;

    /**
     * Replaced on every bind, so it only ever holds the grid adapter of the row bound last.
     */
    private ClassPresentationRecyclerViewItemAdapter adapter;

    private String classeseId;

    /**
     * Set by reLoad, and only when the context is a ClassPresentationActivity.
     */
    private ClassPresentationActivity activity;

    private ClassPresentationCommentActivity activityComment;

    public ClassPresentationRecyclerViewAdapter(List<ClassPresentationActivityBean.LyDataBean> mList, Context context) {

        this.mList = mList;

        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.class_presentation_recycler_view, parent, false);

        final ViewHolder holder = new ViewHolder(view);

        // The inner grid cannot scroll vertically, so drags scroll the outer list; the grid shows
        // all of its images in rows of three.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // The layout manager is attached once per holder because holders are reused, while the
        // grid's adapter is swapped on each bind.
        holder.recyclerView.setLayoutManager(layoutManager);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A new grid adapter is built for each bind, so a recycled holder shows this row's images
        // and not those of its previous row.
        adapter = new ClassPresentationRecyclerViewItemAdapter(mList.get(position).getImgData(), context);

        adapter.setOnItemClickLitener(new ClassPresentationRecyclerViewItemAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int pos) {

                // The row is read through getAdapterPosition at click time, so the image list
                // matches the row even if the list shifted after binding.
                List<String> imgData = mList.get(holder.getAdapterPosition()).getImgData();

                Logger.e("Wu", "图片位置0 = " + pos);
                Logger.e("Wu", "图片位置1 = " + holder.getAdapterPosition());
                Logger.e("Wu", "图片位置2 = " + position);

                // The list is placed in the static field before the activity starts, and only the
                // index travels in the intent.
                BabyApplication.ImgData = imgData;

                startToActivity(ClassPresentationPreviewActivity.class, pos);

            }

        });

        holder.recyclerView.setAdapter(adapter);

        // An empty path shows the default avatar instead of loading one; a null path throws.
        if (!mList.get(position).getSenderHeadImgPath().equals("")) {

            // The timestamp suffix makes the URL differ from one bind to the next, so the avatar
            // is fetched again rather than served from an image cache keyed by URL.
            String headImageUrl = reSetHeadImageURL(mList.get(position).getSenderHeadImgPath());

            Picasso.with(context).load(headImageUrl).into(holder.classTeacherImageView);
        } else {

            // A reused holder must not keep (or still get) another sender's avatar.
            Picasso.with(context).cancelRequest(holder.classTeacherImageView);

            holder.classTeacherImageView.setImageResource(R.mipmap.teacher);
        }

        holder.nameTextView.setText(mList.get(position).getSenderName());//   设置   发送者  名称

        holder.contentTextView.setText(mList.get(position).getInfoDesc());//  设置  内容

        holder.timeTextView.setText(mList.get(position).getSendDt());// 设置  时间

        // Only posts flagged as the user's own show the delete control.
        if (mList.get(position).isIsSalf()) { // 自己发布的内容可删除

            holder.downRl.setVisibility(View.VISIBLE);

            holder.downRl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The post's id is passed on, and deletion waits for the user to confirm in
                    // the dialog.
                    createCancelAlterDialog(mList.get(position).getClasseseId());
                }

            });

        } else {

            // The control is hidden explicitly because a recycled holder may still show it, with a
            // listener for another post.
            holder.downRl.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {

        return mList == null ? 0 : mList.size();
    }

    /**
     * Finds each child view once when the holder is created, so binds don't search the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        CircleImageView classTeacherImageView;

        TextView nameTextView, contentTextView, timeTextView;

        RelativeLayout downRl;

        ImageView commentImageView;

        View messageRlDownView;

        public ViewHolder(View itemView) {

            super(itemView);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.iuq_recycler_view);

            classTeacherImageView = (CircleImageView) itemView.findViewById(R.id.classTeacherImageView);
            nameTextView          = (TextView) itemView.findViewById(R.id.nameTextView);
            contentTextView       = (TextView) itemView.findViewById(R.id.contentTextView);
            timeTextView          = (TextView) itemView.findViewById(R.id.timeTextView);
            downRl                = (RelativeLayout) itemView.findViewById(R.id.downRl);
            commentImageView      = (ImageView) itemView.findViewById(R.id.commentImageView);
            messageRlDownView     = itemView.findViewById(R.id.messageRlDownView);
        }
    }

    /**
     * Drops any existing query string and appends the current milliseconds. For example, at time
     * 123, "a.jpg?v=2" and "a.jpg" both become "a.jpg?123". A "?" at index 0 fails the > 0 test,
     * so "?x" becomes "?x?123". A null url throws.
     */
    public static String reSetHeadImageURL(String url) {

        if (url.indexOf("?") > 0) {

            int index = url.indexOf("?");

            url = url.substring(0, index) + "?" + System.currentTimeMillis();

        } else {

            url = url + "?" + System.currentTimeMillis();
        }

        return url;
    }

    /**
     * 删除  发布的  内容
     */
    private void initDelete(String classesId) {

        // With no network, no request is sent and the user gets no message.
        if (BabyApplication.checkNetworkAvailable()) {

            GarbledMHttpClient httpClient = new GarbledMHttpClient();

            RequestParams requestParams = new RequestParams();

            requestParams.put("classesId", classesId); // 删除内容 Id
            requestParams.put("userId", BabyApplication.UserId);// 用户Id

            httpClient.asyncPost("http://server.example:22066/api/Classes/Del", requestParams, new GarbledMHttpClient.OnResponseListener() {

                @Override
                public void onResponse(String response) {

                    // The client reports failure as the literal string "Error"; any other text is
                    // parsed as JSON.
                    if (!response.equals("Error")) {

                        // Gson returns null for an empty response, which the null check below
                        // covers.
                        PrincipalMailboxBean reply = new Gson().fromJson(response, PrincipalMailboxBean.class);

                        if (reply != null && !reply.getLyStatus().equals("NODATA")) {

                            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();

                            // The list is refreshed only after the server confirms deletion.
                            reLoad();

                        }
                    }
                }
            });
        }
    }

    /**
     * 点赞
     */
    private void initGiveThumbs(String classesId) {

        // Uses the same request and reply checks as deletion, but sends the id as "dynamicId" and
        // shows only a toast, without refreshing.
        if (BabyApplication.checkNetworkAvailable()) {

            GarbledMHttpClient httpClient = new GarbledMHttpClient();

            RequestParams requestParams = new RequestParams();

            requestParams.put("dynamicId", classesId);
            requestParams.put("userId", BabyApplication.UserId);// 用户Id

            httpClient.asyncPost("http://server.example:22066/api/Classes/Praise", requestParams, new GarbledMHttpClient.OnResponseListener() {

                @Override
                public void onResponse(String response) {

                    if (!response.equals("Error")) {

                        PrincipalMailboxBean reply = new Gson().fromJson(response, PrincipalMailboxBean.class);

                        if (reply != null && !reply.getLyStatus().equals("NODATA")) {

                            Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * 刷新
     */
    private void reLoad() {

        // If the context is anything other than ClassPresentationActivity, the deleted post stays
        // on screen until the list is reloaded some other way.
        if (this.context instanceof ClassPresentationActivity) {

            activity = (ClassPresentationActivity) this.context;

            activity.initListView();
        }
    }

    private void createCancelAlterDialog(final String classesId) {

        // Builds a dialog from a custom layout whose confirm view (trueRl) and cancel view
        // (falseRl) both close it.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        View alterView = LayoutInflater.from(context).inflate(R.layout.delete_dialog, null);

        alertDialog.setView(alterView);

        alterView.findViewById(R.id.trueRl).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The request is asynchronous, so the dialog closes at once and the result toast
                // appears later.
                initDelete(classesId);//  删除

                alertDialog.dismiss();

            }
        });

        alterView.findViewById(R.id.falseRl).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });

        // A touch outside the dialog doesn't close it, so the user must choose one of the two
        // views or press back.
        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.show();
    }

    /**
     * 跳转Activity
     *
     * @param clz Class
     */
    private void startToActivity(Class clz, int pos) {

        // The preview receives only the tapped index as "pos" and reads the images from
        // BabyApplication.ImgData.
        Intent intent = new Intent(context, clz);

        intent.putExtra("pos", pos);

        context.startActivity(intent);
    }

    /**
     * 跳转ActivityComment
     *
     * @param clz Class
     */
    private void startToActivityComment(Class clz) {

        Intent intent = new Intent(context, clz);

        // The comment screen receives the classeseId field as "dynamicId".
        intent.putExtra("dynamicId", classeseId);

        context.startActivity(intent);
    }
}
