/*
 * Opens the news detail screen for a tapped hot-news row and passes the row's whole field map.
 */
package com.quarilia.mit_atrade.hotnews;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quarilia.mit_atrade.news.AtyNewsDetails;
import com.quarilia.mit_atrade.trapattern.common.entity.SerializableMap;

import java.util.Map;

final class NewsItemClickListener implements View.OnClickListener {
    final HotNewsAdapter adapter;
    final int position;

    NewsItemClickListener(HotNewsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        // The map is wrapped in SerializableMap so it can go into the Bundle through
        // putSerializable; it is read from adapter.items at tap time, so it reflects the list as
        // it is then.
        SerializableMap map = new SerializableMap();
        map.setMap((Map)adapter.items.get(position));
        bundle.putSerializable("newsDetailIntentBundle", map);
        Intent intent = new Intent();
        intent.setClass(adapter.context, AtyNewsDetails.class);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
