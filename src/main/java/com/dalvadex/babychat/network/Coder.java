/*
 * Defines integer codes naming each server operation, grouped by feature area, and extends
 * UrlFactory.ParameterEncoder with a decode method. The values run from 5000 to 5123, mostly one
 * per operation. A code passed as the request action to BabyAsyncHttpResponseHandler.getHandler
 * comes back unchanged in onSuccess and onFailure, so a handler serving several requests can
 * branch on it.
 */
package com.dalvadex.babychat.network;

import com.zenlenix.app.network.UrlFactory;

public interface Coder extends UrlFactory.ParameterEncoder {
    //------------------服务配置-----------------
	public static final int GET_NOTICE = 5000;
	public static final int ADD_NOTICE = 5002;
	public static final int DEL_NOTICE = 5001;
	public static final int LIST_CHECK = 5003;
	/**
	 * Attendance codes run from 5003 to 5007: listing, checking in, checking out, then the two
	 * confirmations of a missed check.
	 */
	public static final int CHECK_IN = 5004;
	public static final int CHECK_OUT = 5005;
	public static final int SURE_NOT_CHECK_IN = 5006; //确认未签到
	public static final int SURE_NOT_CHECK_OUT = 5007; //确认未签退
	public static final int LIST_CLASS = 5008; //班级列表
	public static final int JOIN_CLASS = 5009; //加入班级
	public static final int ACCESS_JOIN_CLASS = 5010; //同意加入班级
	public static final int NOT_ACCESS_JOIN_CLASS = 5011; //不同意加入班级
	public static final int CREATE_CLASS = 5012; //创建班级
	public static final int LIST_CLASS_USER = 5013; //班级成员列表
	public static final int GET_DISCUSSION = 5014; //获取跟说圈
	public static final int SEARCH_FRIEND = 5015; //搜索好友（用户）
	public static final int ADD_FRIEND = 5016; //添加好友
	public static final int DEL_FRIEND = 5017; //删除、拒绝好友
	public static final int ACCESS_FRIEND = 5018; //接受好友邀请
	public static final int NOT_ACCESS_FRIEND = 5019; //不同意好友邀请
	public static final int LIST_FRIEND = 5020; //好友列表
	public static final int GET_NEAR = 5021; //发现附近
	public static final int GET_ONLINE = 5022; //同城互动
	public static final int SEARCH_GOODS = 5023; //搜索商品
	public static final int GOODS_DETAIL = 5024; //商品详情
	public static final int GET_STORE = 5025; //商城页面
	public static final int GET_COLUMN = 5026; //免费课程
	public static final int ADD_OPINION = 5027; //提交意见
	public static final int ADD_FAV = 5028; //添加收藏
	public static final int DEL_FAV = 5029; //删除收藏
	public static final int LIST_FAV = 5030; //我的收藏列表
	public static final int CHECK_UPDATE = 5031; //检查更新
	public static final int CONFIRM_ORDER = 5032; //提交订单
	public static final int COMMIT_ORDER = 5033; //支付
	public static final int PAY_DONE = 5034; //改变订单支付状态
	public static final int LIST_ORDER = 5035; //订单列表
	public static final int ADD_TOPIC_POINT = 5036; //添加话题
	public static final int ADD_PRAISE_POINT = 5037; //添加赞
	public static final int ADD_COMMENT_POINT = 5038; //添加评论
	public static final int DEL_TOPIC_POINT = 5039; //删除话题
	public static final int DEL_PRAISE_POINT = 5040; //删除赞
	public static final int DEL_COMMENT_POINT = 5041; //删除评论
	public static final int GET_POINT = 5042; //获取积分
	public static final int GET_PRO = 5043; //获取新产品库
	public static final int ADD_RESERVE = 5044;
	public static final int CREATE_SCHOOL = 5045; //补充学校信息
	public static final int LIST_SCHOOL = 5046; //学校列表
	public static final int SEARCH_SCHOOL = 5047; //搜索学校
	public static final int LIST_SCHOOL_USER = 5048; //根据学校id列班级列表
	public static final int JOIN_SCHOOL = 5049; //加入学校
	public static final int ACCESS_JOIN_SCHOOL = 5050; //同意加入学校(负责人对加入学校的审核)
	public static final int NOT_ACCESS_JOIN_SCHOOL = 5051; //不同意加入学校(负责人对加入学校的审核)
	public static final int LIST_AREA_SCHOOL = 5052; //添加银行卡搜索学校
	public static final int LIST_COURSE = 5053; //备用-课程/食谱列表(废弃接口)
	public static final int LIST_RECIPE = 5054; //首页食谱列表
	public static final int LIST_HOMEWORK = 5055; //家庭作业列表
	public static final int DEL_HOMEWORK = 5056; //删除作业
	public static final int ADD_HOMEWORK = 5057; //添加作业
	public static final int BABY_TIPS = 5058; //育儿小贴士-资讯列表  趣味课堂列表

	/**
	 * The message codes 5061 to 5066 are keyed by what triggered the message, praise, comment or
	 * share; only praise has a matching delete code.
	 */
	public static final int BBC_COUNT = 5059;
	public static final int BBC_DETAIL = 5060;
	public static final int GET_MSG = 5061;
	public static final int DEL_MSG = 5062;
	public static final int ADD_MSG_BY_PRAISE = 5063;
	public static final int ADD_MSG_BY_COMMENT = 5064;
	public static final int DEL_MSG_BY_PRAISE = 5065;
	public static final int ADD_MSG_BY_SHARE = 5066;
	public static final int LIST_CITY = 5067;


	//专享操作
	public static final int LIST_TOPIC = 5068;
	public static final int ADD_TOPIC = 5069;
	public static final int DEL_TOPIC = 5070;
	public static final int ADD_PRAISE = 5071;
	public static final int DEL_PRAISE = 5072;
	public static final int ADD_COMMENT = 5073;
	public static final int DEL_COMMENT = 5074;


    /**
     * These two share a description but have distinct values, 5075 and 5076.
     */
    public static final int TOPIC_CAN_COMMENT = 5075;//话题是否可品论
    public static final int IS_TOPIC_CAN_COMMENT = 5076;//话题是否可品论

	public static final int TOPIC_DETAIL = 5077; //话题详情
	public static final int GET_LEFT = 5078; //用户信息剩余积分


	public static final int REGISTER = 5079; //注册
	public static final int GET_VCODE = 5080; //验证码
	public static final int LOGIN = 5081;  //登录
	public static final int LOGOUT = 5082;  //注销
	public static final int RESET_PWD = 5083;  //重设密码
	public static final int UPDATE_PWD = 5084;  //修改密码

	/**
	 * Modifier order makes no difference in an interface: every field here, with or without
	 * public, static or final written, is a public static final constant.
	 */
	public final static int USER_INFO = 5085;  //获取用户信息
	public final static int SET_USER_INFO = 5086;  //设置用户信息
	public final static int LIST_JOIN_STATUS = 5087;  //已报名活动列表

	/**
	 * Codes 5088 to 5091 act on receiver entries of the kind TakerEntity holds: list, make
	 * default, delete, update.
	 */
	public final static int LIST_TAKER = 5088;  //前往报名,地址列表
	public final static int DEFAULT_TAKER = 5089;  //前往报名,设置默认收货人
	public final static int DEL_TAKER = 5090;  //前往报名,删除收货人
	public final static int UPDATE_TAKER = 5091;  //前往报名,修改收货人

    public final static int NEAR_CITY_DETAIL = 5092;  //获取附近城市
    public final static int NEAR_CITY_LIST = 5093;  //获取附近城市

	public static final int LIST_GBEAN = 5094; //积分列表

	public static final int INIT = 5095; //获取NOSN h5协议 91游戏

    public static final int UPDATE_CONTACT = 5096;  //更新我的通讯录
    public static final int AddROLE = 5097;  //添加角色

	public static final int UPDATEBABY = 5098;  //修改宝贝信息
	public static final int MODIFY_GROUP = 5099;  //修改群组昵称
    public static final int OUT_GROUP = 5100;  //退出群聊
    public static final int GETSCHOOLTEACHERLIST = 5101;  //学校老师列表
    /**
     * SETDEPUTYDIRECTOR and ADDDEPUTYDIRECTOR carry the same description yet are different values,
     * 5102 and 5103.
     */
    public static final int SETDEPUTYDIRECTOR = 5102;  //添加副园长
    public static final int ADDDEPUTYDIRECTOR = 5103;  //添加副园长
    public static final int DELDEPUTYDIRECTOR = 5104;  //取消副园长
    public static final int SETHEADTEACHER = 5105;  //设为班级主管
    public static final int SETKICKOUTSCHOOL = 5106;  //将成员踢出园所

    /**
     * OUTGROUP (5107) is a separate value from OUT_GROUP (5100); the names differ only by the
     * underscore.
     */
    public static final int  OUTGROUP= 5107;  //退出群号
    public static final int  INVITEJOINCLASS= 5108;  //邀请加入成为老师
    public static final int  INVIPARENT= 5109;  //邀请加入成为家长

    public static final int  DELRELATION= 5110;  //删除关系

    public static final int  UPDATECID= 5111;  //家长修改邀请码后上传组件

    /**
     * Loan, assessment and course codes follow from 5112 up.
     */
    public static final int GET_LOAN_PRE = 5112;//贷款：银行名称
    public static final int GETCHECKCLASSLIST = 5113;//获取摸底班级列表
    public static final int GETCHECKCLASSDETAIL=5114;//获取摸底班级分数段分布
    public static final int BABY_CHECK_HISTORY=5115;//查看孩子摸底历史分数

    public static final int GETCOURSELIST = 5116;//获取孩子的课程列表
    public static final int GETCOURSEDETAIL = 5117;//获取课程详情
    public static final int JOINCOURSE = 5118;//报名
    /**
     * GETAPPLYLOANINFO and GET_LOAN_DETAIL are both 5119, so a callback tagged 5119 cannot tell
     * which name the request used.
     */
    public static final int GETAPPLYLOANINFO = 5119;//获取贷款详情
    public static final int GET_LOAN_DETAIL = 5119;//获取贷款详情
    public static final int COMMITLOAN = 5120;//分期付款第一步.提交基本信息和金币
    public static final int SURELOAN = 5121;//分期付款第一步.付款到基本信息、脸型人签署合同回调成功结果
    /**
     * COMMITLOANPAY and GET_VIDEO are both 5122; like 5119, a switch over action codes can hold
     * only one case label for that value, since duplicate labels do not compile.
     */
    public static final int COMMITLOANPAY = 5122;//分期付款第二步.提交身份证正反面、视频面试信息和金币
    public static final int GET_VIDEO = 5122;
    /**
     * 5123 is the highest value in use.
     */
    public static final int CLICK_BANNER = 5123;//点击banner统计接口
    //------------------服务配置-----------------

    String decode(String source);
}
