/*
 * Opens ChildDownloadActivity for a tapped row of the activity's downloadList, passing the
 * course's id as an int under "courseid", a key spelled differently from the "course_id" used
 * elsewhere.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.zyh.sxymiaocai.download.CourseItem;

class MyDownloadItemClickListener implements AdapterView.OnItemClickListener{

    final MyDownloadActivity activity;

    MyDownloadItemClickListener(MyDownloadActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CourseItem course= this.activity.downloadList.get(position);
        int courseId=course.getCourseid();
        Bundle bundle=new Bundle();
        bundle.putInt("courseid",courseId);
        this.activity.startActvity(ChildDownloadActivity.class,bundle);
    }
}
