/*
 * Lists the teachers the user follows and lets each row unfollow one. Each row's cancel view gets
 * a DeleteAttentionClickListener that carries the row position. cancelAttention looks the entity
 * up by that position, posts the user id and teacher id to the delete endpoint, and hands the
 * entity to CancelAttentionCallback. That callback then works on this adapter's context, prefs,
 * items and emptyView fields.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.zyh.sxylibrary.adapter.BaseListAdapter;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.glide.GlideCircleTransform;
import com.example.zyh.sxymiaocai.ui.entity.AttentionListResponse.DataBean.AttentionTeacherEntity;

import java.util.List;

public class MyAttentionAdapter extends BaseListAdapter<AttentionTeacherEntity, AttentionViewHolder> {
    Context context;
    List<AttentionTeacherEntity> items;
    Dialog dialog;
    PreferenceHelper prefs;
    /**
     * Read from preferences once in the constructor, so every later request uses the id that was
     * stored when the adapter was built.
     */
    private String userId;
    LinearLayout emptyView;
    public MyAttentionAdapter(Context context, List<AttentionTeacherEntity> items, LinearLayout emptyView) {
        super(context, items);
        this.context = context;
        this.items = items;
        dialog = new Dialog(context, R.style.dialog);
        this.emptyView =emptyView;
        prefs = new PreferenceHelper(context);
        userId = prefs.getData("uid");
    }

    @Override
    protected AttentionViewHolder newViewHolder(View view) {
        return new AttentionViewHolder(view);
    }

    @Override
    public void setData(List<AttentionTeacherEntity> items) {
        // Replaces the adapter's own items reference, which both cancelAttention and
        // CancelAttentionCallback read.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int setRootLayout() {
        return R.layout.item_lv_myguanzhu_acti;
    }

    @Override
    public void initViews(int position, AttentionTeacherEntity entity, AttentionViewHolder holder) {
        // The position is kept both as the tag and in the listener, so a tap can locate the
        // matching entity.
        holder.cancelView.setTag(position);
        holder.cancelView.setOnClickListener(new DeleteAttentionClickListener(this,position));

        holder.starView.setText(entity.getEduTeacherStar().getIsStarName());
        holder.careerView.setText(entity.getEduTeacher().getCareer().trim());
        holder.nameView.setText(entity.getEduTeacher().getTeacherName());
        String headurl = "https://app.lessons.example" + entity.getEduTeacher().getPicPath();
        // The avatar loads through Glide, is drawn circular by GlideCircleTransform, and shows the
        // head drawable until it arrives.
        Glide.with(context).load(headurl).placeholder(R.drawable.head).transform(new GlideCircleTransform(context)).into(holder.avatarView);
    }

    void cancelAttention(int pos) {
        // pos must be a valid index into items as it stands at click time.
        AttentionTeacherEntity entity = items.get(pos);
        int teacherid = entity.getTeacherid();
        RequestParams params = new RequestParams();
        params.addParam("userid", userId);
        params.addParam("teacherid", teacherid);
        params.addParam("type", 1);
        params.addParam("cancel", 0);
        new NetRequest(true, "https://app.lessons.example/api/delUserAttention", params, new CancelAttentionCallback(this,entity)).doNet();
    }
}
