/*
 * Turns any observer object into a LifecycleEventObserver by using it directly, wrapping a
 * FullLifecycleObserver, building generated adapter classes, or falling back to reflection.
 * getLifecycleObserver asks getAdapterKind for a kind per class: 1 means reflective and 2 means
 * generated adapters. computeAdapterKind works that kind out once, and it is cached in
 * adapterKinds. For kind 2, adapterConstructors holds the constructors found for the class, merged
 * from its superclass and observer interfaces. Those lookups assume computeAdapterKind has already
 * stored the entry. Both maps are static and shared by all callers.
 */
package unnamed;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifecycleAdapterRegistry {

    /**
     * Caches the kind for each class, holding 1 or 2 as returned by computeAdapterKind.
     */
    public static Map<Class, Integer> adapterKinds = new HashMap<>();

    /**
     * For kind-2 classes, lists the generated adapter constructors, each taking the observer
     * instance. Only computeAdapterKind writes entries.
     */
    public static Map<Class, List<Constructor<? extends GeneratedAdapter>>> adapterConstructors =
            new HashMap<>();

    /**
     * Wraps each checked reflection failure in a RuntimeException, so callers handle no checked
     * exceptions.
     */
    public static GeneratedAdapter createAdapter(Constructor<? extends GeneratedAdapter> adapterConstructor, Object adapterInstance) {
        try {
            return adapterConstructor.newInstance(adapterInstance);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Example: nested class com.a.Outer.Inner in package com.a becomes Outer.Inner, then
     * Outer_Inner_LifecycleAdapter, then com.a.Outer_Inner_LifecycleAdapter. A missing adapter
     * class gives null, while a found class without a klass constructor throws.
     */
    public static Constructor<? extends GeneratedAdapter> getGeneratedConstructor(Class<?> klass) {
        try {
            Package aPackage = klass.getPackage();
            String canonicalName = klass.getCanonicalName();
            String packageName = aPackage != null ? aPackage.getName() : "";
            String adapterName = getAdapterClassName(!packageName.isEmpty()
                    ? canonicalName.substring(packageName.length() + 1) : canonicalName);
            final String className = !packageName.isEmpty() ? packageName + "." + adapterName : adapterName;
            final Class<?> aClass = Class.forName(className);
            Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(klass);
            // Making the constructor accessible lets createAdapter invoke it even when it is not
            // public.
            if (!declaredConstructor.isAccessible()) {
                declaredConstructor.setAccessible(true);
            }
            return (Constructor<? extends GeneratedAdapter>) declaredConstructor;
        } catch (ClassNotFoundException e) {
            // no generated adapter exists for this class
            return null;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }
    public static String getAdapterClassName(String className) {
        return className.replace(".", "_") + "_LifecycleAdapter";
    }
    /**
     * Recursion from computeAdapterKind through superclasses and interfaces also fills this cache
     * for those types.
     */
    public static int getAdapterKind(Class<?> klass) {
        Integer kind = adapterKinds.get(klass);
        if (kind != null) {
            return kind.intValue();
        }
        int type = computeAdapterKind(klass);
        adapterKinds.put(klass, type);
        return type;
    }

    public static boolean isLifecycleObserver(Class<?> klass) {
        return klass != null && LifecycleObserver.class.isAssignableFrom(klass);
    }

    /**
     * Create a compatible {@link LifecycleEventObserver} that is an adapter for
     * the {@code object}.
     *
     * @param object instance of {@link LifecycleObserver}
     * @return A {@link LifecycleEventObserver} that is an adapter for the wrapped
     * {@code object}.
     */
    public static LifecycleEventObserver getLifecycleObserver(Object object){
        // Both checks come first, so an object implementing both interfaces gets one adapter that
        // delivers events through both of them.
        final boolean isLifecycleEventObserver = object instanceof LifecycleEventObserver;
        final boolean isFullLifecycleObserver = object instanceof FullLifecycleObserver;
        if (isLifecycleEventObserver && isFullLifecycleObserver) {
            return new FullLifecycleObserverAdapter((FullLifecycleObserver) object,
                    (LifecycleEventObserver) object);
        }
        if (isFullLifecycleObserver) {
            return new FullLifecycleObserverAdapter((FullLifecycleObserver) object, null);
        }
        if (isLifecycleEventObserver) {
            return (LifecycleEventObserver) object;
        }
        // Only objects implementing neither interface reach the class-based lookup.
        final Class<?> klass = object.getClass();
        int type = getAdapterKind(klass);
        if (type == 2) {
            List<Constructor<? extends GeneratedAdapter>> constructors =
                    adapterConstructors.get(klass);
            // A single constructor gets a plain wrapper, which avoids building a composite over a
            // one-element array.
            if (constructors.size() == 1) {
                GeneratedAdapter generatedAdapter = createAdapter(constructors.get(0), object);
                return new SingleGeneratedAdapterObserver(generatedAdapter);
            }
            GeneratedAdapter[] adapters = new GeneratedAdapter[constructors.size()];
            for (int i = 0; i < constructors.size(); i++) {
                adapters[i] = createAdapter(constructors.get(i), object);
            }
            return new CompositeGeneratedAdaptersObserver(adapters);
        }
        return new ReflectiveGenericLifecycleObserver(object);
    }

    public static int computeAdapterKind(Class<?> klass) {

        // Anonymous and local classes have no canonical name: use reflective calls
        final String canonicalName = klass.getCanonicalName();
        if (canonicalName == null) {
            return 1;
        }
        // The class's own generated adapter takes precedence. Failing that, lifecycle methods
        // reported by ClassInspector.helper force reflection.
        Constructor<? extends GeneratedAdapter> constructor = getGeneratedConstructor(klass);
        if (constructor != null) {
            adapterConstructors.put(klass, Collections.<Constructor<? extends GeneratedAdapter>>
                    singletonList(constructor));
            return 2;
        }
        if (ClassInspector.helper.hasLifecycleMethods(klass)) {
            return 1;
        }
        Class<?> superclass = klass.getSuperclass();
        List<Constructor<? extends GeneratedAdapter>> constructors = null;
        // A kind-1 superclass makes this class kind 1. Otherwise its constructors are copied into
        // a fresh list, so addAll below leaves the superclass entry untouched.
        if (isLifecycleObserver(superclass)) {
            if (getAdapterKind(superclass) == 1) {
                return 1;
            }
            // The entry exists here because both return-2 paths store the class in
            // adapterConstructors before returning.
            constructors = new ArrayList<>(adapterConstructors.get(superclass));
        }

        for (Class<?> intrface : klass.getInterfaces()) {
            if (!isLifecycleObserver(intrface)) {
                continue;
            }
            if (getAdapterKind(intrface) == 1) {
                return 1;
            }
            if (constructors == null) {
                constructors = new ArrayList<>();
            }
            constructors.addAll(adapterConstructors.get(intrface));
        }
        // Example: with no own adapter, a superclass with adapter A and one observer interface
        // with adapter B, the class gets [A, B] and kind 2.
        if (constructors != null) {
            adapterConstructors.put(klass, constructors);
            return 2;
        }

        // Reached when neither the superclass nor any interface is a lifecycle observer.
        return 1;
    }
}
