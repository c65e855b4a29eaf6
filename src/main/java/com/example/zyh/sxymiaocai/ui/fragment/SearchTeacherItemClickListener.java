/*
 * Opens the teacher detail screen for a tapped teacher search result, passing the teacher id under
 * "teacher_id".
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.zyh.sxymiaocai.ui.activity.TeacherDetailActivity;

class SearchTeacherItemClickListener implements AdapterView.OnItemClickListener {
    final SearchTeacherFragment fragment;

    SearchTeacherItemClickListener(SearchTeacherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexes teachers, the list the search callback fills and hands to the adapter, so the
        // position matches the row.
        int teacherId = fragment.teachers.get(position).getId();
        Bundle b = new Bundle();
        b.putInt("teacher_id", teacherId);
        fragment.startActvity(TeacherDetailActivity.class, b);
    }
}
