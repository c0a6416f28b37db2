/*
 * Registration and delivery share one map from EventType to a listener list. sendType calls that
 * type's listeners one after another, on its caller's thread, in registration order.
 */
package com.dorrivik.xxfb.biz;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * In-app events: each listener gets the events of the types it registered for.
 */
public class EventCenter {

    public enum EventType {
        EVT_LOGIN, EVT_LOGOUT, EVT_ZAN, EVT_SHARE, EVT_RZSUCCESS, EVT_EDITINFO,
        EVT_EDITEGOODS, EVT_EDITETIE, EVT_REPLY, EVT_PUSHGOODS
    }

    public static class HcbEvent {
        public EventType type;

        public HcbEvent(EventType type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(HcbEvent event);
    }

    /**
     * An EnumMap keyed by type. A type's list is created on its first registration and stays in
     * the map even after its last listener leaves.
     */
    private final Map<EventType, List<EventListener>> listeners = new EnumMap<>(EventType.class);

    public void registEvent(EventListener listener, EventType type) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        // Registering the same listener twice for one type is ignored, so it is called once per
        // event.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void unregistEvent(EventListener listener, EventType type) {
        List<EventListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void sendType(EventType type) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            return;
        }
        // One event object is shared by all listeners of this send.
        HcbEvent event = new HcbEvent(type);
        // A copy: a listener may unregister while the event is delivered.
        for (EventListener listener : new ArrayList<>(list)) {
            listener.onEvent(event);
        }
    }
}
