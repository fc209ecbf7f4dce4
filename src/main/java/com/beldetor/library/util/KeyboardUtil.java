package com.beldetor.library.util;

/** 软键盘工具，发拍表单只持有它的引用 */
public class KeyboardUtil {
}
