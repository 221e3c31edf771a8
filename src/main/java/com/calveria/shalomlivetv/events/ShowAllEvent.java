package com.calveria.shalomlivetv.events;

/**
 * 
 * 
 * Show all activity event
 * event
 * */

public class ShowAllEvent {

	public String message;
	
	/**
	 * The string is stored as given; nothing here checks it for null or emptiness.
	 */
	public ShowAllEvent(String message){
		this.message = message;
	}
}
