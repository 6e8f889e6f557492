// Stand-in for TedPermission 2.x, which no registry serves at the API this app calls.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Checks runtime permissions. Permissions already granted are answered at once; otherwise the
 * system is asked through TedPermissionActivity, since the caller may hand in an application
 * context that cannot ask itself.
 */
public class TedPermission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private Context context;
        private PermissionListener listener;
        private String deniedMessage;
        private String[] permissions = new String[0];

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDeniedMessage(String deniedMessage) {
            this.deniedMessage = deniedMessage;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void check() {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    TedPermissionActivity.listener = listener;
                    Intent intent = new Intent(context, TedPermissionActivity.class)
                            .putExtra(TedPermissionActivity.EXTRA_PERMISSIONS, permissions)
                            .putExtra(TedPermissionActivity.EXTRA_DENIED_MESSAGE, deniedMessage)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                }
            }
            listener.onPermissionGranted();
        }
    }
}
