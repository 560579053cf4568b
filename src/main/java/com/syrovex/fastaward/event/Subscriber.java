/*
 * Listener contract: getEventType names the exact event class to register under, and onEvent
 * receives matching events on the main thread.
 */
package com.syrovex.fastaward.event;

public interface Subscriber<T> {
    Class<T> getEventType();
    void onEvent(T event);
}
