/*
 * Reports a refresh result with an optional payload: the object constructor and the no-argument
 * one mark success, and the two-argument one takes both values.
 */
package com.calveria.shalomlivetv.events;

import java.text.ParseException;

public class RefreshNotifyEvent {
	public Boolean isSuccess = false;
	public ParseException e = null;
	public Object object ;

	public RefreshNotifyEvent() {
		this.isSuccess = true;
		e = null;
	}

	public RefreshNotifyEvent(Boolean isSuccess, ParseException e) {
		this.isSuccess = isSuccess;
		this.e = e;
	}
	
	public RefreshNotifyEvent(Object object) {
		this.object = object;
		this.isSuccess = true;
		e = null;
	}

}
