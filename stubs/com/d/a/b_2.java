// Stands in for Otto's event bus (com.squareup.otto.Bus, otto 1.3.8) under its obfuscated name:
// a = post (post is also called by its real name), b = register, c = unregister. Otto finds
// handlers only by its own @Subscribe (its HandlerFinder is package-private), so this bus finds
// the methods marked @l itself and hands each posted event to those whose parameter type it is
// (or a supertype of it), as Otto does.
package com.d.a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class b_2 {
    private final m enforcer;
    private final List<Object> targets = new CopyOnWriteArrayList<Object>();

    public b_2(m enforcer) {
        this.enforcer = enforcer;
    }

    public void b(Object target) {
        enforcer.enforce(this);
        targets.add(target);
    }

    public void c(Object target) {
        enforcer.enforce(this);
        targets.remove(target);
    }

    public void post(Object event) {
        a(event);
    }

    public void a(Object event) {
        enforcer.enforce(this);
        for (Object target : targets) {
            for (Method method : target.getClass().getDeclaredMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (method.isAnnotationPresent(l.class) && params.length == 1 && params[0].isInstance(event)) {
                    try {
                        method.invoke(target, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException("Could not dispatch event: " + event.getClass(), e.getCause());
                    }
                }
            }
        }
    }
}
