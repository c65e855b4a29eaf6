/*
 * Wraps a single isStarName string.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class EduTeacherStar {
    private String isStarName;

    public String getIsStarName() { return isStarName; }
    public void setIsStarName(String isStarName) { this.isStarName = isStarName; }
}
