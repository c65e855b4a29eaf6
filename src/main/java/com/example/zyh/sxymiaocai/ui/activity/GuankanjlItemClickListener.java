/*
 * Opens DianboCourseDetailActivity for a tapped row of the activity's items list. It passes the
 * course id under "course_id" and first stores "yes" or "no" under "is_free_course" in userStore.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.zyh.sxymiaocai.ui.entity.GuankanjlEntity;

class GuankanjlItemClickListener implements AdapterView.OnItemClickListener {

    final GuankanjlActivity activity;

    GuankanjlItemClickListener(GuankanjlActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle=new Bundle();
        GuankanjlEntity.DataBean.PageBean pushrecorder=this.activity.items.get(position);
        bundle.putSerializable("course_id",pushrecorder.getCourseId());
        // An isPay value of exactly 1 stores "yes", and any other value, including 0, stores "no".
        // The flag is saved before the detail screen starts.
        if(1==pushrecorder.getEduCourse().getIsPay()){
            this.activity.userStore.saveData("is_free_course", "yes");
        }else{
            this.activity.userStore.saveData("is_free_course", "no");
        }

        this.activity.startActvity(DianboCourseDetailActivity.class,bundle);
    }
}
