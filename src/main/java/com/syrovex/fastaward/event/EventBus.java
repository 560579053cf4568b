/*
 * Keeps a static registry from event class to weakly held subscribers and delivers posted events
 * to them on the Android main thread. register and unregister key on Subscriber.getEventType(),
 * while dispatch looks up the event's exact runtime class, so a subscriber registered for a
 * supertype or interface gets nothing for subclass events. Each pass over a list drops cleared
 * references, and unregister and dispatch remove a list once it empties. All methods lock on the
 * class, but delivery runs later through the Handler, outside that lock.
 */
package com.syrovex.fastaward.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EventBus {

    /**
     * Weak references mean a subscriber held nowhere else can be collected without unregistering.
     * Callers must keep a strong reference for as long as they want events.
     */
    private static final Map<Class<?>, List<WeakReference<Subscriber<?>>>> subscribers = new HashMap<>();
    /**
     * Every delivery is posted to this main-looper Handler, so onEvent runs on the UI thread
     * whichever thread posted.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized <T> void register(Subscriber<T> subscriber) {
        if (subscriber == null) return;
        Class<T> type = subscriber.getEventType();
        List<WeakReference<Subscriber<?>>> list = subscribers.get(type);
        if (list == null) {
            list = new ArrayList<WeakReference<Subscriber<?>>>();
            subscribers.put(type, list);
        }
        // Presence is tested by identity (==), not equals. Registering the same instance twice
        // keeps one entry, while a distinct instance is added even if equal. The loop does not
        // stop at a match, so every cleared reference is still pruned.
        boolean contained = false;
        for (Iterator<WeakReference<Subscriber<?>>> iterator = list.iterator(); iterator.hasNext(); ) {
            WeakReference<Subscriber<?>> subscriberRef = iterator.next();
            Subscriber subscriber1 = subscriberRef.get();
            if (subscriber1 == null) {
                iterator.remove();
            } else if (!contained && subscriber1 == subscriber ) {
                contained = true;
            }
        }
        if (!contained) {
            list.add(new WeakReference<Subscriber<?>>(subscriber));
        }
    }

    /**
     * Removes only the first reference to this exact instance and prunes cleared ones. An unknown
     * type or subscriber leaves the map unchanged.
     */
    public static synchronized <T> void unregister(Subscriber<T> subscriber) {
        if (subscriber == null) return;
        Class<T> type = subscriber.getEventType();
        List<WeakReference<Subscriber<?>>> list = subscribers.get(type);
        if (list == null) return;
        boolean contained = false;
        for (Iterator<WeakReference<Subscriber<?>>> iterator = list.iterator(); iterator.hasNext(); ) {
            WeakReference<Subscriber<?>> subscriberRef = iterator.next();
            Subscriber subscriber1 = subscriberRef.get();
            if (subscriber1 == null) {
                iterator.remove();
            } else if (!contained && subscriber1 == subscriber ) {
                iterator.remove();
                contained = true;
            }
        }
        // Dropping the emptied list keeps the map free of keys for types that have no subscribers.
        if (list.isEmpty()) {
            subscribers.remove(type);
        }
    }

    /**
     * Queues delivery to every live subscriber of the event's exact class.
     */
    public static synchronized <T> void post(T event) {
        dispatch(event, false);
    }

    /**
     * Queues one Runnable per live subscriber and ignores null events. With removeIfDispatched
     * true it stops after the first live one: for a list [cleared, A, B] it removes the cleared
     * entry, queues A and never touches B.
     */
    public static synchronized <T> void dispatch(final T event, boolean removeIfDispatched) {
        if (event == null) return;
        // getClass() gives the runtime class, which must equal a registered key exactly.
        Class<?> type = event.getClass();
        List<WeakReference<Subscriber<?>>> list = subscribers.get(type);
        if (list == null) return;
        for (Iterator<WeakReference<Subscriber<?>>> iterator = list.iterator(); iterator.hasNext(); ) {
            final WeakReference<Subscriber<?>> subscriberRef = iterator.next();
            Subscriber subscriber1 = subscriberRef.get();
            if (subscriber1 == null) {
                iterator.remove();
            } else {
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // The reference is read again when the Runnable runs, since the subscriber
                        // may have been collected since posting. One that was unregistered
                        // meanwhile but is still reachable still gets the event, because the
                        // Runnable holds the reference itself.
                        Subscriber subscriber1 = subscriberRef.get();
                        if (subscriber1 != null) {
                            // Exceptions thrown by onEvent are caught and discarded, so they never
                            // reach the main looper. Errors are not caught and still propagate.
                            try {
                                subscriber1.onEvent(event);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
                if (removeIfDispatched) break;
            }
        }
        if (list.isEmpty()) {
            subscribers.remove(type);
        }
    }

}
