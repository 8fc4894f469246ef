package com.dalvadex.babychat.model;

/**
 * 文件描述：右侧边栏
 */
public class LeftInfo {

	public String point;
	public String otherRegCount;  // 非会员,非好友及非老师
	public String ownRegCount;   //园所待我审批的
	public String hasGbean; // g豆充值中心 红点
	public String hasOrder; // 我的订单 红点
	
	public String gbean;
	
	public String hasFriVerify;  // 好友验证 红点
	public String hasJoinVerify; // 入园验证 红点
	public String hasSysInfo; // 系统通知 红点
	
	private static LeftInfo mIns;

	public static LeftInfo getIns() {
		if (mIns == null) {
			mIns = new LeftInfo();
		}
		return mIns;
	}

	/**
	 * Replaces the shared instance. Holders of the old instance keep stale values, and passing
	 * null makes the next getIns create an empty one.
	 */
	public void update(LeftInfo data) {
		mIns = data;
	}

}
