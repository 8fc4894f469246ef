/*
 * Holds group member lists in memory behind a lazily created singleton, keyed by group chat id and
 * then by member uid.
 */
package com.dalvadex.babychat.business;

import com.dalvadex.babychat.model.Friend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupInfoManager {

	private static GroupInfoManager ins;
	private Map<String, Map<String, Friend>> mGroupMap = new HashMap<String, Map<String,Friend>>();

	public static GroupInfoManager getIns() {
		if(ins == null){
			ins = new GroupInfoManager();
		}
		return ins;
	}

	GroupInfoManager() {

	}


	/**
	 * getGroupMembers returns a copy, so the merged map must be stored back; a uid already present
	 * is replaced, and no member is ever removed.
	 */
	public void put(String groupChatId, List<Friend> classMembers) {
		Map<String, Friend> members = getGroupMembers(groupChatId);
		if(members == null){
			members = new HashMap<String, Friend>();
		}
		for(Friend item : classMembers){
			members.put(item.uid, item);
		}
		
		mGroupMap.put(groupChatId, members);
	}
	
	public void put(String groupChatId, Friend classMember) {
		Map<String, Friend> members = getGroupMembers(groupChatId);
		if(members == null){
			members = new HashMap<String, Friend>();
		}
		members.put(classMember.uid, classMember);
		mGroupMap.put(groupChatId, members);
	}
	
	/**
	 * Reads the stored map directly without copying; cid is looked up as a member uid, and an
	 * unknown group gives null.
	 */
	public Friend getGroupMember(String groupChatId ,String cid){
		Map<String, Friend> members = mGroupMap.get(groupChatId);
		return members == null ? null : members.get(cid);
	}

	/**
	 * Always returns a fresh HashMap, empty for an unknown group, so callers can change it without
	 * touching the stored members.
	 */
	public Map<String, Friend> getGroupMembers(String groupChatId) {
		Map<String, Friend> members = mGroupMap.get(groupChatId);
		Map<String, Friend> newMembers = new HashMap<String, Friend>();
		if(members != null){
			newMembers.putAll(members);
		}
		return newMembers;
	}
}
