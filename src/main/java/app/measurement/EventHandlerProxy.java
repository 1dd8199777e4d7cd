/*
 * Holds the listener that EventHandlerStub reaches by casting itself to this class.
 */
package app.measurement;

import events.EventListener;

public final class EventHandlerProxy extends EventHandlerStub {
    public final EventListener listener;

    public EventHandlerProxy(EventListener eventListener) {
        this.listener = eventListener;
    }
}
