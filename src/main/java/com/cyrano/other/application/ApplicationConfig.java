package com.cyrano.other.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.cyrano.other.update.DataLoader;

/**
 * 程序的application类
 * 
 */
public class ApplicationConfig extends Application {
	/**
	 * Created while this class initializes, on the thread that first loads it. Worker threads post
	 * UI work here, so that thread must be the main one.
	 */
	private static Handler mainHandler = new Handler();
	private static Context appContext;
	private static DataLoader appService;

	public static Handler getMainHandler() {
		return mainHandler;
	}

	/**
	 * Null until onCreate has run.
	 */
	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * Null until onCreate has run. It is built once, from the application context.
	 */
	public static DataLoader getAppService() {
		return appService;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
		appService = new DataLoader(appContext);

	}
}
