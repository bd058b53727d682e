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
        this.adapter     = adapter;
        this.position    = position;
    }
    @Override
    public final void onClick(View v) {
        Bundle localBundle = new Bundle();
        SerializableMap localSerializableMap = new SerializableMap();
        localSerializableMap.setMap((Map)adapter.items2.get(position));
        localBundle.putSerializable("newsDetailIntentBundle", localSerializableMap);
        Intent localIntent = new Intent();
        localIntent.setClass(adapter.context2, AtyNewsDetails.class);
        localIntent.putExtras(localBundle);
        adapter.context2.startActivity(localIntent);
    }
}
