/*
 * Carries the full-screen request posted by the live fragment's toggle button.
 */
package com.calveria.shalomlivetv.events;

public class RotateScreenEvent {

	public Boolean isfullscreen = false;
	
	public RotateScreenEvent(Boolean isfullscreen){
		this.isfullscreen = isfullscreen;
	}
}
