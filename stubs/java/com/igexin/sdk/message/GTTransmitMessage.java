/* Stand-in for the GeTui push SDK (com.igexin.sdk, not served by any registry):
 * only what this app and its push intent service use. */
package com.igexin.sdk.message;

/** A pass-through ("transmission") message: the raw payload the app's server pushed. */
public class GTTransmitMessage {

    private final String taskId;
    private final String messageId;
    private final byte[] payload;

    public GTTransmitMessage(String taskId, String messageId, byte[] payload) {
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    /** The bytes the sender pushed (for this app: UTF-8 JSON); may be null. */
    public byte[] getPayload() {
        return payload;
    }
}
