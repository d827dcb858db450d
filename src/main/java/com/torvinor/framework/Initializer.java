/*
 * Calls init with the application on each module that ModulesManager discovers, in discovery
 * order; an exception from one module skips all later ones.
 */
package com.torvinor.framework;

import android.app.Application;

import com.mihoyo.combo.ModulesManager;
import com.mihoyo.combo.interf.IComboModuleInterfaceRoot;

public class Initializer {

    public static final Initializer INSTANCE = new Initializer();

    public void start(Application application) {
        for (IComboModuleInterfaceRoot module : ModulesManager.INSTANCE.comboModules()) {
            module.init(application);
        }
    }
}
