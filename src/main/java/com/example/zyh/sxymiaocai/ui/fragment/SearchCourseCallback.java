package com.example.zyh.sxymiaocai.ui.fragment;

import com.example.zyh.sxymiaocai.ui.adapter.CaseAdapter;
import com.example.zyh.sxymiaocai.ui.entity.SearchCourseEntity;
import com.example.zyh.sxylibrary.net.ResponseCallback;

class SearchCourseCallback extends ResponseCallback<SearchCourseEntity> {
    final SearchCourseFragment fragment;

    SearchCourseCallback(SearchCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SearchCourseEntity response) {
        if ("true".equals(response.getResult())) {
            // Page 1, or the first list that arrives, replaces the list with the response's page;
            // later pages append to the existing one, and a null page adds nothing.
            if (fragment.pageIndex == 1 || fragment.courseItems == null) {
                fragment.courseItems = response.getData().getPage();
            } else if (response.getData().getPage() != null) {
                fragment.courseItems.addAll(response.getData().getPage());
            }
            // Checked because the list taken from a response can be null.
            if (fragment.courseItems != null) {
                if (fragment.courseAdapter == null) {
                    fragment.courseAdapter = new CaseAdapter(fragment.courseItems, fragment.context);
                    fragment.listView.setAdapter(fragment.courseAdapter);
                } else {
                    fragment.courseAdapter.setDatas(fragment.courseItems);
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
        fragment.refreshLayout.setRefreshing(false);
        fragment.refreshLayout.setLoadingMore(false);
    }
}
