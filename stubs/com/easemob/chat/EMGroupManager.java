// Stand-in for the chat cloud SDK's EMGroupManager (com.easemob.chat), which can't be had here.
// Groups are only ids on messages in this in-memory client, so there is nothing to load.
package com.easemob.chat;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public void loadAllGroups() {
    }
}
