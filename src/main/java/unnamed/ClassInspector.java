/*
 * Finds and calls methods annotated with @OnLifecycleEvent by reflection, caching each class's
 * handlers after the first lookup. getHandlers merges handlers from the superclass, then the
 * interfaces, then the class itself, so a later entry with the same key replaces an earlier one.
 * invokeCallbacks then calls the matching handlers, choosing their arguments by parameter count.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 找出并调用类中标了 @OnLifecycleEvent 的方法 (androidx.lifecycle 的 ClassesInfoCache, 只对其包开放)。
 * 方法可以没有参数, 或取 (LifecycleOwner), 或取 (LifecycleOwner, Lifecycle.Event)。
 */
public class ClassInspector {
    /**
     * One shared instance, so the handler cache is shared by every caller.
     */
    public static final ClassInspector helper = new ClassInspector();

    /** 每个类的回调方法 (含父类和接口的), 按 "方法名/参数个数" 存, 子类重写的替换父类的 */
    public final Map<Class<?>, Map<String, Method>> handlers = new HashMap<>();

    /** 只看这个类自己声明的方法 */
    public boolean hasLifecycleMethods(Class<?> klass) {
        // Stops at the first annotated method and doesn't use or fill the handler cache.
        for (Method method : klass.getDeclaredMethods()) {
            if (method.getAnnotation(OnLifecycleEvent.class) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Synchronized because the cache is a plain HashMap. The recursive calls for supertypes take
     * the same lock again, which Java allows.
     */
    public synchronized Collection<Method> getHandlers(Class<?> klass) {
        Map<String, Method> found = handlers.get(klass);
        if (found != null) {
            return found.values();
        }
        found = new LinkedHashMap<>();
        // The recursion ends at Object and at interfaces, because getSuperclass returns null for
        // both.
        if (klass.getSuperclass() != null) {
            for (Method method : getHandlers(klass.getSuperclass())) {
                // Keys combine the name and the parameter count. Example: a subclass's
                // onStart(LifecycleOwner) has key "onStart/1" and replaces the superclass's
                // onStart(LifecycleOwner), but onStart() ("onStart/0") is kept beside it.
                found.put(method.getName() + "/" + method.getParameterTypes().length, method);
            }
        }
        for (Class<?> intrface : klass.getInterfaces()) {
            for (Method method : getHandlers(intrface)) {
                found.put(method.getName() + "/" + method.getParameterTypes().length, method);
            }
        }
        for (Method method : klass.getDeclaredMethods()) {
            OnLifecycleEvent annotation = method.getAnnotation(OnLifecycleEvent.class);
            if (annotation == null) {
                continue;
            }
            // Private or package-private handlers must be made accessible before invoke. Inherited
            // handlers were already made accessible when their own class was scanned.
            method.setAccessible(true);
            found.put(method.getName() + "/" + method.getParameterTypes().length, method);
        }
        // An empty map is cached too, so a class with no handlers is scanned only once.
        handlers.put(klass, found);
        return found.values();
    }

    /** 先调该事件的方法, 再调 ON_ANY 的方法 */
    public void invokeCallbacks(Object target, LifecycleOwner source, Lifecycle.Event event) {
        Collection<Method> methods = getHandlers(target.getClass());
        // Two passes: the first calls handlers for the given event, the second calls handlers for
        // ON_ANY.
        for (Lifecycle.Event wanted : new Lifecycle.Event[]{event, Lifecycle.Event.ON_ANY}) {
            for (Method method : methods) {
                // The annotation is read from the stored Method, which belongs to the class that
                // declared it, so inherited handlers match on their own annotation value.
                if (method.getAnnotation(OnLifecycleEvent.class).value() != wanted) {
                    continue;
                }
                try {
                    // Zero parameters means no arguments, one means the owner, and any other count
                    // is passed both the owner and the event.
                    switch (method.getParameterTypes().length) {
                        case 0:
                            method.invoke(target);
                            break;
                        case 1:
                            method.invoke(target, source);
                            break;
                        default:
                            method.invoke(target, source, event);
                    }
                } catch (InvocationTargetException e) {
                    // The exception thrown inside the handler is rewrapped as a RuntimeException,
                    // so callers see the handler's own exception as the cause.
                    throw new RuntimeException("Failed to call observer method", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
