// Stand-in for the chat cloud SDK's EaseMobException (com.easemob.exceptions), which can't be had here.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
