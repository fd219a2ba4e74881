/*
 * Abstract base for error events that carry the class that raised them, an int type and a message.
 * The source is fixed at construction and may be null through the no-argument constructor, while
 * type and message stay mutable and default to 0 and null.
 */
package com.ixratia.app.utils.bus;

public abstract class ErrorEvent {

    private final Class<?> source;
    private int type;
    private String message;

    public ErrorEvent(Class<?> source) {
        this.source = source;
    }

    public ErrorEvent() {
        this(null);
    }

    public Class<?> getFrom() {
        return source;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ", " +
                "from=" + source +
                ", type=" + type +
                ", message='" + message + '\'' +
                '}';
    }
}
