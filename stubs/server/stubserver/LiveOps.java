// Part of the backend stand-in: the live courses' lists: the live tab's pages, the user's registered lives not yet
// started and started (by the live's start time against now), and the courses recommended under a live's detail.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class LiveOps {
    private final BackendServer s;

    LiveOps(BackendServer s) {
        this.s = s;
        s.ops.put("getlivemore", this::lives);
        s.ops.put("getlivedetailmore", this::lives);
        s.ops.put("getappcourselivereglistnot", p -> registered(p, false));
        s.ops.put("getappcourselivereglist", p -> registered(p, true));
    }

    /** Moves a live course to start and end the given seconds from now. */
    static void move(JSONObject course, long startsIn, long endsIn) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        course.put("liveBeginTime", f.format(new Date(System.currentTimeMillis() + startsIn * 1000)));
        course.put("liveEndTime", f.format(new Date(System.currentTimeMillis() + endsIn * 1000)));
    }

    /** A page of the live courses; the detail's recommendations are the first page. */
    private JSONObject lives(Map<String, String> p) {
        JSONObject a = BackendServer.result(true, "");
        a.put("data", BackendServer.page(BackendServer.slice(s.courses("LIVE"), p.get("start"))));
        return a;
    }

    /** The user's registrations whose live has started (or not yet), paged, with the course, teacher and branch. */
    private JSONObject registered(Map<String, String> p, boolean started) {
        String userId = BackendServer.userId(p);
        String now = SharedOps.now();
        List<Object> list = new ArrayList<>();
        for (JSONObject r : s.rows("registrations", userId, null)) {
            JSONObject course = s.find("courses", r.get("courseId"));
            if (now.compareTo(course.getString("liveBeginTime")) >= 0 == started) {
                JSONObject row = new JSONObject();
                row.put("courseId", r.get("courseId"));
                row.put("type", r.get("type"));
                row.put("courtsId", r.get("courtsId"));
                row.put("eduCourse", course);
                row.put("eduTeacher", s.find("teachers", course.get("teacherId")));
                JSONObject branch = s.find("branches", r.get("courtsId"));
                row.put("eduCourts", branch == null ? new JSONObject() : branch);
                list.add(row);
            }
        }
        JSONObject a = BackendServer.result(true, "");
        a.put("data", BackendServer.page(BackendServer.slice(list, p.get("start"))));
        return a;
    }
}
