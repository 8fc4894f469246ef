package com.dalvadex.babychat.model;

/**
 * 文件描述：考勤信息
 */
public class CheckBaby {
	/**
	 * [
	 {
	 bid:"1", //宝贝Id,
	 name:"名字",
	 avatar:"http://dfd.jpg",
	 status: 1,
	 arriveTime":"2015-02-01 10:10", //到达时间
	 phone: "12345678901",
	 leaveTime": "2015-02-01 10:10", //离开时间*/
    public String bid;
	public String name;
	public String avatar;
	public int status;  // status：0－其他 1－正常请假 2－无故缺勤 3－签到 4－签离
	public String phone;   // 没有就为null
	/**
	 * Both times stay as server text in "yyyy-MM-dd HH:mm" form.
	 */
	public String arriveTime;  // 没有就为null
	public String leaveTime;  // 没有就为null

}
