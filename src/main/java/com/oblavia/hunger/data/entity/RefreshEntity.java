/*
 * Holds one integer code, which is set at construction and stays public and mutable afterwards.
 */
package com.oblavia.hunger.data.entity;

public class RefreshEntity {
	
	public int code;
	
	public RefreshEntity(int code) {
		
		this.code = code;
	}
}
