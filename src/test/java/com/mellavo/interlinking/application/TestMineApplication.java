package com.mellavo.interlinking.application;

/**
 * Robolectric's per-test application (found by its name): each test starts with butterknife's
 * shared click switch on, since a looper reset between tests can drop the message that turns it
 * back on.
 */
public class TestMineApplication extends MineApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
