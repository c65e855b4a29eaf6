/*
 * Supplies the hooks the ItemAdapter base uses for review rows: a layout id, a holder factory and
 * initViews. initViews loads a circular avatar, masks the reviewer's mobile number and maps the
 * grade to a star rating.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.example.zyh.sxylibrary.adapter.ItemAdapter;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.glide.GlideCircleTransform;
import com.example.zyh.sxymiaocai.ui.entity.AssessListResponse;

import java.util.List;

public class EvaluationAdapter extends ItemAdapter<EvaluationViewHolder, AssessListResponse.AssessListData.CommentEntity> {

    private Context context;

    public EvaluationAdapter(Context context, List<AssessListResponse.AssessListData.CommentEntity> comments) {
        super(context, comments);
        this.context = context;
    }

    @Override
    protected EvaluationViewHolder createViewHolder(View rootView) {
        return new EvaluationViewHolder(rootView);
    }

    @Override
    public int setRootLayout() {
        return R.layout.item_lv_pingjia;
    }

    @Override
    public void initViews(int position, AssessListResponse.AssessListData.CommentEntity commentEntity, EvaluationViewHolder viewHolder) {
        // An avatar may be an absolute URL or a server-relative path. Only a value lacking an http
        // or https scheme gets the server base prepended.
        String head = commentEntity.getUserExpand().getAvatar().trim();
        if (!head.startsWith("http://") && !head.startsWith("https://")){
            head = "https://app.lessons.example" + head;
        }
        Glide.with(context).load(head).placeholder(R.drawable.head).transform(new GlideCircleTransform(context)).into(viewHolder.avatar);
        // Shows only the first three characters of the mobile followed by eight asterisks, which
        // requires a mobile of at least three characters.
        viewHolder.nameText.setText(commentEntity.getSXYUserInfo().getMobile().substring(0,3) + "********");
        viewHolder.contentText.setText(commentEntity.getContent());
        viewHolder.timeText.setText(commentEntity.getCreateTime());
        // Grades 2 to 5 map to the same number of stars, and any other grade shows one star: grade
        // 0 or 7 both give 1.
        if (5 == commentEntity.getGrade()) {
            viewHolder.ratingBar.setRating(5);
        } else if (4 == commentEntity.getGrade()) {
            viewHolder.ratingBar.setRating(4);
        } else if (3 == commentEntity.getGrade()) {
            viewHolder.ratingBar.setRating(3);
        } else if (2 == commentEntity.getGrade()) {
            viewHolder.ratingBar.setRating(2);
        } else {
            viewHolder.ratingBar.setRating(1);
        }
    }
}
