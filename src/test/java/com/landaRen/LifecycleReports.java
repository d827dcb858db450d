/*
 * As a JUnit rule, it subscribes before each test and unsubscribes after it, so reported holds
 * only that test's notifications in arrival order; the field initializer gives each rule instance
 * a fresh list.
 */
package com.landaRen;

import com.mihoyo.combo.framework.LifecycleObservable;

import org.junit.rules.ExternalResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/** Records what LifecycleObservable tells its observers during a test. */
public class LifecycleReports extends ExternalResource implements Observer {

    public final List<Object> reported = new ArrayList<>();

    @Override
    protected void before() {
        LifecycleObservable.INSTANCE.addObserver(this);
    }

    @Override
    protected void after() {
        // Without removal, the shared singleton would keep every earlier test's recorder and
        // notify it.
        LifecycleObservable.INSTANCE.deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object state) {
        reported.add(state);
    }
}
