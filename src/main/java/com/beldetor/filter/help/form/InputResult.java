/*
 * Immutable pair of a result type and a payload, so callers check getType before casting what
 * getResult returns.
 */
package com.beldetor.filter.help.form;

import com.beldetor.filter.constant.EnumConst;

public class InputResult {
    private final EnumConst.ResultType type;
    private final Object result;

    public InputResult(EnumConst.ResultType type, Object result) {
        this.type = type;
        this.result = result;
    }

    public EnumConst.ResultType getType() {
        return type;
    }

    /** 有值时为值，必填项为空时为提示 */
    public Object getResult() {
        return result;
    }
}
