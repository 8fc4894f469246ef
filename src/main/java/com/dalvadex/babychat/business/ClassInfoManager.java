/*
 * Keeps an in-memory cache of class details keyed by chat group id, each built from a ClassInfo
 * and its member list. The single instance is created lazily on the first getInstance call and
 * held in a static field. Callers store entries with put and look them up with hasClassDetailGroup
 * or getClassDetailByGroupId.
 */
package com.dalvadex.babychat.business;

import com.dalvadex.babychat.model.ClassInfo;
import com.dalvadex.babychat.model.Friend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassInfoManager {

	private static ClassInfoManager sInstance;
	
	private Map<String, ClassDetail> mClassGroupMap; //groupid - classDetail
	
	public static ClassInfoManager getInstance(){

		if(sInstance == null){
			sInstance = new ClassInfoManager();
		}

		return sInstance;
	}

	private ClassInfoManager(){
		mClassGroupMap = new HashMap<>();
	}

	public void put(ClassInfo cls, List<Friend> classMember){
		ClassDetail cc = new ClassDetail();
		cc.classInfo = cls;
		cc.classMember = classMember;

		cc.classMemberUidMap = new HashMap<>();


		// A null member list leaves the uid map empty; when uids repeat, the later member replaces
		// the earlier one in the map.
		for(int i = 0; classMember != null && i < classMember.size(); i++){

			Friend friend = classMember.get(i);
			cc.classMemberUidMap.put(friend.uid, friend);
		}

		// Storing a class whose group_id is already present replaces the earlier entry.
		mClassGroupMap.put(cls.group_id, cc);
	}
	
	public boolean hasClassDetailGroup(String groupid){
		if(mClassGroupMap == null)
			return false;
		return mClassGroupMap.containsKey(groupid);
	}
	
	/**
	 * Returns null when the group id has not been stored.
	 */
	public ClassDetail getClassDetailByGroupId(String groupId){
		
		if(mClassGroupMap.containsKey(groupId)){
			
			return mClassGroupMap.get(groupId);
		}else{
			return null;
		}
	}

	public static class ClassDetail{
		public ClassInfo classInfo;
		public List<Friend> classMember = new ArrayList<Friend>();
		public Map<String, Friend> classMemberUidMap = new HashMap<>();

		ClassDetail(){}
	}

}
