// Stand-in for Forge's IEventBus: calls the @SubscribeEvent methods of what is registered with each posted event.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public interface IEventBus {
    /** A class registers its static @SubscribeEvent methods; an object, its own. */
    void register(Object target);

    void post(Object event);

    static IEventBus create() {
        List<Consumer<Object>> listeners = new CopyOnWriteArrayList<>();
        return new IEventBus() {
            @Override
            public void register(Object target) {
                boolean isClass = target instanceof Class;
                Class<?> type = isClass ? (Class<?>) target : target.getClass();
                for (Method method : type.getMethods()) {
                    // Forge rejects a @SubscribeEvent method whose parameters are not exactly one
                    // Event; this stub adds any annotated method and tests only its first
                    // parameter, at post time.
                    if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != isClass) continue;
                    listeners.add(event -> {
                        if (!method.getParameterTypes()[0].isInstance(event)) return;
                        try {
                            method.invoke(isClass ? null : target, event);
                        } catch (IllegalAccessException | InvocationTargetException e) {
                            throw new IllegalStateException("Event listener " + method + " failed", e);
                        }
                    });
                }
            }

            @Override
            public void post(Object event) {
                listeners.forEach(listener -> listener.accept(event));
            }
        };
    }
}
