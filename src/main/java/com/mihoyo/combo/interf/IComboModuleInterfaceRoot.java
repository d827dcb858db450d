package com.mihoyo.combo.interf;

import android.app.Application;

/** A combo module; module jars register theirs in META-INF/services. */
public interface IComboModuleInterfaceRoot {

    void init(Application application);
}
