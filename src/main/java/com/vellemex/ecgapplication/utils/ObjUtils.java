package com.vellemex.ecgapplication.utils;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Builds the i-th type argument that a screen gives its generic superclass (the MVP presenter and
 * model), or the nearest ancestor gives; null when none does or the argument cannot be instantiated.
 */
public class ObjUtils {

    /**
     * For class Foo extends Base<P, M>, i = 0 builds a P and i = 1 builds an M. i must not be
     * negative.
     */
    public static Object getObj(Object o, int i) {
        // a subclass of a screen (AlertECGReportActivity of ECGReportActivity) takes its ancestor's arguments
        Class<?> c = o.getClass();
        while (c.getSuperclass() != null && !(c.getGenericSuperclass() instanceof ParameterizedType)) c = c.getSuperclass();
        Type type = c.getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) return null;
        Type[] args = ((ParameterizedType) type).getActualTypeArguments();
        // An index past the last argument gives null. So does an argument that is a type variable
        // or a parameterized type such as List<X>.
        if (i >= args.length || !(args[i] instanceof Class)) return null;
        Class<?> clazz = (Class<?>) args[i];
        if (clazz.isInterface() || Modifier.isAbstract(clazz.getModifiers())) return null;
        try {
            // Needs a no-argument constructor. Any reflective failure is logged and gives null.
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            LogUtils.i("ObjUtils", "getObj " + clazz.getName() + ": " + e);
            return null;
        }
    }
}
