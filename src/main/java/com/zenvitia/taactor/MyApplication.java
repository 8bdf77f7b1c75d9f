/*
 * Sets up the app process: starts the push SDK, configures the shared image loader, loads the
 * saved user id and role from the preference store, and turns push on or off from a stored flag.
 * The static fields and helpers act as the app-wide session. Other screens read uid and type
 * directly and call writeToUserSp, removeUserSp, setPush and cancelPush to change what the next
 * launch restores. spUtil is assigned in onCreate, so every static helper here depends on onCreate
 * having run first.
 */
package com.zenvitia.taactor;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zenvitia.taactor.util.SPUtil;
import com.zenvitia.taactor.util.StringUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 主应用程序
 * */

public class MyApplication extends Application {
	private static MyApplication myApplication;
	public static SPUtil spUtil;

	/**
	 * Zero means no saved user; filled from preferences by getUserSp or assigned directly after a
	 * login.
	 */
	public static int uid = 0;
	public static int type = 0;
	public static String headUrlCache = "";
	
	/**
	 * Starts true but is overwritten from preferences in onCreate, so a fresh install with no
	 * stored push key ends up with push stopped.
	 */
	public static boolean isPush = true;

	@Override
	public void onCreate() {
		super.onCreate();

		// 推送设置
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);

		// 图片组件
		initimageloader(getApplicationContext());

		// 用户信息
		spUtil = SPUtil.getInstance(getApplicationContext());
		// Must follow the spUtil assignment above, because getUserSp reads through it.
		getUserSp();
		
		// getPushStatus already resumes or stops push; the branch below applies the same decision
		// again using the flag it set.
		getPushStatus();
		if(isPush){
			try {
				JPushInterface.resumePush(getApplicationContext());
			} catch (Exception e) {
			}
		}else {
			try {
				JPushInterface.stopPush(getApplicationContext());
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 获取用户信息，id,type
	 * */
	public static void getUserSp() {
		// A missing or empty value yields 0; a stored value that is not an integer makes
		// Integer.valueOf throw NumberFormatException.
		uid = StringUtil.isEmpty(spUtil.get("uid")) ? 0 : Integer
				.valueOf(spUtil.get("uid"));
		type = StringUtil.isEmpty(spUtil.get("type")) ? 0 : Integer
				.valueOf(spUtil.get("type"));
		
	}

	/**
	 * 写入用户信息，id,type
	 * */
	public static void writeToUserSp(int uid, int type) {
		// Values are stored as strings so getUserSp can parse them back; for example uid 42 is
		// saved as "42".
		Map<String, String> param = new HashMap<String, String>();
		param.put("uid", uid + "");
		param.put("type", type + "");

		spUtil.add(param);

	}

	public static void removeUserSp() {
		spUtil.delete("uid");
		spUtil.delete("type");
	}
	
	
	/**
	 * 读取推送状态
	 * */
	private void getPushStatus() {
		
		// Only presence matters: any non-empty stored value, such as the one setPush writes, means
		// enabled, and cancelPush deletes the key to disable.
		isPush = StringUtil.isEmpty(spUtil.get("push")) ? false : true;
		Log.e("isPush", "isPush");
		 if(isPush){
		   	try {
					JPushInterface.resumePush(getApplicationContext());
					Log.d("JPushInterface", "resumePush");
				} catch (Exception e) {
				}
		   }else {
			   try {
				   JPushInterface.stopPush(getApplicationContext());
				   Log.d("JPushInterface", "stopPush");
			   } catch (Exception e) {
			   }
		   }
		
	}
	
	/**
	 * 写入推送状态
	 * */
	public static void setPush(){
		
		Map<String, String> param = new HashMap<String, String>();
		param.put("push", "push!");

		spUtil.add(param);
		
	}
	
	/**
	 * 删除推送状态
	 * */
	public static void cancelPush(){
		spUtil.delete("push");
		
	}
	/**
	 * 初始化图片组件
	 * */

	public void initimageloader(Context context) {

		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"publicSecurity/cache");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.memoryCacheExtraOptions(480, 800)
				// max width, max height，即保存的每个缓存文件的最大长宽
				.threadPoolSize(3)
				// 线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024)
				.discCacheSize(50 * 1024 * 1024)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				// 将保存的时候的URI名称用MD5 加密
				.discCacheFileCount(100)
				// 缓存的文件数量
				.discCache(new UnlimitedDiscCache(cacheDir))
				// 自定义缓存路径
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(
						new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
				// connectTimeout(5s), readTimeout(30s)超时时间
				.writeDebugLogs() // Remove for release app
				.build();// 开始构建
		// Initialize ImageLoader with configuration.
		L.disableLogging();// 关闭调试log
		ImageLoader.getInstance().init(config);
	}
}
