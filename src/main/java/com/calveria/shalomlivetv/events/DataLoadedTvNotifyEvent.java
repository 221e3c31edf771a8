/*
 * Carries the outcome of a load: the no-argument constructor marks success, the other sets the
 * given flag and parse error.
 */
package com.calveria.shalomlivetv.events;

import java.text.ParseException;

public class DataLoadedTvNotifyEvent {
	public Boolean isSuccess = false;
	public ParseException e = null;

	public DataLoadedTvNotifyEvent() {
		this.isSuccess = true;
		e = null;
	}

	public DataLoadedTvNotifyEvent(Boolean isSuccess, ParseException e) {
		this.isSuccess = isSuccess;
		this.e = e;
	}

}
