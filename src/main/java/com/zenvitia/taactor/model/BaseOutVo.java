package com.zenvitia.taactor.model;

import com.google.gson.annotations.Expose;

/**
 * Fields every reply carries: error_code (0 = success) and message.
 * Subclasses must not declare either name again (Gson refuses duplicate field names).
 */
public class BaseOutVo {
	// 错误码，0 成功
	@Expose
	private int error_code;
	@Expose
	private String message;

	public int getError_code() {
		return error_code;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
