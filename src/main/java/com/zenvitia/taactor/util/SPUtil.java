/*
 * Wraps a private SharedPreferences file named businessgroup behind a lazily created singleton,
 * with one shared Editor through which add, delete and deleteAll commit. The public three-argument
 * constructor makes separate instances for other files, and those never become the singleton.
 */
package com.zenvitia.taactor.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 数据存储的封装
 * 
 */
public class SPUtil {
	private static Context mContext;// 可静态方法引用
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	// 定义变量，表示表的名称
	private String name = "businessgroup";
	// 读写模式，MODE_PRIVAT私有，
	private int mode = Context.MODE_PRIVATE;

	private SPUtil(Context context) {
		sp = context.getSharedPreferences(name, mode);
		editor = sp.edit();
	}

	public SPUtil(Context context, String name, int mode) {
		sp = context.getSharedPreferences(name, mode);
		editor = sp.edit();
	}

	private static SPUtil spUtil;

	// 通过单例模式返回存储的类的对象
	public static SPUtil getInstance(Context context) {
		// mContext is overwritten on every call, but the singleton keeps the preferences opened
		// from the first context.
		mContext = context;
		if (spUtil == null) {
			spUtil = new SPUtil(context);
		}
		return spUtil;
	}

	/**
	 * 使用Map进行封装一个存入实例方法
	 * 
	 * @param map
	 */
	public void add(Map<String, String> map) {
		Set<String> set = map.keySet();
		Iterator<String> it = set.iterator();
		while (it.hasNext()) {
			String key = it.next();
			editor.putString(key, map.get(key));
		}
		// All map entries go in before one commit, so they are saved together; an empty map still
		// commits.
		editor.commit();

	}

	/**
	 * 删除表中所以数据
	 * 
	 */
	public void deleteAll() throws Exception {
		editor.clear();
		editor.commit();
	}

	/**
	 * 
	 * 删除指定的字段
	 * 
	 * @param name
	 */
	public void delete(String name) {
		editor.remove(name);
		editor.commit();
	}

	/**
	 * 
	 *提供获取数据的方法
	 * 
	 * @param key
	 * @return String
	 */
	public String get(String key) {
		String result = "";
		if (sp != null) {
			result = sp.getString(key, "");
		}
		return result;
	}

	/**
	 * Edits made through this editor stay pending until something commits it, such as a later add
	 * or delete call.
	 */
	public SharedPreferences.Editor getEditor() {

		return editor;

	}

}
