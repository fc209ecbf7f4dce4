/*
 * List adapter for choosing cars. It tracks either one checked row or several checked cars keyed
 * by row. Tapping a check mark only reports the row to the listener, which decides what to select.
 * moveSelectionToRows realigns the multi-selection keys after the rows change.
 */
package com.beldetor.adapter.sale;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.sale.SaleWorkSelectCar;
import com.beldetor.library.adapter.BaseListAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

/** 选车列表：单选时 check 为选中的行，多选时 selectedArr 为 行 → 车辆 ID */
public class SelectCarAdapter extends BaseListAdapter<SaleWorkSelectCar> {

    public interface OnItemCheckedChangedListener {
        void onItemCheckedChanged(int position);
    }

    public SparseArray<Integer> selectedArr = new SparseArray<Integer>();
    /**
     * -1 means there is no single selection.
     */
    private int check = -1;
    private OnItemCheckedChangedListener listener;

    public SelectCarAdapter(Context context, int layoutRes, List<SaleWorkSelectCar> list) {
        super(context, layoutRes, list);
    }

    public void setCheck(int position) {
        check = position;
    }

    public int getCheck() {
        return check;
    }

    /** 多选的车按车辆 ID 移到它现在所在的行；未加载的车 keepUnloaded 时排在已加载的行之后，否则去掉 */
    public void moveSelectionToRows(boolean keepUnloaded) {
        SparseArray<Integer> moved = new SparseArray<Integer>();
        for (int i = 0; i < selectedArr.size(); i++) {
            int carId = selectedArr.valueAt(i);
            int row = size() - 1;
            // The search runs from the last row upward, so a car ID found on several rows maps to
            // the last of them.
            while (row >= 0 && getItem(row).getFldCarID() != carId) {
                row--;
            }
            if (row >= 0) {
                moved.put(row, carId);
            } else if (keepUnloaded) {
                // Example: with 10 rows and a car that was on row 3 but is no longer loaded, its
                // key becomes 13.
                moved.put(size() + selectedArr.keyAt(i), carId);
            }
        }
        selectedArr = moved;
        notifyDataSetChanged();
    }

    public void setOnItemCheckedChangedListener(OnItemCheckedChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindView(View view, final int position, SaleWorkSelectCar item) {
        ((TextView) view.findViewById(R.id.tvCarName)).setText(item.getFldCarName());
        ((TextView) view.findViewById(R.id.tvPlate)).setText(item.getFldPlate() + "  " + item.getFldVin());
        ((TextView) view.findViewById(R.id.tvPrice)).setText(Utils.floatPrice(item.getFldSalesPrice()) + "万");
        TextView ivCheck = view.findViewById(R.id.ivCheck);
        // A row shows as checked if it is the single selection or a key in selectedArr.
        ivCheck.setText(position == check || selectedArr.indexOfKey(position) >= 0 ? "☑" : "☐");
        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter toggles nothing itself, so with no listener the tap does nothing.
                if (listener != null) listener.onItemCheckedChanged(position);
            }
        });
    }
}
