/*
 * Describes one actor's resume as Gson reads it from the data object; it has no status fields of
 * its own. Measurements stay Strings, so blank or unit-bearing values pass through unchanged.
 * Single-choice traits pair one String with a String name, while multi-choice traits pair a tid
 * String with a name list. A view shows the *_name field, and an edit sends back the plain one.
 */
package com.zenvitia.taactor.model.actor;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The resume under data of GET /Member/resume. Each tid list (tags, language, provincialism,
 * speciality) is one comma-separated String; its *_name twin is a JSON array in the same order.
 */
public class ActorResumeVo {
	@Expose
	private String id;
	/**
	 * Height, weight, bust, waist and hip are Strings, so any arithmetic needs parsing and must
	 * handle empty text.
	 */
	@Expose
	private String height;
	@Expose
	private String weight;
	@Expose
	private String bust;
	@Expose
	private String waist;
	@Expose
	private String hip;
	/**
	 * Unlike the four list traits, figure and its name are both plain Strings, as are
	 * national_looks, complexion and hairstyle with their names.
	 */
	@Expose
	private String figure;
	@Expose
	private String figure_name;
	@Expose
	private String national_looks;
	@Expose
	private String national_looks_name;
	@Expose
	private String complexion;
	@Expose
	private String complexion_name;
	@Expose
	private String hairstyle;
	@Expose
	private String hairstyle_name;
	/**
	 * For example, tags "2,5" pairs with tags_name ["甲", "乙"], where "甲" belongs to tid 2 and "乙"
	 * to tid 5.
	 */
	@Expose
	private String tags;
	/**
	 * Gson leaves this null when the reply omits it, so check for null before walking it beside
	 * the split tid string.
	 */
	@Expose
	private List<String> tags_name;
	@Expose
	private String provincialism;
	@Expose
	private List<String> provincialism_name;
	@Expose
	private String language;
	@Expose
	private List<String> language_name;
	@Expose
	private String speciality;
	@Expose
	private List<String> speciality_name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getBust() {
		return bust;
	}

	public void setBust(String bust) {
		this.bust = bust;
	}

	public String getWaist() {
		return waist;
	}

	public void setWaist(String waist) {
		this.waist = waist;
	}

	public String getHip() {
		return hip;
	}

	public void setHip(String hip) {
		this.hip = hip;
	}

	public String getFigure() {
		return figure;
	}

	public void setFigure(String figure) {
		this.figure = figure;
	}

	public String getFigure_name() {
		return figure_name;
	}

	public void setFigure_name(String figure_name) {
		this.figure_name = figure_name;
	}

	public String getNational_looks() {
		return national_looks;
	}

	public void setNational_looks(String national_looks) {
		this.national_looks = national_looks;
	}

	public String getNational_looks_name() {
		return national_looks_name;
	}

	public void setNational_looks_name(String national_looks_name) {
		this.national_looks_name = national_looks_name;
	}

	public String getComplexion() {
		return complexion;
	}

	public void setComplexion(String complexion) {
		this.complexion = complexion;
	}

	public String getComplexion_name() {
		return complexion_name;
	}

	public void setComplexion_name(String complexion_name) {
		this.complexion_name = complexion_name;
	}

	public String getHairstyle() {
		return hairstyle;
	}

	public void setHairstyle(String hairstyle) {
		this.hairstyle = hairstyle;
	}

	public String getHairstyle_name() {
		return hairstyle_name;
	}

	public void setHairstyle_name(String hairstyle_name) {
		this.hairstyle_name = hairstyle_name;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	/**
	 * Returns the list Gson built, not a copy, so changes made through it alter this object.
	 */
	public List<String> getTags_name() {
		return tags_name;
	}

	public void setTags_name(List<String> tags_name) {
		this.tags_name = tags_name;
	}

	public String getProvincialism() {
		return provincialism;
	}

	public void setProvincialism(String provincialism) {
		this.provincialism = provincialism;
	}

	public List<String> getProvincialism_name() {
		return provincialism_name;
	}

	public void setProvincialism_name(List<String> provincialism_name) {
		this.provincialism_name = provincialism_name;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public List<String> getLanguage_name() {
		return language_name;
	}

	public void setLanguage_name(List<String> language_name) {
		this.language_name = language_name;
	}

	public String getSpeciality() {
		return speciality;
	}

	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}

	public List<String> getSpeciality_name() {
		return speciality_name;
	}

	public void setSpeciality_name(List<String> speciality_name) {
		this.speciality_name = speciality_name;
	}
}
