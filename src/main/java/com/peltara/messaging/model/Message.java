package com.peltara.messaging.model;

/**
 * A text message and who sent it.
 */
public class Message {
    private final String message;
    private final String sender;

    public Message(String message, String sender) {
        this.message = message;
        this.sender = sender;
    }

    public String getMessage() {
        return message;
    }

    public String getSender() {
        return sender;
    }
}
