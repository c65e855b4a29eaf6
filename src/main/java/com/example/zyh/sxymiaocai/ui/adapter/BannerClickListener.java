package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.example.zyh.sxymiaocai.ui.activity.BannerDetailActivity;

class BannerClickListener implements View.OnClickListener {
    final AdapterVpBannerDataHomeFrag adapter;
    final int position;

    BannerClickListener(AdapterVpBannerDataHomeFrag adapterVpBannerDataHomeFrag, int position) {
        this.adapter = adapterVpBannerDataHomeFrag;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Reads the adapter's current list at click time and folds the unbounded pager position
        // with the same modulo that instantiateItem uses.
        String link = adapter.bannerItems.get(position % adapter.bannerItems.size()).getLinkAddress().trim();
        if (link.contains("http://") || link.contains("https://")) {
            Intent intent = new Intent(adapter.context, BannerDetailActivity.class);
            intent.putExtra("banner_title", adapter.bannerItems.get(position % adapter.bannerItems.size()).getTitle().trim());
            intent.putExtra("banner_link", link);
            adapter.context.startActivity(intent);
        }
    }
}
