// Stand-in for the chat cloud SDK's EMCallBack (com.easemob), which can't be had here.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
