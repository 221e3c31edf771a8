package com.calveria.shalomlivetv.events;

public class YoutubeActivityEvent {
	public Boolean message;
	public Boolean message2;
	
	/**
	 * Only message is set; message2 stays null until assigned.
	 */
	public YoutubeActivityEvent(boolean message){
		this.message = message;
	}

}
