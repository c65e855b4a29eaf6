package com.example.zyh.sxymiaocai.ui.fragment;

import com.example.zyh.sxymiaocai.ui.adapter.TeacherAdapter;
import com.example.zyh.sxymiaocai.ui.entity.SearchTeacherEntity;
import com.example.zyh.sxylibrary.net.ResponseCallback;

class SearchTeacherCallback extends ResponseCallback<SearchTeacherEntity> {
    final SearchTeacherFragment fragment;

    SearchTeacherCallback(SearchTeacherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SearchTeacherEntity response) {
        if ("true".equals(response.getResult())) {
            // Page 1, or the first list that arrives, replaces the list with the response's page;
            // later pages append to the existing one, and a null page adds nothing.
            if (fragment.page == 1 || fragment.teachers == null) {
                fragment.teachers = response.getData().getPage();
            } else if (response.getData().getPage() != null) {
                fragment.teachers.addAll(response.getData().getPage());
            }
            // Checked because the list taken from a response can be null.
            if (fragment.teachers != null) {
                if (fragment.adapter == null) {
                    fragment.adapter = new TeacherAdapter(fragment.teachers, fragment.context);
                    fragment.teacherListView.setAdapter(fragment.adapter);
                } else {
                    fragment.adapter.setDataBean(fragment.teachers);
                }
            }
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void onFinish() {
        // Both indicators are stopped, whichever gesture started the request.
        fragment.swipeLayout.setRefreshing(false);
        fragment.swipeLayout.setLoadingMore(false);
    }
}
