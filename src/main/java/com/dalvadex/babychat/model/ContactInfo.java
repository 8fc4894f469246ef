/*
 * Carries a contact sync payload (a version, members to save, and member and group ids to delete)
 * and applies it to the local store through ContactManager. updateContact saves the version first,
 * then runs the deletions, then builds conversations for members of type 1 or 2, then fills in
 * pinyin fields and saves every member. A null payload does nothing, and each list step is skipped
 * when its list is null or empty.
 */
package com.dalvadex.babychat.model;

import android.content.Context;

import com.dalvadex.babychat.db.ContactManager;
import com.dalvadex.babychat.db.model.ConversationData;
import com.dalvadex.babychat.db.model.MemberData;
import com.dalvadex.babychat.util.CommUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactInfo
{
	public String cVersion; //当前版本号
	public List<MemberData> memberList; //用户与群成员信息
	public List<String> delMemberList; //需要删除的用户
	public List<String> delGroupsList; //需要删除的群

	public static void updateContact(Context context, ContactInfo contactInfo){
		if (contactInfo != null) {
			ContactManager mContactManager = ContactManager.getIns(context);
			mContactManager.saveVersion(contactInfo.cVersion);
			if (contactInfo.delMemberList != null && !contactInfo.delMemberList.isEmpty()) {
				mContactManager.delMember(contactInfo.delMemberList, false); //更新异常在方法中处理，返回影响记录为0
			}

            if (contactInfo.delGroupsList != null && !contactInfo.delGroupsList.isEmpty()) {
                // This is the same delete call as for members, with the flag set to true so it
                // applies to group ids.
                mContactManager.delMember(contactInfo.delGroupsList, true); //更新异常在方法中处理，返回影响记录为0
			}

            if (contactInfo.memberList != null && !contactInfo.memberList.isEmpty()) {
                List<ConversationData> addConversations = new ArrayList<ConversationData>();
                for (MemberData item : contactInfo.memberList) {
                    // 只有类型1和2的成员生成会话
                    if (item.type == 1 || item.type == 2) {
                        addConversations.add(new ConversationData(item.cid, item.name, item.img));
                    }
                }
                mContactManager.insertOrUpdateConversation(addConversations); //更新异常在方法中处理，返回影响记录为-1
            }

            if (contactInfo.memberList != null && !contactInfo.memberList.isEmpty()) {
                for (MemberData item : contactInfo.memberList) {
                    // Indexes 0, 1 and 2 fill the full, full-head and first-head pinyin. A null
                    // result leaves those fields unset, and the member is still saved.
                    String[] pinyins = CommUtil.getPinYin(item.name);
                    if (pinyins != null) {
                        item.fullPinYin = pinyins[0];
                        item.fullHeadPinYin = pinyins[1];
                        item.firstHeadPinYin = pinyins[2];
                    }

                }

				mContactManager.saveMember(contactInfo.memberList);
			}

        }
	}
}
