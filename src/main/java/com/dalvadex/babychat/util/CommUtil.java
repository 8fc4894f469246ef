/*
 * Static helpers used across the app: clipboard copy and paste, a single-line text-editing dialog,
 * running-task checks, sending a text chat message tagged with a user type, opening the dialer,
 * pinyin conversion, a short time label, MD5 hex digests, great-circle distance and hiding the
 * soft keyboard. The methods share no state. The only calls between them are the modifyTextDialog
 * overloads, each of which ends in the nine-argument version.
 */
package com.dalvadex.babychat.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatui.domain.User;
import com.easemob.exceptions.EaseMobException;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.db.ContactManager;
import com.dalvadex.babychat.db.model.MemberData;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 常用工具类
 * <p>
 * 定义文件： CommUtil.java
 * 
 * 
 */
@SuppressWarnings({ "deprecation", "unused", "ResultOfMethodCallIgnored" })
public class CommUtil {

	/**
	 * 课程插入群组
	 * 
	 * @param context
	 * @param cid
	 *            群组环信id
	 * @param chatid
	 *            课程id
	 * @param groupName
	 *            群名
	 * @param groupImg
	 *            群头像
	 * @param type
	 *            典型值为0代表群组 1代表单聊
	 */
	public static void insertCourseGroup(Context context, String cid,
			String chatid, String groupName, String groupImg, int type) {
		// The cid argument is stored as the record's id and chatid as its cid, then the record is
		// persisted through ContactManager.
		MemberData gi = new MemberData();
		gi.id = cid;
		gi.cid = chatid;
		gi.name = groupName;
		gi.img = groupImg;
		gi.type = type;
		ContactManager.getIns(context).saveMember(gi);
	}

	/**
	 * <p>
	 * 复制到剪贴板,如果是空的或者null则不复制
	 * 
	 * @param context
	 * @param content
	 *            复制的内容
	 */
	public static void copy(Context context, String content) {

		// Null or empty content leaves the clipboard untouched; the clip is created with a null
		// label.
		if (!TextUtils.isEmpty(content)) {
			ClipboardManager cmb = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clipData = ClipData.newPlainText(null, content);
			cmb.setPrimaryClip(clipData);}
	}

	/**
	 * <p>
	 * 粘贴,是空的话就返回null
	 * 
	 * @param context
	 * @return
	 */
	public static String paste(Context context) {


		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);

        String result=null;

		// Only the first clip item is read; the result stays null when there is no clip or that
		// item carries no text.
		if (cmb.hasPrimaryClip()) {
			CharSequence text = cmb.getPrimaryClip().getItemAt(0).getText();
			result = text == null ? null : text.toString();

		}

        return result;

	}

	/**
	 * <p>
	 * 弹出框 修改单行文本
	 * 
	 * @param context
	 * @param title
	 * @param defText
	 *            默认值
	 * @param hint
	 *            提示内容
	 * @param length
	 *            输入内容长度
	 * @param listener
	 */
	public static String modifyTextDialog(Context context, String title,
			String defText, String hint, int length,
			final ModifyTextDialogListener listener) {
		// Fills in the default button labels "修改" and "取消" and passes through the eight-argument
		// overload, which adds input type 0.
		return modifyTextDialog(context, title, defText, hint, length, "修改",
				"取消", listener);

	}

	/**
	 * <p>
	 * 弹出框 修改单行文本
	 * 
	 * @param context
	 * @param title
	 * @param defText
	 *            默认值
	 * @param hint
	 *            提示内容
	 * @param length
	 *            输入内容长度
	 * @param theInputType
	 *            输入和键盘类型
	 * @param listener
	 */
	public static String modifyTextDialog(Context context, String title,
										  String defText, String hint, int length, int theInputType,
										  final ModifyTextDialogListener listener) {
		// Supplies the default labels but keeps the caller's input type, going straight to the
		// nine-argument version.
		return modifyTextDialog(context, title, defText, hint, length, "修改",
				"取消", theInputType, listener);

	}

	/**
	 * <p>
	 * 弹出框 修改单行文本
	 * 
	 * @param context
	 * @param title
	 * @param defText
	 *            默认值
	 * @param hint
	 *            提示内容
	 * @param length
	 *            输入内容长度
	 * @param Btntrue
	 *            左按钮文字
	 * @param Btnfalse
	 *            有按钮文字
	 * @param listener
	 */
	public static String modifyTextDialog(Context context, String title,
			String defText, String hint, int length, String Btntrue,
			String Btnfalse, final ModifyTextDialogListener listener) {
		// Input type 0 tells the full version to leave the layout's own input type alone.
		return modifyTextDialog(context, title, defText, hint, length, Btntrue,
				Btnfalse, 0, listener);

	}

	/**
	 * <p>
	 * 弹出框 修改单行文本
	 * 
	 * @param context
	 * @param title
	 * @param defText
	 *            默认值
	 * @param hint
	 *            提示内容
	 * @param length
	 *            输入内容长度
	 * @param Btntrue
	 *            左按钮文字
	 * @param Btnfalse
	 *            有按钮文字
	 * @param theInputType
	 *            输入和键盘类型
	 * @param listener
	 */
	public static String modifyTextDialog(Context context, String title,
			String defText, String hint, int length, String Btntrue,
			String Btnfalse, final int theInputType,
			final ModifyTextDialogListener listener) {
		// 动态编辑框
		View view = LayoutInflater.from(context).inflate(
				R.layout.bbc_custom_edit, null);
		final EditText edt = (EditText) view.findViewById(R.id.edt);
		if (!TextUtils.isEmpty(defText)) {
			edt.setText(defText);
		}
		if (!TextUtils.isEmpty(hint)) {
			edt.setHint(hint);
		}
		// A length of 0 means no length filter is installed.
		if (length != 0) {
			edt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					length) });
		}
		// The cursor goes to the end of the default text, capped at the limit; for example defText
		// "abcdefghij" with length 6 puts it at 6, and with length 0 at 10.
		int defLength = defText == null ? 0 : defText.length();
		edt.setSelection(length == 0 ? defLength : defLength > length ? length : defLength);

		if (theInputType != 0) {
			edt.setInputType(theInputType);
		}

		final InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);



        // The Handler binds to the calling thread's looper, so this method must run on a thread
        // that has one, normally the UI thread; the 100 ms delay lets the dialog appear before the
        // keyboard is toggled.
        Handler delayHandler = new Handler();
        //延迟对话框弹出的时间，使其可用光标定位
        delayHandler.postDelayed(new Runnable() {
            @TargetApi(3)
            @Override
            public void run() {
                imm.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        },100);

		// Only the positive button reports back, with trimmed text; the negative button has no
		// listener.
		CyAlertDialog.showChooiceDialg(context, title, null, Btntrue, Btnfalse, view,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onModify(edt.getText().toString().trim());

						}
					}
				}, null);
		// The edited text is delivered only through the listener; the return value is always null.
		return null;
	}

	public interface ModifyTextDialogListener {
		public void onModify(String result);
	}


	/**
	 * <p>获取正在显示的Activity的ClassName
	 * @param myContext
	 * @return
	 */
	public static String getTopActivityName(Context myContext) {
		ActivityManager manager = (ActivityManager) myContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first task is requested, and its top activity's class name is returned.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
		ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
		ComponentName mCurtentActivity = runningTaskInfo.topActivity;
		return mCurtentActivity.getClassName();
	}

	/**
	 * <P>
	 * 判断App是否在运行
	 * 
	 * @return 有运行Activity就是运行
	 */
	public static boolean isAppRunning(Context paramContext) {
		String packageName = paramContext.getPackageName();
		ActivityManager ams = (ActivityManager) paramContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks at up to 30 tasks and matches by class-name prefix, so only activities whose class
		// names start with this app's package name count.
		List<ActivityManager.RunningTaskInfo> rti = ams.getRunningTasks(30);
		for (ActivityManager.RunningTaskInfo item : rti) {
			if (item.topActivity.getClassName().startsWith(packageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * <p>发送文字信息
	 * @param msg 发送的消息
	 * @param toChatId 目标用户
	 * @param isToGroup 是否是群消息
	 * @param toGroupName 群名
	 * @param type 用户类型 1代表B端 0代表用户端
	 */
	public static void sendMessage(String msg, String toChatId,
			boolean isToGroup, String toGroupName, int type) {
		// 获取到与聊天人的会话对象。参数username为聊天人的userid或者groupid，后文中的username皆是如此
		EMConversation conversation = EMChatManager.getInstance()
				.getConversation(toChatId);
		// 创建文字消息
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);

		User user = new User();
		user.setNick(LoginManager.getUserInfo().nickname);
		user.setAvatar(LoginManager.getUserInfo().avatar);
		// The type is carried inside the "user" JSON attribute next to the nickname and avatar.
		user.setType(type);
		if (isToGroup) {
			message.setChatType(EMMessage.ChatType.GroupChat);
			user.setGroupName(toGroupName);
		}
		message.setAttribute("user",
				JSON.toJSONString(user));

		TextMessageBody txtBody = new TextMessageBody(msg);
		// 设置消息body
		message.addBody(txtBody);
		// 设置接收人
		message.setReceipt(toChatId);
		// 把消息加入到此会话对象中
		conversation.addMessage(message);
		// A failed send is only printed; the message has already been added to the conversation
		// above.
		try {
			EMChatManager.getInstance().sendMessage(message);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <p>跳转到打电话界面
	 * @param context 上下文
	 * @param phone 打的电话
	 */
	public static void call(Context context,String phone){
		try {
			// ACTION_VIEW on a tel: URI opens the dialer with the number filled in; any exception
			// while starting it is caught and a message containing the number is passed to T.show.
			context.startActivity(new Intent("android.intent.action.VIEW", Uri
							.parse("tel:" + phone)));
		} catch (Exception e) {
			T.show(context, "无法自动跳转到拨号应用，请拨打" + phone);
		}
	}
	/************
	 * 取首字的拼音首字母
	 *
	 * @param chines
	 *            汉字
	 * @return 大写的首字母
	 */
	public static String getPinYinHeadChar(String chines) {
		if (TextUtils.isEmpty(chines)){
			return "";
		}

		String pinyinName = "";
		char[] nameChar = chines.toCharArray();

		// Only the first character is converted, using its first reading; a character with no
		// pinyin is kept as it is, so "abc" gives "A".
		String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(nameChar[0]);
		if (pinyinArray != null) {
			pinyinName += pinyinArray[0].charAt(0);
		} else {
			pinyinName += nameChar[0];
		}

		return pinyinName.toUpperCase();
	}


	/***********
	 * 汉字转换为汉语拼音
	 *
	 * @param chines
	 *            汉字
	 * @return 全拼、各字首字母、首字首字母
	 */
	public static String[] getPinYin(String chines) {
		// Uppercase output without tone marks, so each reading is plain letters only.
		HanyuPinyinOutputFormat pinyinFormat = new HanyuPinyinOutputFormat();
		pinyinFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE); // 大写拼音
		pinyinFormat
				.setToneType(HanyuPinyinToneType.WITHOUT_TONE);


		if (TextUtils.isEmpty(chines)){
			return null;
		}

		String pinyinName = "";
		String pinYinHeadChar = "";
        String firstPinYinHeadChar="";

        int size=chines.length();


		// Each character adds its first reading to the full string and that reading's first letter
		// to the initials; a character with no pinyin is added unchanged to both, so "a1" yields
		// {"a1", "a1", "a"}.
		for (int i=0;i<size;i++) {
            char nameChar=chines.charAt(i);
            try {

                String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(nameChar, pinyinFormat);

                if (pinyinArray != null && pinyinArray.length > 0) {

                    pinyinName += pinyinArray[0];
                    pinYinHeadChar+=pinyinArray[0].charAt(0);
                } else {
                    pinyinName += nameChar;
                    pinYinHeadChar+=nameChar;
                }

                // Taken right after the first character, so it holds one character; if that
                // character throws, it stays "".
                if(i==0){
                    firstPinYinHeadChar=pinYinHeadChar;
                }

            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                badHanyuPinyinOutputFormatCombination.printStackTrace();
            }
		}

        return new String[]{pinyinName,pinYinHeadChar,firstPinYinHeadChar};
	}


	/**
	 * 将时间戳转为显示用的时间描述
	 * @return
	 */
	public static String getTimeDes(long time){

		// Example: now is 2 January and time is 31 December of the previous 365-day year; dayCount
		// starts at 2 - 365 = -363, the loop adds 365, giving 2, which is shown as "前天".
		Calendar aCalendar = Calendar.getInstance();
		int nowDay = aCalendar.get(Calendar.DAY_OF_YEAR);
		int nowYear = aCalendar.get(Calendar.YEAR);

		aCalendar.setTime(new Date(time));
		int oldDay = aCalendar.get(Calendar.DAY_OF_YEAR);

		int dayCount = nowDay-oldDay;
		// Adds the full length of each earlier year until the calendar reaches the current year,
		// so differences across year boundaries come out right.
		while (aCalendar.get(Calendar.YEAR) < nowYear) {
			dayCount += aCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
			aCalendar.add(Calendar.YEAR, 1);
		}

		String s="";

		// Anything under one day, including times later than now (negative counts), shows as
		// HH:mm.
		if(dayCount<1) {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			s=sdf.format(new Date(time));
		}else {
			if(dayCount<3) {
				s=dayCount==1?"昨天":"前天";
			}else {
				SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
				s=sdf.format(new Date(time));
			}

		}
		return s;

	}

	/**
	 * MD5加密
	 * @param text 要加密的字符串
	 * @return
	 */
	public static String MD5Encryption(String text) {
		String result = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			// Hashes the UTF-8 bytes; a null text throws inside the try, so the method returns
			// null.
			md.update(text.getBytes("UTF-8"));
			byte[] resultByte = md.digest();
			StringBuffer md5StrBuff = new StringBuffer();
			for (int i = 0; i < resultByte.length; i++) {
				// Pads single-digit bytes with a leading zero so the result is always 32 lowercase
				// hex characters; byte 0x0A becomes "0a".
				if (Integer.toHexString(0xFF & resultByte[i]).length() == 1) {
					md5StrBuff.append("0").append(Integer.toHexString(0xFF & resultByte[i]));
				} else {
					md5StrBuff.append(Integer.toHexString(0xFF & resultByte[i]));
				}
			}
			result = md5StrBuff.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 求出两点经纬度的距离
	 * @return 米
	 */
	public static double Distance(double long1, double lat1, double long2,
			double lat2) {
		// Haversine formula on a sphere with the given radius in meters; arguments are degrees,
		// longitude first in each pair.
		double DEF_PI = 3.141592653589793; // PI
		double DEF_R = 6378137.0; // radius of earth

		double a = DEF_PI * lat1 / 180.0D;
		double b = DEF_PI * lat2 / 180.0D;
		double c = a - b;
		double d = (long1 - long2) * DEF_PI / 180.0D;

        double sinHalfC = Math.sin(c / 2.0D);
        double sinHalfD = Math.sin(d / 2.0D);
        // Example: two points on the same meridian one degree of latitude apart give 6378137 *
        // π/180 ≈ 111319 m.
        double distance = 2.0D * DEF_R * Math.asin(Math.sqrt(sinHalfC * sinHalfC + Math.cos(a) * Math.cos(b) * sinHalfD * sinHalfD));
        return distance;

	}

	/**
	 * 隐藏软键盘
	 * @param activity
	 */
	public static void hideSoftInput(Activity activity){
		// Does nothing when there is no activity, no focused view, or the focused view is not
		// attached to a window.
		if(activity != null){
			View view = activity.getCurrentFocus();
			if(view != null){
				IBinder iBinder = view.getWindowToken();
				if(iBinder != null){
					((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}

	}
}
