/*
 * Sets a field by name through reflection and copies one model type into another. setFieldValue
 * looks up the field in the object's class and then in each superclass, forces access when needed
 * and writes the value. modelA2B serializes to JSON with Gson and parses the result into the
 * target class.
 */
package com.ixratia.app.utils;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * Throws IllegalArgumentException when no class in the chain declares the field, and wraps an
     * access failure in IllegalStateException.
     */
    public static void setFieldValue(Object object, String name, Object value) {
        Field field = findField(object, name);
        if (field == null) {
            throw new IllegalArgumentException("Could not find field [" + name + "] on target [" + object + ']');
        }
        makeAccessible(field);
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Could not set field [" + name + "] on target [" + object + ']', e);
        }
    }

    protected static Field findField(Object object, final String name) {
        return findDeclaredField(object.getClass(), name);
    }

    protected static Field findDeclaredField(Class clazz, String name) {
        // Walks up the superclasses but stops at Object, whose own fields are never searched, and
        // returns null when no class declares the name.
        while (clazz != Object.class) {
            try {
                Field field = clazz.getDeclaredField(name);
                return field;
            } catch (NoSuchFieldException ex) {
                // field not found - go up one level
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }


    protected static void makeAccessible(Field field) {
        // setAccessible is called only when the field or its declaring class is not public.
        if (!Modifier.isPublic(field.getModifiers()) || !Modifier.isPublic(field.getDeclaringClass().getModifiers())) {
            field.setAccessible(true);
        }
    }

    /**
     * Values move only between fields that share a serialized JSON name; any exception during the
     * round trip makes the method return null.
     */
    public static <A, B> B modelA2B(A a, Class<B> bClass) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(a);
            B b = gson.fromJson(json, bClass);
            return b;
        } catch (Exception ignored) {

        }
        return null;
    }
}
