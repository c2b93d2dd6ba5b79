// Stand-in for Forge's event bus: a class brings its static listeners; an instance is refused.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

public class IEventBus {
    private final Set<Method> listeners = new LinkedHashSet<>();

    public void register(Object target) {
        if (!(target instanceof Class<?> type)) throw new IllegalArgumentException("register a class, not " + target);
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) listeners.add(method);
        }
    }

    /**
     * No priorities or cancelling: listeners run in registration order, and unlike Forge's post
     * nothing reports cancellation.
     */
    public void post(Object event) {
        for (Method listener : listeners) {
            if (!listener.getParameterTypes()[0].isInstance(event)) continue;
            try {
                listener.invoke(null, event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e.getCause());
            }
        }
    }
}
