/*
 * Opens GongaoDetailActivity for a tapped row of the activity's article list, passing the
 * article's id under the key "gg". It reaches the activity through the ArticleListCallback it
 * holds.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class GongGaoItemClickListener implements AdapterView.OnItemClickListener{

    final GongGaoListActivity.ArticleListCallback outer;

    GongGaoItemClickListener(GongGaoListActivity.ArticleListCallback articleListCallback){
        this.outer=articleListCallback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle=new Bundle();
        // position indexes articles directly, so that list must stay in step with the adapter.
        bundle.putInt("gg",this.outer.activity.articles.get(position).getId());
        this.outer.activity.startActvity(GongaoDetailActivity.class,bundle);
    }
}
