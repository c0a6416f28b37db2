/*
 * Drives a fresh EventCenter directly, outside the Robolectric base. It checks delivery order,
 * routing by type, duplicate registration and unregistering from inside onEvent.
 */
package com.dorrivik.xxfb;

import com.dorrivik.xxfb.biz.EventCenter;
import com.dorrivik.xxfb.biz.EventCenter.EventType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** EventCenter delivers each type only to its listeners, until they unregister. */
public class EventCenterTest {

    @Test
    public void deliversByTypeUntilUnregistered() {
        final EventCenter center = new EventCenter();
        final List<String> got = new ArrayList<>();
        EventCenter.EventListener login = new EventCenter.EventListener() {
            @Override
            public void onEvent(EventCenter.HcbEvent event) {
                got.add("login:" + event.type);
            }
        };
        EventCenter.EventListener once = new EventCenter.EventListener() {
            @Override
            public void onEvent(EventCenter.HcbEvent event) {
                got.add("once:" + event.type);
                center.unregistEvent(this, event.type);
            }
        };
        // login is registered twice for EVT_LOGIN, yet the expected list has one entry per send,
        // so a duplicate registration is not delivered twice.
        center.registEvent(once, EventType.EVT_LOGIN);
        center.registEvent(login, EventType.EVT_LOGIN);
        center.registEvent(login, EventType.EVT_LOGIN);
        center.registEvent(once, EventType.EVT_ZAN);

        // On the first send, once runs and drops itself from EVT_LOGIN, and login still gets the
        // same event; EVT_LOGOUT has no listeners and adds nothing.
        center.sendType(EventType.EVT_LOGIN);
        center.sendType(EventType.EVT_LOGOUT);
        center.sendType(EventType.EVT_LOGIN);
        center.unregistEvent(login, EventType.EVT_LOGIN);
        // Nothing is left on EVT_LOGIN now, while once still gets EVT_ZAN because it left only
        // EVT_LOGIN.
        center.sendType(EventType.EVT_LOGIN);
        center.sendType(EventType.EVT_ZAN);
        assertEquals(Arrays.asList("once:EVT_LOGIN", "login:EVT_LOGIN", "login:EVT_LOGIN", "once:EVT_ZAN"), got);
    }
}
