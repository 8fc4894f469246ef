/*
 * Holds one permission name as a string constant for code.
 */
package com.dalvadex.babychat;

public final class Manifest
{
    public static final class permission
    {
        public static final String babychat="getui.permission.GetuiService.com.dalvadex.babychat";
    };
}
