/*
 * Holds one app-wide storage helper in a public static field that callers assign.
 */
package com.beldetor.util;

import com.beldetor.library.util.storage.CustomerClassStorageHelper;

public class AppCustomerUtils {
    public static CustomerClassStorageHelper customerClassStorageHelper;
}
