// Stand-in for the chat cloud SDK's TextMessageBody (com.easemob.chat), which can't be had here.
package com.easemob.chat;

public class TextMessageBody extends MessageBody {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
