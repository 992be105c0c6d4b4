/*
 * Event listener whose onEvent does nothing, offered as one shared INSTANCE.
 */
package app.events;

import app.eventbus.EventData;
import app.eventbus.EventListener;

public final class NoOpEventListener implements EventListener {
    public static final NoOpEventListener INSTANCE = new NoOpEventListener();

    @Override // EventListener
    public final void onEvent(EventData event) {
    }
}
