/*
 * Pulls values out of server JSON with Gson: getmesinfo reads a Mes_info list from under the
 * response's data object, and the other methods return one field as text, the whole object, or an
 * array. Each call parses its input afresh and keeps nothing between calls.
 */
package com.zenvitia.taactor.util;

import android.util.Log;

import com.zenvitia.taactor.model.Mes_info;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonDealTool{
	private static GsonBuilder builder = new GsonBuilder ();
	private static Gson gson = builder.create ();
	
	public static <T> T fromJson(String json, Type t){
		Gson gons=new Gson();
		return gons.fromJson(json, t);
	}
	/**
	 * Reads root.data[code] as an array; an empty array returns an empty list, and a missing data
	 * or code key throws a NullPointerException.
	 */
	public static List<Mes_info> getmesinfo(String json,String code){
		Log.e("Mes_info","Mes_info >> "+json);
		JsonParser jp=new JsonParser();
		JsonObject root=jp.parse(json).getAsJsonObject();
		JsonObject dataobj=root.get("data").getAsJsonObject();
		
		JsonArray ja = dataobj.get(code).getAsJsonArray(); 
		List<Mes_info> minf=new ArrayList<Mes_info>();
		Type type = new TypeToken<List<Mes_info>>(){}.getType();
		if(!(ja.size()==0)){
		  minf=fromJson(ja.toString(),type);	
		}
		Log.e("Mes_info","mesinfo.size() >> "+minf.size());
		return minf;
	}
	
	/**
	 * For example {"status":1} with code "status" gives "1"; a JSON null value or non-object input
	 * gives "", and an absent key throws a NullPointerException.
	 */
	public static String getreponstate(String json,String code){
		JsonParser jp=new JsonParser();
		String statecode="" ;
		if(jp.parse(json).isJsonObject()){
			JsonObject root=jp.parse(json).getAsJsonObject();
			if(!(root.get(code).isJsonNull())){
			 statecode=root.get(code).getAsString();
			}
		}
		return statecode;
	}
	
	
	public static JsonObject parsetoobj(String json){
		JsonParser jp=new JsonParser();
		JsonObject root=null;
		
		if(jp.parse(json).isJsonObject()){
			root=jp.parse(json).getAsJsonObject();
		}
		return root;
	}
	
	public static JsonArray parsetoarray(String json){
		JsonParser jp=new JsonParser();
		JsonArray array=null;
		if(jp.parse(json).isJsonArray()){
			 array= jp.parse(json).getAsJsonArray(); 
		}
		return array;
	}
	
	/**
	 * Non-object input throws IllegalStateException; a value that is not an array gives null.
	 */
	public static JsonArray parsetoarray(String json,String code){
		JsonParser jp=new JsonParser();
		JsonArray array=null;
		JsonObject parent=jp.parse(json).getAsJsonObject();
		if(parent.get(code).isJsonArray()){
			 array= parent.get(code).getAsJsonArray(); 
		}
		return array;
	}
	
}
