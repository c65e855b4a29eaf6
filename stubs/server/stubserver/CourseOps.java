// Part of the backend stand-in: the video courses: the course list and its subjects, a course's detail,
// recommendations and sections (with the user's last watched section), and the study history they write.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CourseOps {
    private final BackendServer s;

    CourseOps(BackendServer s) {
        this.s = s;
        s.ops.put("getcoursemore", this::courseList);
        s.ops.put("getsubjectlist", p -> answer(s.db.getJSONArray("subjects")));
        s.ops.put("getcoursedetail", this::detail);
        s.ops.put("getcoursedetailmore", this::recommended);
        s.ops.put("getkpointlist", this::sections);
        s.ops.put("insertstudyhistory", this::saveHistory);
    }

    private static JSONObject answer(List<?> page) {
        JSONObject a = BackendServer.result(true, "");
        a.put("data", BackendServer.page(page));
        return a;
    }

    /** Video courses, "" or absent meaning any: `subjectId` and `is_pay` (1 free, 2 members). */
    private JSONObject courseList(Map<String, String> p) {
        String subjectId = p.getOrDefault("subjectId", "");
        String isPay = p.getOrDefault("is_pay", "");
        List<Object> list = new ArrayList<>();
        for (Object o : s.courses("COURSE")) {
            JSONObject c = (JSONObject) o;
            if ((subjectId.isEmpty() || subjectId.equals(c.getString("subjectId")))
                    && (isPay.isEmpty() || isPay.equals(c.getString("isPay")))) list.add(c);
        }
        return answer(BackendServer.slice(list, p.get("start")));
    }

    private JSONObject detail(Map<String, String> p) {
        JSONObject course = s.find("courses", p.get("course_id"));
        if (course == null) return BackendServer.result(false, "课程不存在");
        return answer(List.of(s.course(course)));
    }

    /** The other video courses, those of the same subject first. */
    private JSONObject recommended(Map<String, String> p) {
        JSONObject course = s.find("courses", p.get("course_id"));
        if (course == null) return BackendServer.result(false, "课程不存在");
        List<Object> same = new ArrayList<>();
        List<Object> other = new ArrayList<>();
        for (Object o : s.courses("COURSE")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("id").equals(course.getString("id"))) continue;
            (c.getString("subjectId").equals(course.getString("subjectId")) ? same : other).add(c);
        }
        same.addAll(other);
        return answer(BackendServer.slice(same, null));
    }

    /** The user's history row of a course, or null. */
    private JSONObject history(String userId, String courseId) {
        List<JSONObject> rows = s.rows("studyHistory", userId, courseId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Sections with their media on this server; the one the user last watched has isLook "true" and its second. */
    private JSONObject sections(Map<String, String> p) {
        JSONObject course = s.find("courses", p.get("course_id"));
        if (course == null || !course.containsKey("sections")) return BackendServer.result(false, "课程不存在");
        String userId = BackendServer.userId(p);
        JSONObject h = userId == null ? null : history(userId, course.getString("id"));
        List<Object> list = new ArrayList<>();
        for (Object o : course.getJSONArray("sections")) {
            JSONObject k = (JSONObject) ((JSONObject) o).clone();
            JSONArray media = new JSONArray();
            for (Object m : k.getJSONArray("QCList")) {
                JSONObject q = (JSONObject) ((JSONObject) m).clone();
                q.put("url", s.abs(q.getString("url")));
                media.add(q);
            }
            k.put("QCList", media);
            boolean look = h != null && h.getString("kpointId").equals(k.getString("kId"));
            k.put("isLook", String.valueOf(look));
            if (look) {
                JSONObject played = new JSONObject();
                played.put("playTime", h.get("playTime"));
                k.put("courseStudyHistory", played);
            }
            list.add(k);
        }
        return answer(list);
    }

    /** One row per user and course: the section last watched and the second reached, newest first. */
    private JSONObject saveHistory(Map<String, String> p) {
        String userId = BackendServer.userId(p);
        JSONObject course = s.find("courses", p.get("course_id"));
        if (userId == null || course == null) return BackendServer.result(false, "保存失败");
        JSONArray table = s.db.getJSONArray("studyHistory");
        int id = 1;
        for (Object o : table) id = Math.max(id, ((JSONObject) o).getIntValue("id") + 1);
        table.remove(history(userId, course.getString("id")));
        JSONObject h = new JSONObject();
        h.put("id", id);
        h.put("userId", Integer.valueOf(userId));
        h.put("courseId", course.get("id"));
        h.put("kpointId", Integer.valueOf(p.get("kpoint_id")));
        h.put("kpointName", p.get("kpoint_name"));
        h.put("courseName", p.getOrDefault("course_name", course.getString("name")));
        h.put("playTime", Integer.valueOf(p.getOrDefault("play_time", "0")));
        h.put("databak", p.get("databak"));
        table.add(0, h);
        return BackendServer.result(true, "保存成功");
    }
}
