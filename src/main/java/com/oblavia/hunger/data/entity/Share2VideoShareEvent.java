/*
 * Carries three strings through plain getters and setters on top of BaseEntity: a share channel, a
 * hook and a task id. Each starts as null.
 */
package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseEntity;

public class Share2VideoShareEvent extends BaseEntity {

	private String shareChannel;
	
	public String getShareChannel() {
		return shareChannel;
	}
	
	public void setShareChannel(String shareChannel) {
		this.shareChannel = shareChannel;
	}
	
	
	private String hook;

	public String getHook() {
		return hook;
	}

	public void setHook(String hook) {
		this.hook = hook;
	}

	private String task_id;

	public String getTask_id() {
		return task_id;
	}

	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}
	
	
}
