/*
 * Carries the full-screen state that the live fragment posts and also handles itself.
 */
package com.calveria.shalomlivetv.events;

public class MainActivityEvent {

	public Boolean message;
	public Boolean message2;
	
	public MainActivityEvent(boolean message){
		this.message = message;
	}
	
	
	
}
