package com.dalvadex.babychat.model;

/*{
"gid":"1",
"name":"哈佛",
"bid":"1",
"avatar": "http://d.jpg"
"count": "",
		"manager": "创建人"
		"grade": ["班级1","班级2"]
		}],*/
public class Register {
	public String gid;
	public String name;
	public String bid;
	public String avatar;
	public String count;
	public String manager;
	public String grade;
	/**
	 * showCheckBox is local view state, not part of the response.
	 */
	public boolean showCheckBox;
}
