/*
 * Process-wide VIP status built around a lazily created static instance whose result starts as
 * false. getData creates an empty data object on first use, so it never returns null. onStop drops
 * the static instance. The next getInstance call then builds a fresh one with result false and no
 * data, while references already held keep pointing at the old object.
 */
package com.oblavia.hunger.data.entity;

public class VipDataEntity {
	private boolean result;
	private data data;
	private static VipDataEntity vipDataEntity;
	
	public void onStop() {
		// Clears the shared static instance no matter which instance it is called on.
		if (vipDataEntity != null) vipDataEntity = null;
	}
	
	public static VipDataEntity getInstance() {
		if (vipDataEntity == null) {
			synchronized (VipDataEntity.class) {
				if (vipDataEntity == null) {
					vipDataEntity = new VipDataEntity();
					vipDataEntity.setResult(false);
				}
			}
		}
		return vipDataEntity;
	}
	
	public boolean isResult() {
		return result;
	}
	
	public void setResult(boolean result) {
		this.result = result;
	}
	
	/**
	 * Creates an empty data on the first call and keeps it. toString reads the field directly, so
	 * it prints null for data until getData or setData has run.
	 */
	public VipDataEntity.data getData() {
		if (this.data == null) data = new data();
		return data;
	}
	
	public void setData(VipDataEntity.data data) {
		this.data = data;
	}
	
	@Override
	public String toString() {
		return "VipDataEntity{" +
				"result=" + result +
				", data=" + data +
				'}';
	}
	
	/**
	 * An inner, non-static class, so each instance is tied to an enclosing VipDataEntity. getData
	 * creates one bound to this object. Every field, including flags such as valid, is kept as a
	 * String exactly as set.
	 */
	public class data {
		private String member_id;
		private String level;
		private String end_time;
		private String valid;
		private String is_mg;
		private String is_v;
		
		public String getMember_id() {
			return member_id;
		}
		
		public void setMember_id(String member_id) {
			this.member_id = member_id;
		}
		
		public String getLevel() {
			return level;
		}
		
		public void setLevel(String level) {
			this.level = level;
		}
		
		public String getEnd_time() {
			return end_time;
		}
		
		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}
		
		public String getValid() {
			return valid;
		}
		
		public void setValid(String valid) {
			this.valid = valid;
		}
		
		public String getIs_mg() {
			return is_mg;
		}
		
		public void setIs_mg(String is_mg) {
			this.is_mg = is_mg;
		}
		
		public String getIs_v() {
			return is_v;
		}
		
		public void setIs_v(String is_v) {
			this.is_v = is_v;
		}
		
		@Override
		public String toString() {
			return "data{" +
					"member_id='" + member_id + '\'' +
					", level='" + level + '\'' +
					", end_time='" + end_time + '\'' +
					", valid='" + valid + '\'' +
					", is_mg='" + is_mg + '\'' +
					", is_v='" + is_v + '\'' +
					'}';
		}
	}
}
