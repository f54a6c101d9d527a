package com.mellavo.interlinking.permission;

/**
 * What a screen does once the permissions it asked PermissionsManager for are settled: onGranted
 * when all of them are granted, or onDenied with the first one refused. Exactly one of the two is
 * called, on the thread the result arrives on (the main thread).
 */
public abstract class PermissionsResultAction {

    private boolean done;

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    /**
     * Takes the result for one permission; returns true once the action has been settled (by a
     * refusal, or because this was the last permission it waited for).
     */
    final boolean onResult(String permission, Permissions result, boolean last) {
        if (done) {
            return true;
        }
        if (result == Permissions.GRANTED) {
            if (last) {
                done = true;
                onGranted();
            }
        } else {
            done = true;
            onDenied(permission);
        }
        return done;
    }
}
