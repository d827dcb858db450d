package com.mihoyo.combo.framework;

import java.util.Observable;

/** Tells its observers TRUE when the app comes to the foreground and FALSE when it goes to the background. */
public class LifecycleObservable extends Observable {

    public static final LifecycleObservable INSTANCE = new LifecycleObservable();

    public void invokeApplicationForeground() {
        setChanged();
        notifyObservers(Boolean.TRUE);
    }

    public void invokeApplicationBackground() {
        setChanged();
        notifyObservers(Boolean.FALSE);
    }
}
