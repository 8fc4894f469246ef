package com.dalvadex.babychat.db;

/**
 * 群关系
 */
public class GroupRelationHelper {

}
