/*
 * Reports the outcome of a runtime permission request through one of three methods.
 */
package com.beldetor.library.util.permission;

public interface PermissionCallback {
    /** 全部已授权 */
    void agreed();

    /** 请求被中断 */
    void cancel();

    /** 有权限被拒绝 */
    void denied();
}
