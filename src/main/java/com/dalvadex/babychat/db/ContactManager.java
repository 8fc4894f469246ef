/*
 * Gives the rest of the app one entry point to the contact database: it owns a DBHelper and
 * forwards each call, together with that helper, to the version, conversation or member helper.
 * Each helper is created on first use and then reused. getIns checks whether the open database
 * still has the name DBHelper.getUserDatabaseName reports and, if not, closes it and builds a new
 * manager, so callers that fetch the instance through getIns each time reach the database under
 * the current name.
 */
package com.dalvadex.babychat.db;

import android.content.Context;

import com.dalvadex.babychat.db.model.ConversationData;
import com.dalvadex.babychat.db.model.MemberData;

import java.util.HashMap;
import java.util.List;

public class ContactManager {

    /**
     * Shared instance; its DBHelper decides which database every call touches.
     */
    private static ContactManager ins;
    private ContactVersionHelper contactVersionHelper;
    private ConversationHelper conversationHelper;
    private MemberHelper memberHelper;
    protected DBHelper dbHelper;

    /**
     * On a name mismatch the old helper is closed before the replacement is built, so a manager
     * kept from an earlier call still points at the previous database.
     */
    public static ContactManager getIns(Context context) {
        if (ins == null) {
            ins = new ContactManager(context);
        } else if (!ins.dbHelper.getDatabaseName().equals(DBHelper.getUserDatabaseName())){
            //切换用户时
            ins.dbHelper.close();
            ins = new ContactManager(context);
        }
        return ins;
    }

    ContactManager(Context context) {
        dbHelper = new DBHelper(context);
    }

    private ContactVersionHelper getContactVersionHelper() {
        if (contactVersionHelper == null) {
            contactVersionHelper = new ContactVersionHelper();
        }
        return contactVersionHelper;
    }

    private ConversationHelper getConversationHelper() {
        if (conversationHelper == null) {
            conversationHelper = new ConversationHelper();
        }
        return conversationHelper;
    }

    private MemberHelper getMemberHelper() {
        if (memberHelper == null) {
            memberHelper = new MemberHelper();
        }
        return memberHelper;
    }

    public void saveVersion(String version) {
        getContactVersionHelper().saveVersion(dbHelper, version);
    }

    /**
     * Returns "0" when no version row exists.
     */
    public String getVersion() {
        return getContactVersionHelper().getVersion(dbHelper);
    }

    /**
     * The list variant writes all rows in one transaction; the single variant writes directly.
     */
    public void insertOrUpdateConversation(List<ConversationData> conversationDataList) {
        getConversationHelper().insertOrUpdateConversation(dbHelper, conversationDataList);
    }

    public void insertOrUpdateConversation(ConversationData conversationData) {
        getConversationHelper().insertOrUpdateConversation(dbHelper, conversationData);
    }

    /**
     * Update-only: nothing happens when no conversation row has this cid; the same holds for
     * updateDraft.
     */
    public void updateTopSort(String cid, long topSort) {
        getConversationHelper().updateTopSort(dbHelper, cid, topSort);
    }

    /**
     * Unlike insertOrUpdateConversation, the given draft is stored even when empty, so this path
     * can clear a draft.
     */
    public void insertOrUpdateDraft(final ConversationData conversationData) {
        getConversationHelper().insertOrUpdateDraft(dbHelper, conversationData);
    }

    public void updateDraft(String cid, String draft) {
        getConversationHelper().updateDraft(dbHelper, cid, draft);
    }

    public String getConversationDraft(String cid) {
        return getConversationHelper().getConversationDraft(dbHelper, cid);
    }

    /**
     * Null unless the conversation also has a member row with the same cid.
     */
    public ConversationData getConversation(String cid) {
        return getConversationHelper().getConversation(dbHelper, cid);
    }

    /**
     * Only conversations with a matching member row are listed.
     */
    public List<ConversationData> getConversationList() {
        return getConversationHelper().getConversationList(dbHelper);
    }

    public void deleteConversation(String cid) {
        getConversationHelper().deleteConversation(dbHelper, cid);
    }

    public void saveMember(List<MemberData> memberDatas) {
        getMemberHelper().saveMember(dbHelper, memberDatas);
    }

    public void saveMember(HashMap<String, MemberData> memberDatas) {
       getMemberHelper().saveMember(dbHelper, memberDatas);
    }

    public void saveMember(MemberData memberData) {
       getMemberHelper().saveMember(dbHelper, memberData);
    }

    public String getMemberName(String id) {
        return getMemberHelper().getMemberName(dbHelper, id);
    }

    public String getGroupChatId(String sid) {
        return getMemberHelper().getGroupChatId(dbHelper ,sid);
    }

    public MemberData getMemberByChatId(String chatId) {
        return getMemberHelper().getMemberByChatId(dbHelper, chatId);
    }

    public MemberData getMemberById(String memberId) {
        return getMemberHelper().getMemberById(dbHelper, memberId);
    }

    public List<MemberData> slurSearch(String searchTxt) {
        return getMemberHelper().slurSearch(dbHelper, searchTxt);
    }

    public void delMember(String sid, boolean isGroup) {
        getMemberHelper().delMember(dbHelper, sid, isGroup);
    }

    public void delMember(List<String> sid, boolean isGroup) {
        getMemberHelper().delMember(dbHelper, sid, isGroup);
    }

    public void delMember(HashMap<String, String> sid, boolean isGroup) {
        getMemberHelper().delMember(dbHelper, sid, isGroup);
    }

    public void updateMember(String cid, String alias, String img) {
        getMemberHelper().updateMember(dbHelper, cid, alias, img);
    }

    public List<MemberData> getAllMembers() {
        return getMemberHelper().getAllMembers(dbHelper);
    }

    /**
     * Drops the reference without closing its DBHelper, unlike the user-switch path in getIns; the
     * next getIns creates a new manager.
     */
    public static void clear() {
        if (ins != null) {
            ins = null;
        }
    }
}
