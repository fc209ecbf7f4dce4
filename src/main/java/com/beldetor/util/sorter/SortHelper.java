/*
 * Builds a one-row GridView of sort options and reports each tap to a listener. Callers add
 * sorters in display order, then call init once; init creates the grid with one column per sorter
 * and an adapter backed by the same list. The helper keeps the index of the highlighted sorter.
 * Tapping it again flips that sorter's direction, while tapping another only moves the highlight.
 * In both cases the grid redraws and the listener receives the sorter with its current direction.
 */
package com.beldetor.util.sorter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** 一行排序项（gridView）；点击当前项时反转方向，点击其它项时选中它 */
public class SortHelper {

    public interface OnItemSortListener {
        void sort(Sorter sorter, int position);
    }

    public GridView gridView;
    private final Context context;
    private final OnItemSortListener listener;
    private final List<Sorter> sorters = new ArrayList<Sorter>();
    /**
     * Starts at 0, so the first sorter added is highlighted before any tap.
     */
    private int current;

    public SortHelper(Context context, OnItemSortListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public SortHelper add(Sorter.SorterType type, String code) {
        sorters.add(new Sorter(type, code));
        return this;
    }

    public SortHelper add(Sorter.SorterType type) {
        return add(type, null);
    }

    public SortHelper init() {
        gridView = new GridView(context);
        gridView.setNumColumns(sorters.size());
        gridView.setAdapter(new ArrayAdapter<Sorter>(context, android.R.layout.simple_list_item_1, sorters) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                Sorter sorter = sorters.get(position);
                // The label is the type's title followed by an arrow for the direction, with no
                // arrow when the direction is null. PRICE ascending shows its title followed by ↑,
                // and after a flip it shows ↓.
                view.setText(sorter.getType().title + (sorter.getDefaultSort() == null ? "" : sorter.isAsc() ? "↑" : "↓"));
                view.setGravity(Gravity.CENTER);
                view.setTextColor(position == current ? Color.rgb(0x15, 0x65, 0xC0) : Color.DKGRAY);
                return view;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A sorter flips only when it is already current, so the first tap on a different
                // option keeps its stored direction. Tapping PRICE twice after DEFAULT reports
                // ascending, then descending.
                if (position == current) sorters.get(position).flip();
                current = position;
                ((ArrayAdapter<?>) gridView.getAdapter()).notifyDataSetChanged();
                listener.sort(sorters.get(position), position);
            }
        });
        return this;
    }
}
