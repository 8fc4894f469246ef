/*
 * Application subclass that, at process start, initialises the login manager and the chat SDK
 * helper and then publishes itself through a static accessor. Its other methods forward ringing,
 * the pending new message and the user id to that one helper, so they assume onCreate has already
 * run.
 */
package com.dalvadex.babychat;

import com.zenlenix.app.XalabApplication;
import com.easemob.chat.EMMessage;
import com.easemob.chatui.BabyChatHXSDKHelper;
import com.dalvadex.babychat.config.LoginManager;

public class BabyChatApplication extends XalabApplication {
    
    /*************************** HX ********************************/
    private BabyChatHXSDKHelper hxsdkHelper = new BabyChatHXSDKHelper();
    /***************************************************************/
    
    private static BabyChatApplication instance;
    
    @Override
    public void onCreate() {
        super.onCreate();
        LoginManager.init(BabyChatApplication.this);
        hxsdkHelper.onInit(this);
        // Set only after both initialisations finish, so getIns returns null before onCreate
        // completes.
        instance = this;
    }
    
    public static BabyChatApplication getIns() {
        return instance;
    }
    
    public void ring() {
        hxsdkHelper.ring();
    }
    
    public EMMessage getNewMessage() {
        return hxsdkHelper.getNewMessage();
    }
    
    public void clearNewMessage() {
        hxsdkHelper.clearNewMessage();
    }
    
    public String getUserName() {
        return hxsdkHelper.getHXId();
    }
        
}
