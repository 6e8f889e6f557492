/*
 * Keeps two phone flags, idle and screen on, both starting true, in one lazily created instance
 * that the whole process shares.
 */
package com.evvalor.metoo.data;

public class PhoneState {
    private static volatile PhoneState instance;
    public static PhoneState getInstance() {
        // The second null check inside the lock stops two racing threads from each creating an
        // instance.
        if (instance == null) {
            synchronized (PhoneState.class) {
                if (instance == null) {
                    instance = new PhoneState();
                }
            }
        }
        return instance;
    }

    private boolean isIdle = true;
    private boolean isScreenOn = true;

    public boolean isIdle() {
        return isIdle;
    }
    public void setIdle(boolean idle) {
        isIdle = idle;
    }
    public boolean isScreenOn() {
        return isScreenOn;
    }
    public void setScreenOn(boolean screenOn) {
        isScreenOn = screenOn;
    }
}
