/*
 * Record with a name, moveName, moveMobile and address, all strings. It is nested in CourseRegItem
 * and MyLiveCourseEntity rows and is the base of CourtListEntity.CourtItem, so a field added here
 * appears in all three.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class EduCourts {
    private String name;
    private String moveName;
    private String moveMobile;
    private String address;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getMoveName() { return moveName; }
    public void setMoveName(String moveName) { this.moveName = moveName; }

    public String getMoveMobile() { return moveMobile; }
    public void setMoveMobile(String moveMobile) { this.moveMobile = moveMobile; }

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
}
