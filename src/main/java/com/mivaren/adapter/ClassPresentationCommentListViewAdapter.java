/*
 * Shows class presentation comments as rows in one of two forms, built from the list given to the
 * constructor. If an entry has a non-empty reply name, the row shows the commenter, the reply
 * marker view and the replier followed by a colon, then the reply text. Otherwise it shows the
 * commenter followed by a colon and the comment text, and hides the two reply views. Rows are
 * reused through a ViewHolder in the view's tag, so getView sets the visibility of all four views
 * on every bind.
 */
package com.mivaren.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.bean.ClassPresentationCommentContentActivityBean;

import java.util.List;

public class ClassPresentationCommentListViewAdapter extends BaseAdapter{
    private Context context;
    private List<ClassPresentationCommentContentActivityBean.LyData> mList;
    private LayoutInflater inflater;
    /**
     * A single field shared by all getView calls, holding only the holder of the row bound last.
     */
    private ClassPresentationCommentListViewAdapter.ViewHolder viewHolder;
    private static final int IMAGE_LOAD_SUCCESS = 1001;
    private Bitmap bitmap;
    private Handler handler;

    public ClassPresentationCommentListViewAdapter(List<ClassPresentationCommentContentActivityBean.LyData> mList, Context context) {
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
        // The position is also the id, so ids shift whenever entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder =null;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.activity_class_presentation_comment_list_view_item,null);
            viewHolder = new ClassPresentationCommentListViewAdapter.ViewHolder();
            viewHolder.CommentNameTextView = (TextView)convertView.findViewById(R.id.CommentNameTextView);
            viewHolder.replyCommentTextView = (TextView)convertView.findViewById(R.id.replyCommentTextView);
            viewHolder.ReplyNameTextView = (TextView) convertView.findViewById(R.id.ReplyNameTextView);
            viewHolder.ContentTextView = (TextView) convertView.findViewById(R.id.ContentTextView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ClassPresentationCommentListViewAdapter.ViewHolder) convertView.getTag();
        }
        ClassPresentationCommentContentActivityBean.LyData bean = mList.get(position);
        // equals is called on the reply name, so a null reply name throws; only an empty string
        // selects the plain comment form. For a reply name "abc" the replier view shows "abc:".
        if (!bean.getReplyName().equals("")){
            viewHolder.CommentNameTextView.setText(bean.getCommentName());
            viewHolder.ContentTextView.setText(bean.getReplyInfo());
            viewHolder.ReplyNameTextView.setText(bean.getReplyName()+":");
            viewHolder.CommentNameTextView.setVisibility(View.VISIBLE);
            viewHolder.ContentTextView.setVisibility(View.VISIBLE);
            viewHolder.ReplyNameTextView.setVisibility(View.VISIBLE);
            // Only this view's visibility changes; its text is never set here.
            viewHolder.replyCommentTextView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.CommentNameTextView.setText(bean.getCommentName()+":");
            viewHolder.ContentTextView.setText(bean.getCommentInfo());
            viewHolder.CommentNameTextView.setVisibility(View.VISIBLE);
            viewHolder.ContentTextView.setVisibility(View.VISIBLE);
            // GONE rather than INVISIBLE frees the space; both reply views must be reset because a
            // reused row that last showed a reply would otherwise keep them visible.
            viewHolder.ReplyNameTextView.setVisibility(View.GONE);
            viewHolder.replyCommentTextView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the four text views of a row so recycled rows skip findViewById.
     */
    private class ViewHolder{
        TextView CommentNameTextView;  //评论人
        TextView replyCommentTextView;
        TextView ReplyNameTextView;  // 回复人
        TextView ContentTextView;  //内容
    }
}
