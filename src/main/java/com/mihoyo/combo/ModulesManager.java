/*
 * Discovers combo modules with Java's ServiceLoader through this class's own class loader and
 * returns them in a new list on each call, in the order ServiceLoader yields them; Initializer
 * walks that list.
 */
package com.mihoyo.combo;

import com.mihoyo.combo.interf.IComboModuleInterfaceRoot;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

public class ModulesManager {

    public static final ModulesManager INSTANCE = new ModulesManager();

    /** The modules that the app's jars register for IComboModuleInterfaceRoot. */
    public List<IComboModuleInterfaceRoot> comboModules() {
        List<IComboModuleInterfaceRoot> modules = new ArrayList<>();
        // ServiceLoader.load builds a fresh loader, so every call creates new provider instances,
        // and a provider that cannot load throws ServiceConfigurationError partway through.
        for (IComboModuleInterfaceRoot module : ServiceLoader.load(IComboModuleInterfaceRoot.class,
                ModulesManager.class.getClassLoader())) {
            modules.add(module);
        }
        return modules;
    }
}
