/*
 * Carries a schedule load result: the flag-only constructor leaves no list, and the list
 * constructor marks success.
 */
package com.calveria.shalomlivetv.events;

import com.calveria.shalomlivetv.storage.ScheduleResourceStorage;

import java.util.ArrayList;

public class SchduleEvent {

	public Boolean isSuccess = false;
	public ArrayList<ScheduleResourceStorage> list;
	ScheduleResourceStorage scheduleResourceStorage = null;
	
	public SchduleEvent(Boolean isSuccess) {
		this.isSuccess = isSuccess;
		list = null;
	}

	public SchduleEvent(ArrayList<ScheduleResourceStorage> list) {
		this.isSuccess = true;
		this.list = list;
	}
	
	
	/**
	 * Returns the entry at pos when the list holds it; a null list, or a pos at or past its size,
	 * gives the scheduleResourceStorage field, which is null unless set.
	 */
	public ScheduleResourceStorage getScheduleResourceStorage(int pos){
		
		if(list != null && list.size() > pos)
			return list.get(pos);
			else
			return scheduleResourceStorage;
	}
}
