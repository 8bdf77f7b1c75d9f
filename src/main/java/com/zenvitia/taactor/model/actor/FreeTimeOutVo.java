/*
 * Returns free-time information as a BaseOutVo with two separate String fields, data and
 * free_time. Neither carries @Expose, so the Gson configuration decides whether they are read or
 * written.
 */
package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;

public class FreeTimeOutVo extends BaseOutVo{

	private String data;

	public void setData(String data) {
		this.data = data;
	}
	public String getData() {
		return data;
	}
	
    private String free_time;
	
	public void setFree_time(String free_time){
		this.free_time = free_time;
	}
	public String getFree_time(){
		return this.free_time;
	}
}
