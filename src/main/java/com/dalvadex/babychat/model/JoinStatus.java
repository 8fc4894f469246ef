/*
 * Holds a join result as public fields, with no logic or validation of its own.
 */
package com.dalvadex.babychat.model;

import java.util.List;

public class JoinStatus {
    public String status;
    public String sid;
    public String cid;
    public String schoolname;
    public String classname;
    public String verify;
    public String group_id;
    public List<ClassInfo> classes;

}
