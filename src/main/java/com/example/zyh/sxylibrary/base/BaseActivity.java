/*
 * Base screen that fixes the start-up order: onCreate sets the layout from setRootView, then calls
 * initViews, then initDatas, so views exist before data is bound. It also passes a Bundle between
 * screens under the "datas" extra and wraps fragment transactions.
 */
package com.example.zyh.sxylibrary.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {
    public Activity context;
    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields point at this activity, for subclasses and the listeners they create.
        context = activity = this;
        setContentView(setRootView());
        initViews();
        initDatas();
    }

    public abstract int setRootView();

    public abstract void initViews();

    public abstract void initDatas();

    public void killSelf() {
        finish();
    }

    public void startActvity(Class<?> cls, Bundle bundle) {
        // The target screen reads this back with getData, which gives null when the screen was
        // started without this extra.
        startActivity(new Intent(this, cls).putExtra("datas", bundle));
    }

    public Bundle getData() {
        return getIntent().getBundleExtra("datas");
    }

    protected void addFragment(int containerId, Fragment fragment) {
        getFragmentManager().beginTransaction().add(containerId, fragment).commit();
        // Runs the add at once, so the fragment's view exists when this returns; the other helpers
        // commit asynchronously.
        getFragmentManager().executePendingTransactions();
    }

    protected void replaceFragment(int containerId, Fragment fragment) {
        getFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    protected void showFragment(Fragment fragment) {
        getFragmentManager().beginTransaction().show(fragment).commit();
    }

    protected void hideFragment(Fragment fragment) {
        getFragmentManager().beginTransaction().hide(fragment).commit();
    }
}
