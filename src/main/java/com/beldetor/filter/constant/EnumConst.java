/*
 * Holds ResultType, the status that CommonInputItem.getValue attaches to each value.
 */
package com.beldetor.filter.constant;

public class EnumConst {
    /** 表单项取值的结果：有值、必填项为空、选填项为空 */
    public enum ResultType {
        SUCCESS, ERROR, DEFAULT
    }
}
