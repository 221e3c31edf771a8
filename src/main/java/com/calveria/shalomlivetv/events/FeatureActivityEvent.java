/*
 * Wraps one boolean flag, set by the constructor, for posting as an event.
 */
package com.calveria.shalomlivetv.events;

public class FeatureActivityEvent {
	public Boolean message;
	public Boolean message2;

	
	public FeatureActivityEvent(boolean message) {
		this.message = message;
	}
}
