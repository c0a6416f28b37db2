package com.dorrivik.xxfb.event;

/**
 * Posted on the EventBus when a post is liked or unliked.
 */
public class ZanEvent {

    private final String id;
    private final boolean isZan;

    public ZanEvent(String id, boolean isZan) {
        this.id = id;
        this.isZan = isZan;
    }
}
