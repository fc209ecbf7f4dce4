/*
 * Sort option: a type carrying its display title, an optional code, and a direction that only code
 * in this package can flip.
 */
package com.beldetor.util.sorter;

/** 排序项：默认与筛选没有默认的排序方向 */
public class Sorter {

    public enum SorterType {
        DEFAULT("默认"), PRICE("价格"), CAR_YEAR("车龄"), LI_CHENG("里程"), SELECT("筛选");

        final String title;

        SorterType(String title) {
            this.title = title;
        }
    }

    public enum SortStatus {
        ASC, DESC
    }

    private final SorterType type;
    private final String code;
    private SortStatus sort;

    public Sorter(SorterType type, String code) {
        this.type = type;
        this.code = code;
        // DEFAULT and SELECT get a null direction, which flip leaves unchanged and isAsc reports
        // as false; every other type starts ascending.
        sort = type == SorterType.DEFAULT || type == SorterType.SELECT ? null : SortStatus.ASC;
    }

    public SorterType getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public SortStatus getDefaultSort() {
        return sort;
    }

    public boolean isAsc() {
        return sort == SortStatus.ASC;
    }

    /** 再次点击时反转方向 */
    void flip() {
        if (sort != null) sort = isAsc() ? SortStatus.DESC : SortStatus.ASC;
    }
}
