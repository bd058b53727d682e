/*
 * Base for list adapters backed by a public ArrayList that may be null. Count and lookup treat a
 * null list as empty, and the position doubles as the item id. setItems replaces the list and
 * notifies observers, while setItemAt changes it in place.
 */
package com.quarilia.mit_atrade.commons.base.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * ListView 基本适配器类
 *
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	public ArrayList<T> items;
	public Context context;

	public BaseListAdapter(Context context, ArrayList<T> items) {
		this.context = context;
		setItems(items);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A position past the end yields null instead of throwing.
		return items != null && position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public final void setItems(ArrayList<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public final ArrayList<T> getItems() {
		return items;
	}

	public final void setItemAt(int position, T item) {
		// No notifyDataSetChanged here, so the caller must trigger a refresh itself.
		items.set(position, item);
	}
}
