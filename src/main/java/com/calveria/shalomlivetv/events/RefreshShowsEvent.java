/*
 * Reports a shows refresh: no arguments means success, a Parse exception alone means failure, and
 * the third constructor takes both the flag and the exception.
 */
package com.calveria.shalomlivetv.events;

import com.parse.ParseException;

/**
 * 
 * RefreshShowsEvent
 * 
 * */
public class RefreshShowsEvent {

	public Boolean isSuccess = false;
	public ParseException e = null;
	public  Object object ;

	public RefreshShowsEvent() {
		this.isSuccess = true;
		e = null;
	}

	public RefreshShowsEvent(ParseException e) {
		this.isSuccess = false;
		this.e = e;
	}
	public RefreshShowsEvent(Boolean isSuccess, ParseException e) {
		this.isSuccess = isSuccess;
		this.e = e;
	}
	
}
