/*
 * Process-wide event hub: a single eagerly created instance holds one listener slot per kind of
 * change, screens register through the setters, and notifications are raised by calling the
 * matching dispatch method. Each slot keeps only the most recently set listener, so registering
 * replaces the previous one, and the reference stays held until set again. Dispatch runs
 * synchronously on the caller's thread with no locking. Most dispatchers log and skip when their
 * slot is empty, but EMessageChanged, SMessageChanged and CDChanged call the listener directly.
 */
package com.zendarel.gk.utils;

public class MessageTranslated {
	/**
	 * Created at class load; with the private constructor this is the only instance, reached
	 * through getInstance.
	 */
	private static MessageTranslated messageTranslated = new MessageTranslated();


	private OnScanOtherProjectListener onScanOtherProjectListener;//扫描浏览他人项目的接口回调
	private OnCollectionChangedListener onCollectionChangedListener;//收藏项目接口回调
	private OnMessageChangedListener onMessageChangedListener;//消息接口回调
	private OnOtherWorksChangedListener onOtherWorksChangedListener;//他人作品的浏览回调
	private OnOtherProjectChangedListener onOtherProjectChangedListener;//他人项目的浏览回调
	private OnWorkDetailChangedListener onWorkDetailChangedListener;//作品详情的浏览回调
	private OnDeleteWorksChangeListener onDeleteWorksChangeListener;//删除作品的回调
	private OnFansChangedListener onFansChangedListener;//粉丝更新动态回调
	private OnFellowChangedListener onFellowChangedListener;//关注更新动态回调
	private OnMessageSettingListener onMessageSettingListener;//设置更新动态回调
	/**
	 * Set through setOnProjectDetailChangedListener and fired by PDChanged.
	 */
	private OnProjectDetailChangedListener onProjectDetailChangedListener;

	public OnScanOtherProjectListener getOnScanOtherProjectListener() {
		return onScanOtherProjectListener;
	}

	public void setOnScanOtherProjectListener(OnScanOtherProjectListener onScanOtherProjectListener) {
		this.onScanOtherProjectListener = onScanOtherProjectListener;
	}

	public OnCollectionChangedListener getOnCollectionChangedListener() {
		return onCollectionChangedListener;
	}

	public void setOnCollectionChangedListener(OnCollectionChangedListener onCollectionChangedListener) {
		this.onCollectionChangedListener = onCollectionChangedListener;
	}

	/**
	 * This slot has no getter; only SEChenged reads it.
	 */
	public void setOnMessageSettingListener(OnMessageSettingListener onMessageSettingListener) {
		this.onMessageSettingListener = onMessageSettingListener;
	}

	public OnFellowChangedListener getOnFellowChangedListener() {
		return onFellowChangedListener;
	}

	public void setOnFellowChangedListener(OnFellowChangedListener onFellowChangedListener) {
		this.onFellowChangedListener = onFellowChangedListener;
	}

	public OnFansChangedListener getOnFansChangedListener() {
		return onFansChangedListener;
	}

	public OnDeleteWorksChangeListener getOnDeleteWorksChangeListener() {
		return onDeleteWorksChangeListener;
	}

	public void setOnDeleteWorksChangeListener(OnDeleteWorksChangeListener onDeleteWorksChangeListener) {
		this.onDeleteWorksChangeListener = onDeleteWorksChangeListener;
	}

	public void setOnFansChangedListener(OnFansChangedListener onFansChangedListener) {
		this.onFansChangedListener = onFansChangedListener;
	}


	private MessageTranslated() {

	}

	public static MessageTranslated getInstance() {
		return messageTranslated;
	}

	public OnWorkDetailChangedListener getOnWorkDetailChangedListener() {
		return onWorkDetailChangedListener;
	}

	public void setOnWorkDetailChangedListener(OnWorkDetailChangedListener onWorkDetailChangedListener) {
		this.onWorkDetailChangedListener = onWorkDetailChangedListener;
	}


	public OnProjectDetailChangedListener getOnProjectDetailChangedListener() {
		return onProjectDetailChangedListener;
	}

	public void setOnProjectDetailChangedListener(OnProjectDetailChangedListener onProjectDetailChangedListener) {
		this.onProjectDetailChangedListener = onProjectDetailChangedListener;
	}

	public OnOtherProjectChangedListener getOnOtherProjectChangedListener() {
		return onOtherProjectChangedListener;
	}

	public void setOnOtherProjectChangedListener(OnOtherProjectChangedListener onOtherProjectChangedListener) {
		this.onOtherProjectChangedListener = onOtherProjectChangedListener;
	}


	public void setOnMessageChangedListener(OnMessageChangedListener onMessageChangedListener) {
		this.onMessageChangedListener = onMessageChangedListener;
	}

	public OnMessageChangedListener getOnMessageChangedListener() {
		return onMessageChangedListener;
	}

	public OnOtherWorksChangedListener getOnOtherWorksChangedListener() {
		return onOtherWorksChangedListener;
	}

	public void setOnOtherWorksChangedListener(OnOtherWorksChangedListener onOtherWorksChangedListener) {
		this.onOtherWorksChangedListener = onOtherWorksChangedListener;
	}


	/**
	 * 消息通知
	 */
	public void EMessageChanged(Object object) {
		// No null check: calling this before setOnMessageChangedListener throws
		// NullPointerException, and SMessageChanged below behaves the same.
		onMessageChangedListener.entityMessageChanged(object);
	}

	public void SMessageChanged(String string) {
		onMessageChangedListener.stringMessageChanged(string);
	}

	/**
	 * 针对他人作品的回调
	 */
	public void WMessageChanged() {
		// With no listener registered the event is dropped after an info log under the tag
		// "huidiao==="; the other guarded dispatchers follow the same pattern.
		if (onOtherWorksChangedListener != null) {
			onOtherWorksChangedListener.workChenged();
		} else {
			LogUtil.i("huidiao===", "不能为空");
		}
	}

	/**
	 * 针对他人项目的回调
	 */
	public void PMessageChanged() {
		if (onOtherProjectChangedListener != null) {
			onOtherProjectChangedListener.projectChanged();
		} else {
			LogUtil.i("huidiao===", "不能为空");
		}
	}

	/**
	 * 作品详情页面的回调
	 */
	public void DMessageChanged() {
		if (onWorkDetailChangedListener != null) {
			onWorkDetailChangedListener.workDetailChange();
		} else {
			LogUtil.i("huidiao===", "不能为空");
		}
	}

	/**
	 * 粉丝的回调
	 */
	public void FMessageChanged(int currentPage) {
		// Passes the page number through to fanseChanged; the no-argument overload below uses the
		// same slot but calls refresh instead.
		if (onFansChangedListener != null) {
			onFansChangedListener.fanseChanged(currentPage);
		} else {
			LogUtil.i("huidiao===", "不能为空");
		}
	}

	public void FMessageChanged() {
		if (onFansChangedListener != null) {
			onFansChangedListener.refresh();
		} else {
			LogUtil.i("huidiao===", "不能为空");
		}
	}

	/**
	 * 删除作品的回调
	 */
	public void DelWMessageChanged() {
		if (onDeleteWorksChangeListener != null) {
			// Drives the OnDeleteWorksChangeListener slot, which is separate from
			// onWorkDetailChangedListener even though both interfaces declare workDetailChange.
			onDeleteWorksChangeListener.workDetailChange();
		} else {
			LogUtil.i("huidiao===", "不能为空");
		}
	}

	/**
	 * 关注的回调
	 */
	public void FFollowChanged() {
		if (onFellowChangedListener != null) {
			onFellowChangedListener.onFollowChanged();
		} else {
			LogUtil.i("huidiao===", "不能为空");
		}
	}

	/**
	 * 设置信息通知
	 */
	public void SEChenged() {
		if (onMessageSettingListener != null) {
			onMessageSettingListener.settingChanged();
		} else {
			LogUtil.i("huidiao===", "不能为空");
		}
	}

	/**
	 * 项目详情回调
	 */
	public void PDChanged() {
		if (onProjectDetailChangedListener != null) {
			onProjectDetailChangedListener.projectDetailChange();
		} else {
			LogUtil.i("huidiao===", "不能为空");
		}
	}

	/**
	 * 收藏状态变化回调
	 */
	public void CDChanged() {
		// Unguarded like EMessageChanged: an unset collection listener makes this throw
		// NullPointerException.
		onCollectionChangedListener.onCoCollectionChanged();
	}

	/**
	 * 扫描他人项目的回调
	 */
	public void SDChanged() {
		if (onScanOtherProjectListener != null) {
			onScanOtherProjectListener.scanProjectChanged();
		} else {
			LogUtil.i("huidiao===", "不能为空");
		}
	}

}
