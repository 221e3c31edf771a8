package com.calveria.shalomlivetv.events;

import java.text.ParseException;

/**
 * 
 * Event to broadcast when data loading is successfully completed
 * 
 * */

public class DataLoadedNotifyEvent {
	public Boolean isSuccess = false;
	public ParseException e = null;

	/**
	 * The no-argument form means success, and e stays null, so read e only when isSuccess is
	 * false.
	 */
	public DataLoadedNotifyEvent() {
		this.isSuccess = true;
		e = null;
	}

	public DataLoadedNotifyEvent(Boolean isSuccess, ParseException e) {
		this.isSuccess = isSuccess;
		this.e = e;
	}

}
