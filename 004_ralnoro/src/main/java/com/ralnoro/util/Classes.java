package com.ralnoro.util;

/**
 * Static tests on classes.
 */
public final class Classes
{
    private Classes()
    {
    }

    /**
     * @return true if aClass (or one of its superclasses) implements the
     *   interface anInterface, directly or through another interface.
     */
    public static boolean implementsInterface(Class aClass, Class anInterface)
    {
        return anInterface.isInterface() && anInterface.isAssignableFrom(aClass);
    }

    /**
     * @return true if aClass is the class aSuperclass or extends it.
     */
    public static boolean extendsClass(Class aClass, Class aSuperclass)
    {
        return !aSuperclass.isInterface() && aSuperclass.isAssignableFrom(aClass);
    }
}
