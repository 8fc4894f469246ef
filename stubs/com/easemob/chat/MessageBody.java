// Stand-in for the chat cloud SDK's MessageBody (com.easemob.chat), which can't be had here.
package com.easemob.chat;

public abstract class MessageBody {
}
