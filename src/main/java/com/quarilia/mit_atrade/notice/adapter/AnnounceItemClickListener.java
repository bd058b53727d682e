/*
 * Opens the details screen for a tapped announcement. The clicked item's map is wrapped in a
 * SerializableMap and stored in a bundle under "newsDetailIntentBundle". That bundle is then sent
 * as extras to AtyAnnounceDetails.
 */
package com.quarilia.mit_atrade.notice.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.trapattern.common.entity.SerializableMap;

import java.util.Map;

final class AnnounceItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AtyAnnounce announce;
  
  AnnounceItemClickListener(AtyAnnounce announce)
  {
    this.announce = announce;
  }
  
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Bundle bundle = new Bundle();
    SerializableMap map = new SerializableMap();
    // the list view has a header row, so positions are shifted by one
    map.setMap((Map)announce.items.get(position - 1));
    // The details activity has to read the same key to get the tapped item back.
    bundle.putSerializable("newsDetailIntentBundle", map);
    Intent intent = new Intent();
    intent.setClass(announce, AtyAnnounceDetails.class);
    intent.putExtras(bundle);
    announce.startActivity(intent);
  }
}
