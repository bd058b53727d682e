/*
 * Opens AtyNewsDetails for a tapped news row, passing the row's map wrapped in a SerializableMap
 * under newsDetailIntentBundle.
 */
package com.quarilia.mit_atrade.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.trapattern.common.entity.SerializableMap;

final class NewsListItemClickListener implements AdapterView.OnItemClickListener {

    NewsListItemClickListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        SerializableMap map = new SerializableMap();
        // Positions are one ahead of newsList, so position 1 opens the first item.
        map.setMap(fragment.newsList.get(position - 1));
        bundle.putSerializable("newsDetailIntentBundle", map);
        Intent intent = new Intent();
        intent.setClass(fragment.context, AtyNewsDetails.class);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }

    private final NewsListFragment fragment;
}
