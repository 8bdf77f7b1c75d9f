/*
 * Holds one member's account, profile and counter data as a Gson-bound object, with each field
 * reached through a plain getter and setter. The fields are declared in several groups across the
 * class, including origin_img and thumb_img at the very end. Most values are Strings, but hits and
 * resumes are ints and so read as 0 when absent. No method here validates, converts or links one
 * field to another.
 */
package com.zenvitia.taactor.model.vo;

import com.google.gson.annotations.Expose;

/**
 * "hits": 9,
 * "ta_flag": 1,
 * "file_id": "UPLOAD_IMG_111111626a7389b31964",
 * "invite_num": 2,
 * "exponent": 81,
 * "star_grade": 5,
 * "resumes": 3
 * 
 */
public class MemberInfo {
	/**
	 * uid : 1 reg_ip : 1111 reg_time : 1473754470
	 * last_login_ip : 111 last_login_time : 1473754470 status : 1 mobile : 111
	 * artists_total : 2 recommend : 1 recommend_time : 1
	 * audition_num : 0
	 */
	@Expose
	private String uid;
	@Expose
	private String login;
	@Expose
	private String reg_ip;
	/**
	 * reg_time and last_login_time are kept as text. A sample value such as 1473754470 arrives as
	 * its digits, not as a date.
	 */
	@Expose
	private String reg_time;
	@Expose
	private String last_login_ip;
	@Expose
	private String last_login_time;
	@Expose
	private String status;
	@Expose
	private String mobile;
	@Expose
	private String email;
	@Expose
	private String artists_total;
	// 0 不推荐；1推荐；
	@Expose
	private String recommend;
	/**
	 * recommend_time is stored separately from recommend, and nothing here updates it when
	 * recommend changes.
	 */
	@Expose
	private String recommend_time;
	@Expose
	private String audition_num;
	/**
	 * Unlike the String counts around it, hits is an int. Gson fills it from a JSON number, and a
	 * missing or null value leaves it at 0.
	 */
	@Expose
	private int hits;
	/**
	 * ta_flag is a String, so compare it as text such as "1" rather than as a number.
	 */
	@Expose
	// 1 通告参演 2 求片
	private String ta_flag;
	/**
	 * file_id is stored exactly as given; this class never resolves it to an image.
	 */
	@Expose
	private String file_id;
	// 邀请人数
	@Expose
	private String invite_num;
	// 指数
	@Expose
	private String exponent;
	// 星级
	@Expose
	private String star_grade;
	// 简历数
	@Expose
	private int resumes;

	@Expose
	private String enname;
	@Expose
	private String company;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getLogin() {
		return login;
	}

	public void setReg_ip(String reg_ip) {
		this.reg_ip = reg_ip;
	}

	public String getReg_ip() {
		return reg_ip;
	}

	public void setReg_time(String reg_time) {
		this.reg_time = reg_time;
	}

	public String getReg_time() {
		return reg_time;
	}

	public void setLast_login_ip(String last_login_ip) {
		this.last_login_ip = last_login_ip;
	}

	public String getLast_login_ip() {
		return last_login_ip;
	}

	public void setLast_login_time(String last_login_time) {
		this.last_login_time = last_login_time;
	}

	public String getLast_login_time() {
		return last_login_time;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile() {
		return mobile;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setArtists_total(String artists_total) {
		this.artists_total = artists_total;
	}

	public String getArtists_total() {
		return artists_total;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend_time(String recommend_time) {
		this.recommend_time = recommend_time;
	}

	public String getRecommend_time() {
		return recommend_time;
	}

	public void setAudition_num(String audition_num) {
		this.audition_num = audition_num;
	}

	public String getAudition_num() {
		return audition_num;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public int getHits() {
		return hits;
	}

	public void setTa_flag(String ta_flag) {
		this.ta_flag = ta_flag;
	}

	public String getTa_flag() {
		return ta_flag;
	}

	public void setFile_id(String file_id) {
		this.file_id = file_id;
	}

	public String getFile_id() {
		return file_id;
	}

	public void setInvite_num(String invite_num) {
		this.invite_num = invite_num;
	}

	public String getInvite_num() {
		return invite_num;
	}

	public void setExponent(String exponent) {
		this.exponent = exponent;
	}

	public String getExponent() {
		return exponent;
	}

	public void setStar_grade(String star_grade) {
		this.star_grade = star_grade;
	}

	public String getStar_grade() {
		return star_grade;
	}

	/**
	 * resumes is a primitive, like hits, so it cannot record an unknown count and defaults to 0.
	 */
	public void setResumes(int resumes) {
		this.resumes = resumes;
	}

	public int getResumes() {
		return resumes;
	}

	// 经纪人UID
	@Expose
	private String broker_uid;
	/**
	 * type is a free String; no set of allowed values is checked here.
	 */
	@Expose
	private String type;

	/**
	 * Reads origin_img, which is declared at the bottom of the class. Java allows this forward
	 * reference inside a method body.
	 */
	public String getOrigin_img() {
		return origin_img;
	}

	public void setOrigin_img(String origin_img) {
		this.origin_img = origin_img;
	}

	public String getThumb_img() {
		return thumb_img;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setBroker_uid(String broker_uid) {
		this.broker_uid = broker_uid;
	}

	public String getBroker_uid() {
		return broker_uid;
	}

	/**
	 * sex, birthday and score below are plain Strings with no format or range check.
	 */
	@Expose
	private String nickname;
	@Expose
	private String sex;
	@Expose
	private String birthday;
	@Expose
	private String qq;
	@Expose
	private String score;
	@Expose
	private String signature;
	@Expose
	private String head_img;

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSex() {
		return sex;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getQq() {
		return qq;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getScore() {
		return score;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getSignature() {
		return signature;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public String getHead_img() {
		return head_img;
	}

	public void setEnname(String enname) {
		this.enname = enname;
	}

	public String getEnname() {
		return enname;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCompany() {
		return company;
	}

	/**
	 * Image addresses declared last. Gson binds them like any other exposed field, whatever their
	 * position in the class.
	 */
	@Expose
	private String origin_img;
	@Expose
	private String thumb_img;

}
