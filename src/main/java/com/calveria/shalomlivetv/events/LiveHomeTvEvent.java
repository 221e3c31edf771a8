/*
 * Wraps a boolean flag; the live TV fragment posts it false when back is pressed.
 */
package com.calveria.shalomlivetv.events;

public class LiveHomeTvEvent {
	public Boolean message;
	public Boolean message2;
	
	public LiveHomeTvEvent(boolean message){
		this.message = message;
	}
	
}
