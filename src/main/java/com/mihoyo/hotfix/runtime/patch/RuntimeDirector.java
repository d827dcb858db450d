package com.mihoyo.hotfix.runtime.patch;

/**
 * Handed in by a patch through a class's public static m__m: it claims methods by index and runs
 * them in their place.
 */
public interface RuntimeDirector {

    boolean isRedirect(int index);

    Object invocationDispatch(int index, Object receiver, Object... args);
}
