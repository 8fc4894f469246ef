package com.dalvadex.babychat.model;

/**
 * 文件描述：好友信息
 * <p/>
 * uid	"uid"
 * username	"用户名"
 * nickname	"昵称"
 * avatar	"头像"
 * usergroup	"角色"
 * email	"邮箱"
 * mobile	“手机”
 * bid	"宝贝id"
 */
public class Friend {
    public String uid;
    public String username;
    public String nickname;
    public String avatar;
    public String usergroup;
    public String email;
    public String mobile;
    public String bid;
    public String status; // 验证状态 status：0－其他 1－已验, 2-待验,4-非加入，5-拒绝
    public int role; // 到达／离开消息 role：－1/未知 0/家长 1/老师(高管)2/园长 3/校长 4/经理
    public int speaker; // 是否禁言

    public boolean isDelItem;

    /**
     * Starts at 0 until an unread count is set.
     */
    public int unread = 0;

    /**
     * Equality compares uid only, so list lookups and removal match by uid.
     */
    @Override
    public boolean equals(Object o) {
        Friend friend =(Friend)o;
        return friend.uid.equals(this.uid);
    }
}
