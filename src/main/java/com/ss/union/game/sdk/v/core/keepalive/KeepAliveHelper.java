/*
 * Connects to another app, trying the two package names from PlayGamePackages in order.
 * tryBindService binds to the first package whose service answers the keep-alive action, and
 * tryBind launches the first package that has a launch intent. One static connection is shared by
 * all instances and only logs connect and disconnect.
 */
package com.ss.union.game.sdk.v.core.keepalive;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 与V app保持连接：绑定它的保活服务，或启动它
 */
public class KeepAliveHelper {
    private static final String ACTION_KEEP_ALIVE = "com.playgame.havefun.action.KEEP_ALIVE";

    private static final ServiceConnection CONNECTION = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            KeepAliveLogger.log("service connected " + name);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            KeepAliveLogger.log("service disconnected " + name);
        }
    };

    public static KeepAliveHelper newInstance() {
        return new KeepAliveHelper();
    }

    private static String[] packages() {
        return new String[]{PlayGamePackages.getMainPackageName(), PlayGamePackages.getMainPackageName64()};
    }

    /**
     * 绑定V app的保活服务，返回绑定是否被接受
     */
    public boolean tryBindService(Context context) {
        for (String pkg : packages()) {
            Intent intent = new Intent(ACTION_KEEP_ALIVE).setPackage(pkg);
            // Packages without a matching service are skipped before binding; for example, when
            // only the second package is installed, the first is passed over.
            if (context.getPackageManager().resolveService(intent, 0) == null) {
                continue;
            }
            try {
                // A false return from bindService moves on to the next package; a
                // SecurityException is logged and also moves on.
                if (context.bindService(intent, CONNECTION, Context.BIND_AUTO_CREATE)) {
                    return true;
                }
            } catch (SecurityException e) {
                KeepAliveLogger.log("bind " + pkg + " fail: " + e);
            }
        }
        return false;
    }

    /**
     * 启动V app，未安装时返回false
     */
    public boolean tryBind(Context context) {
        for (String pkg : packages()) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
            if (intent != null) {
                // Needed because the context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }
}
