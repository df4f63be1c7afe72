/*
 * Thin wrappers over android.util.Log that do nothing while the static isShow is false and
 * otherwise prefix every message with "===".
 */
package com.zendarel.gk.utils;

import android.util.Log;

public class LogUtil {
	/**
	 * Public and mutable, so any code can turn all logging through this class off or on at
	 * runtime.
	 */
	public static boolean isShow=true;
	public static void i(String tag,String lls){
		if (isShow) {
			Log.i(tag,"===" + lls);
		}
	}
	public static void d(String tag,String lls){
		if (isShow) {
			Log.d(tag,"===" + lls);
		}
	}
	public static void e(String tag,String lls,Throwable throwable){
		if (isShow) {
			Log.e(tag,"===" + lls,throwable);
		}
	}
	public static void e(String tag,String lls){
		if (isShow) {
			Log.e(tag,"===" + lls);
		}
	}
	public static void v(String tag,String lls){
		if (isShow) {
			Log.v(tag,"===" + lls);
		}
	}
	public static void v(String tag,String lls,Throwable throwable){
		if (isShow) {
			Log.v(tag,"===" + lls,throwable);
		}
	}
	public static void w(String tag,String lls){
		if (isShow) {
			Log.w(tag,"===" + lls);
		}
	}
	public static void w(String tag,String lls,Throwable throwable){
		if (isShow) {
			// Unlike the other Throwable overloads, this one appends the throwable's string form
			// to the message instead of passing it to Log, so no stack trace is logged.
			Log.w(tag,"===" + lls + "throwable="+throwable);
		}
	}
	public static void wtf(String tag,String lls){
		if (isShow) {
			Log.wtf(tag,"===" + lls);
		}
	}
	public static void wtf(String tag,String lls,Throwable throwable){
		if (isShow) {
			Log.wtf(tag,"===" + lls,throwable);
		}
	}
}
