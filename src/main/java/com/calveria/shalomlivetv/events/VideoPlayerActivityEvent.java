package com.calveria.shalomlivetv.events;

public class VideoPlayerActivityEvent {

	public Boolean message2;
	public Boolean message;
	
	/**
	 * Only message is set; message2 stays null until assigned.
	 */
	public VideoPlayerActivityEvent(boolean message){
		this.message=message;
	}
	
}
