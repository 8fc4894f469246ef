/*
 * Plain holder pairing an id with groupId, filled directly or through the two-argument
 * constructor.
 */
package com.dalvadex.babychat.db.model;

/**
 * 群的关系数据
 */
public class GroupRelationData {


    public String id;

    //群的合集群id
    public String groupId;

    public GroupRelationData() {
    }

    public GroupRelationData(String id, String groupId) {
        this.id = id;
        this.groupId = groupId;
    }

}
