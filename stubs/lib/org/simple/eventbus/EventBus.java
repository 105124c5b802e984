// Stand-in for the event bus library (org.simple.eventbus), which no registry serves: only the members the app calls.
package org.simple.eventbus;

import java.util.LinkedHashSet;
import java.util.Set;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final Set<Object> subscribers = new LinkedHashSet<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        // Only records it; the library also scans its @Subscriber methods.
        subscribers.add(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
