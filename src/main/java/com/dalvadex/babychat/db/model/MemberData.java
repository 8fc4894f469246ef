/*
 * Contact record that extends ContactData with phone, pinyin search keys and role data.
 * setRoleName derives a display label from the userGroup code string, and select and showGroupName
 * hold view state.
 */
package com.dalvadex.babychat.db.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 联系人
 */
public class MemberData extends ContactData implements Serializable {

    // 电话
    public String mobile;
    // 短号
    public String cornet;
    // 拼音
    public String fullPinYin;
    //全称拼音首字母
    public String fullHeadPinYin;
    //全称首字母
    public String firstHeadPinYin;

    //不做数据存储
    public boolean select;

    //角色id
    public String userGroup;

    //角色的全部名字
    public String roleName;

    //所属的群名
    public String groupName;

    //是不是要显示属性组信息
    public boolean showGroupName;

    /**
     * Examples: userGroup 3,2,1 gives 园长、教师、家长. 2,1 gives only 教师, because 家长 is added only when
     * both other roles are present. 1 alone gives null.
     */
    public void setRoleName(){
        if(TextUtils.isEmpty(userGroup)){
            roleName = null;
        }else{
            String[] master = new String[3];
            if (userGroup.contains("3") || userGroup.contains("5")) {
                master[0] = "园长";
            }
            if (userGroup.contains("2") || userGroup.contains("4")) {
                master[1] = "教师";
            }
            if (master[0] != null && master[1] != null) {
                if (userGroup.contains("1")) {
                    master[2] = "家长";
                }
            }
            String tempName = "";
            for(String name : master){
                if(name != null){
                    tempName += name+"、";
                }
            }
            if(TextUtils.isEmpty(tempName)){
                roleName = null;
            }else{
                // Drops the trailing 、 separator added after the last name.
                roleName = tempName.substring(0,tempName.length() - 1);
            }
        }
    }
}
