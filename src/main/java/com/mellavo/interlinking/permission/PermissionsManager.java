package com.mellavo.interlinking.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Asks for runtime permissions on behalf of screens. Permissions the platform reports granted
 * settle the action at once; the others are requested from the user, and the action is settled
 * when the screen passes the answer on through notifyPermissionsChange (from its
 * onRequestPermissionsResult). Everything runs on the main thread.
 */
public class PermissionsManager {
    private static final int REQUEST_CODE = 1;
    private static final PermissionsManager INSTANCE = new PermissionsManager();

    /** Actions waiting for the user's answer, with the permissions still unanswered. */
    private final List<Pending> pending = new ArrayList<>();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        Set<String> missing = new LinkedHashSet<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (action != null) {
                action.onResult(null, Permissions.GRANTED, true);
            }
            return;
        }
        if (action != null) {
            pending.add(new Pending(action, missing));
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
    }

    /** Hands the user's answer (as onRequestPermissionsResult gets it) to the waiting actions. */
    public void notifyPermissionsChange(String[] permissions, int[] results) {
        for (Pending waiting : new ArrayList<>(pending)) {
            for (int i = 0; i < permissions.length && i < results.length; i++) {
                if (!waiting.permissions.remove(permissions[i])) {
                    continue;
                }
                Permissions result = results[i] == PackageManager.PERMISSION_GRANTED ? Permissions.GRANTED : Permissions.DENIED;
                if (result == Permissions.DENIED || waiting.permissions.isEmpty()) {
                    pending.remove(waiting);
                }
                if (waiting.action.onResult(permissions[i], result, waiting.permissions.isEmpty())) {
                    break;
                }
            }
        }
    }

    private static class Pending {
        final PermissionsResultAction action;
        final Set<String> permissions;

        Pending(PermissionsResultAction action, Set<String> permissions) {
            this.action = action;
            this.permissions = new HashSet<>(permissions);
        }
    }
}
