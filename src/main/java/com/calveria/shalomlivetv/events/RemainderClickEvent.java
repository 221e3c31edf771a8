/*
 * Wraps one boolean flag, given at construction, for posting as an event.
 */
package com.calveria.shalomlivetv.events;

public class RemainderClickEvent {
	public Boolean message;
	
	public RemainderClickEvent(boolean message){
		this.message= message;
	}

}
