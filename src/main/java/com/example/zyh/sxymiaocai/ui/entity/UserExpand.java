/*
 * Holds only a user's avatar string and carries no response envelope.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class UserExpand {
    private String avatar;

    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
}
