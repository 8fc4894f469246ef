/*
 * Keeps one Intent in a lazily created shared instance until cleared, so later code can pick up
 * the stored Intent.
 */
package com.dalvadex.babychat.getui;

import android.content.Intent;

public class PushHandle {
	private static PushHandle ins;
	private Intent intent;
	
	public static PushHandle getIns(){
		if(ins == null){
			ins = new PushHandle();
		}
		return ins;
	}
	
	public void handleIntent(Intent intent){
		this.intent = intent;
	}
	
	public Intent getIntent(){
		return intent;
	}
	public void clear(){
		intent = null;
	}

}
