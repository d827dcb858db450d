package com.landaRen;

import android.app.Application;
import android.content.Context;

import com.mihoyo.combo.interf.IComboModuleInterfaceRoot;
import com.torvinor.openapi.ComboApplication;

/** A combo module that the tests register in META-INF/services, as a module jar would. */
public class TestModule implements IComboModuleInterfaceRoot {

    public static Application initialized;
    public static Context contextAtInit;

    @Override
    public void init(Application application) {
        initialized = application;
        contextAtInit = ComboApplication.getContext();
    }
}
