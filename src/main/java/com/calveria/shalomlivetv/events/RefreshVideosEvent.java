/*
 * Reports a videos refresh: no arguments means success, a Parse exception alone means failure, and
 * both values can also be given.
 */
package com.calveria.shalomlivetv.events;

import com.parse.ParseException;

public class RefreshVideosEvent {

	public Boolean isSuccess = false;
	public ParseException e = null;
	public Object object ;

	public RefreshVideosEvent() {
		this.isSuccess = true;
		e = null;
	}

	public RefreshVideosEvent(ParseException e) {
		this.isSuccess = false;
		this.e = e;
	}
	public RefreshVideosEvent(Boolean isSuccess, ParseException e) {
		this.isSuccess = isSuccess;
		this.e = e;
	}

	
	
}
