/*
 * Base fragment that inflates its layout once and keeps it in rootView. Later onCreateView calls,
 * such as returning from the back stack, reuse that view and skip initViews and initDatas.
 */
package com.example.zyh.sxylibrary.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    public View rootView;
    public Activity activity;
    public Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            activity = getActivity();
            context = activity;
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(setRootView(), container, false);
            initViews();
            initDatas();
        }
        return rootView;
    }

    public abstract int setRootView();

    public abstract void initViews();

    public abstract void initDatas();

    public void startActvity(Class<?> cls, Bundle bundle) {
        // Puts the Bundle under "datas", the key BaseActivity.getData reads.
        startActivity(new Intent(activity, cls).putExtra("datas", bundle));
    }
}
