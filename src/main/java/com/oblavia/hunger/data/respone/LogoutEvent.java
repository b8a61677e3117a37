/*
 * BaseEntity subtype that carries one member ID string, which is null until setMemberId is called.
 */
package com.oblavia.hunger.data.respone;

import com.oblavia.framework.entity.BaseEntity;

public class LogoutEvent extends BaseEntity {
	String memberId;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
}
