package com.dorrivik.xxfb.event;

/**
 * Posted on the EventBus when another post category is chosen.
 */
public class ChangeClassifyEvent {

    private final String id;

    public ChangeClassifyEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
