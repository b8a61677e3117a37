/*
 * Entity with an int time and a boolean isTime, both with accessors. setTime is overloaded: the
 * boolean form sets isTime and the int form sets time. getInstance lazily builds one shared
 * instance with isTime set to true. The public constructors still allow separate instances with
 * their own state.
 */
package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseEntity;

public class TimeEntity extends BaseEntity {
	
	private int  time;
	
		private boolean isTime;
		
		public boolean isTime() {
			return isTime;
		}
		
		public void setTime(boolean time) {
			isTime = time;
		}
		
	private static TimeEntity timeEntity;
	
	public static TimeEntity getInstance() {
		if (timeEntity == null) synchronized (TimeEntity.class) {
			// The boolean overload is used here, so the shared instance starts with isTime true
			// and time 0.
			if (timeEntity == null) (timeEntity = new TimeEntity()).setTime(true);
		}
		return timeEntity;
	}
		
		public TimeEntity(boolean isTime) {
			
			this.isTime = isTime;
		}
		
		public TimeEntity() {
		}
	
	public int getTime() {
		return time;
	}
	
	public void setTime(int time) {
		this.time = time;
	}
}
