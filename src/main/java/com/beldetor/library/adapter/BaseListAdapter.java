/*
 * Base for ListView adapters over a list passed in by the caller. Subclasses supply bindView, and
 * getView inflates layoutRes only when no recycled view is given, then binds the item at that
 * position. clear and addAll change the stored list and then notify the view.
 */
package com.beldetor.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** 列表适配器：行由 layoutRes 生成，由 bindView 填写 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final Context context;
    private final int layoutRes;
    /**
     * The constructor stores the caller's list itself, so changes made through that list show
     * after the next notify.
     */
    private final List<T> list;

    public BaseListAdapter(Context context, int layoutRes, List<T> list) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.list = list;
    }

    protected abstract void bindView(View view, int position, T item);

    public int size() {
        return list.size();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /** 超出范围时为 null */
    @Override
    public T getItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps whatever the last bind wrote, so bindView must set every field it
        // uses.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutRes, parent, false);
        bindView(view, position, list.get(position));
        return view;
    }
}
