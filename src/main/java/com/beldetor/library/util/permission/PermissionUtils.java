/*
 * Checks runtime permissions for an activity. When any permission is missing, it hands the request
 * to a headless fragment that asks the system and reports the result. The checker passes the
 * callback and the permission array into the fragment's fields before adding the fragment. Below
 * API 23 every permission counts as granted and agreed runs synchronously; otherwise the callback
 * runs later, after the system's prompt returns.
 */
package com.beldetor.library.util.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

/** 运行时权限：已授权的直接 agreed，否则由一个无界面的 Fragment 请求并接收结果 */
public class PermissionUtils {
    private final Activity activity;

    public PermissionUtils(Activity activity) {
        this.activity = activity;
    }

    public void requestPermission(PermissionCallback callback, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            // The &= makes one missing permission turn the result false. An empty permissions
            // array stays true and reports agreed at once.
            granted &= Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.agreed();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = permissions;
        // commitAllowingStateLoss lets the request start even after the activity has saved its
        // state.
        activity.getFragmentManager().beginTransaction().add(fragment, "permission").commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Fields set by requestPermission are not restored when the system recreates the
            // fragment, so a recreated fragment asks for nothing.
            if (permissions == null) return;
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The fragment removes itself before reporting. An empty result array means the
            // request was interrupted and maps to cancel; any single refusal maps to denied.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (grantResults.length == 0) {
                callback.cancel();
                return;
            }
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    callback.denied();
                    return;
                }
            }
            callback.agreed();
        }
    }
}
