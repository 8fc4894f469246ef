/*
 * Represents one selectable child in an attendance list, with a checked flag and a sign-in status,
 * plus static helpers that work on whole lists. The helpers share the checked flag as their state:
 * they set it on every entry, count it, test it on all entries, and join the uids of checked
 * entries. Other helpers filter entries by status for a check type, join all uids, or drop entries
 * whose uid appears in a comma-separated id string.
 */
package com.dalvadex.babychat.model;

import android.text.TextUtils;

import com.dalvadex.babychat.fragment.BaseCheckFragment;

import java.util.ArrayList;
import java.util.List;

public class BabyEntity {
	public boolean checked;
	public String img;
	public String name;
	public String tel;
	public String uid;
	public String status; // 状态，1－未签到，2－已签到

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Returns true for an empty list, and stops at the first unchecked entry it finds.
	 */
	public static boolean isAllChecked(List<BabyEntity> datas) {
		boolean isAll = true;
		for (BabyEntity item : datas) {
			if (!item.checked) {
				isAll = false;
				break;
			}
		}
		return isAll;
	}

	public static int getCheckCount(List<BabyEntity> datas) {
		int count = 0;
		for (BabyEntity item : datas) {
			if (item.checked) {
				count++;
			}
		}
		return count;
	}

	public static void setCheckByAll(List<BabyEntity> datas, boolean isChecked) {
		for (BabyEntity item : datas) {
			item.checked = isChecked;
		}
	}

	public static List<BabyEntity> screen(List<BabyEntity> datas,
			BaseCheckFragment.CheckType type) {
		List<BabyEntity> result = new ArrayList<BabyEntity>();
		String status;
		// CheckIn keeps entries with status "1" (not signed in); any other type keeps status "2".
		if (type == BaseCheckFragment.CheckType.CheckIn) {
			status = "1";
		} else {
			status = "2";
		}

		for (BabyEntity item : datas) {
			// Each entry's status must be non-null here, because equals is called on it.
			if (item.status.equals(status)) {
				result.add(item);
			}
		}
		return result;
	}

	/**
	 * 返回所有被选中宝贝的ids
	 * @param datas Babys集合
	 * @return 逗号分隔的id，没有时为null
	 */
	public static String getCheckedIds(List<BabyEntity> datas) {
		String result = null;
		if (!datas.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (BabyEntity item : datas) {
				if (item.checked) {
					sb.append(item.uid+",");
				}
			}
			// Each appended uid ends with a comma, so the last character is cut off. For example,
			// checked uids 3 and 7 give "3,7," and then "3,7". If nothing was checked, the builder
			// stays empty and the result stays null.
			if (!TextUtils.isEmpty(sb.toString())) {
				result = sb.toString().substring(0, sb.toString().length()-1);
			}
		}

		return result;
	}
	
	/**
	 * 返回所有宝贝的ids
	 * @param datas Babys集合
	 * @return 逗号分隔的id，没有时为null
	 */
	public static String getIds(List<BabyEntity> datas) {
		String result = null;
		if (!datas.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (BabyEntity item : datas) {
				sb.append(item.uid+",");
			}
			if (!TextUtils.isEmpty(sb.toString())) {
				result = sb.toString().substring(0, sb.toString().length()-1);
			}
		}

		return result;
	}
	
	public static List<BabyEntity> removeById(List<BabyEntity> datas, String ids) {
		List<BabyEntity> result;
		// An empty list or empty ids returns the input list itself rather than a new one.
		if (datas.isEmpty() || TextUtils.isEmpty(ids)) {
			result = datas;
		} else {
			result = new ArrayList<BabyEntity>();
			for (BabyEntity item : datas) {
				// Wrapping both sides in commas makes the match exact. For example, ids "12,5"
				// becomes ",12,5,", which contains ",5," but not ",1,", so an entry with uid 1 is
				// kept.
				if (!("," + ids + ",").contains("," + item.uid + ",")) {
					result.add(item);
				}
			}
		}
		return result;

	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
