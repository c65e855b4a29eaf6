/*
 * Course record nested inside the GuankanjlEntity, MyLiveCourseEntity and MyShoucangListEntity
 * rows. It carries a name and logo, pay and sell flags, live start and end times, and two
 * counters.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class EduCourse {
    private String name;
    private String logo;
    private int isPay;
    /**
     * sellType and isRegMethod are Strings while isPay is an int, so each is compared in its own
     * type. The live times are raw strings that callers must parse themselves.
     */
    private String sellType;
    private String liveBeginTime;
    private String liveEndTime;
    private String isRegMethod;
    private int lookCount;
    private int pagePlaycount;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }

    public int getIsPay() { return isPay; }
    public void setIsPay(int isPay) { this.isPay = isPay; }

    public String getSellType() { return sellType; }
    public void setSellType(String sellType) { this.sellType = sellType; }

    public String getLiveBeginTime() { return liveBeginTime; }
    public void setLiveBeginTime(String liveBeginTime) { this.liveBeginTime = liveBeginTime; }

    public String getLiveEndTime() { return liveEndTime; }
    public void setLiveEndTime(String liveEndTime) { this.liveEndTime = liveEndTime; }

    public String getIsRegMethod() { return isRegMethod; }
    public void setIsRegMethod(String isRegMethod) { this.isRegMethod = isRegMethod; }

    public int getLookCount() { return lookCount; }
    public void setLookCount(int lookCount) { this.lookCount = lookCount; }

    public int getPagePlaycount() { return pagePlaycount; }
    public void setPagePlaycount(int pagePlaycount) { this.pagePlaycount = pagePlaycount; }
}
