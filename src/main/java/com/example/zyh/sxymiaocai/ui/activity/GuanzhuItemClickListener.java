/*
 * Opens TeacherDetailActivity for a tapped row of the activity's teachers list, passing that
 * teacher's id as an int under "teacher_id".
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.zyh.sxymiaocai.ui.entity.AttentionListResponse;

class GuanzhuItemClickListener implements AdapterView.OnItemClickListener {

    final GuanzhuActivity activity;

    GuanzhuItemClickListener(GuanzhuActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When teachers is null the tap does nothing; otherwise position must be a valid index
        // into that list.
        if(this.activity.teachers!=null){
            AttentionListResponse.DataBean.AttentionTeacherEntity teacher=this.activity.teachers.get(position);
            Bundle bundle=new Bundle();
            bundle.putInt("teacher_id",teacher.getTeacherid());
            this.activity.startActvity(TeacherDetailActivity.class,bundle);
        }
    }
}
