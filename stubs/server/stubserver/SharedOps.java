// Part of the backend stand-in: the operations several screens share, on the shared tables: favourites, comments,
// the user's messages, live registrations and the live detail.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class SharedOps {
    private final BackendServer s;

    SharedOps(BackendServer s) {
        this.s = s;
        s.ops.put("insertappcoursefavorites", this::addFavorite);
        s.ops.put("delappcoursefavorites", this::removeFavorites);
        s.ops.put("getassesslist", this::assessList);
        s.ops.put("insertassesslist", this::addAssess);
        s.ops.put("getmsgsystemlist", this::messages);
        s.ops.put("insertcoursereg", p -> register(p, 1));
        s.ops.put("insertlivereg", p -> register(p, 0));
        s.ops.put("getlivedetail", this::liveDetail);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private JSONObject addFavorite(Map<String, String> p) {
        String userId = BackendServer.userId(p);
        if (userId == null || s.find("courses", p.get("course_id")) == null) return BackendServer.result(false, "收藏失败");
        if (s.rows("favorites", userId, p.get("course_id")).isEmpty()) {
            JSONObject f = new JSONObject();
            f.put("userId", Integer.valueOf(userId));
            f.put("courseId", Integer.valueOf(p.get("course_id")));
            f.put("addTime", now());
            s.db.getJSONArray("favorites").add(f);
        }
        return BackendServer.result(true, "收藏成功");
    }

    /** Takes one course id or several, comma-joined. */
    private JSONObject removeFavorites(Map<String, String> p) {
        String userId = BackendServer.userId(p);
        List<String> ids = Arrays.asList(String.valueOf(p.get("course_id")).split(","));
        s.db.getJSONArray("favorites").removeIf(o -> userId != null && userId.equals(((JSONObject) o).getString("userId"))
                && ids.contains(((JSONObject) o).getString("courseId")));
        return BackendServer.result(true, "取消收藏成功");
    }

    private JSONObject assessList(Map<String, String> p) {
        String userId = BackendServer.userId(p);
        String courseId = p.get("course_id");
        List<JSONObject> all = s.rows("assessments", null, courseId);
        List<Object> comments = new ArrayList<>();
        for (Object o : BackendServer.slice(all, p.get("start"))) {
            JSONObject a = (JSONObject) o;
            JSONObject user = s.find("users", a.get("userId"));
            JSONObject c = new JSONObject();
            c.put("content", a.get("content"));
            c.put("grade", a.get("grade"));
            c.put("createTime", a.get("createTime"));
            c.put("userExpand", user.get("userExpand"));
            JSONObject info = new JSONObject();
            info.put("mobile", user.get("mobile"));
            c.put("SXYUserInfo", info);
            comments.add(c);
        }
        JSONObject a = BackendServer.result(true, "");
        a.put("assessSum", all.size());
        // As the detail screens read them: "false" shows the rating prompt and an unselected favourite button.
        a.put("isNotAssess", String.valueOf(userId != null && !s.rows("assessments", userId, courseId).isEmpty()));
        a.put("isNotFavorites", String.valueOf(userId != null && !s.rows("favorites", userId, courseId).isEmpty()));
        a.put("data", BackendServer.page(comments));
        return a;
    }

    private JSONObject addAssess(Map<String, String> p) {
        String userId = BackendServer.userId(p);
        String content = p.get("content");
        if (userId == null || content == null || content.isEmpty()) return BackendServer.result(false, "评论内容不能为空");
        JSONArray table = s.db.getJSONArray("assessments");
        JSONObject a = new JSONObject();
        a.put("id", table.size() + 1);
        a.put("userId", Integer.valueOf(userId));
        a.put("courseId", Integer.valueOf(p.get("course_id")));
        a.put("content", content);
        a.put("grade", Integer.valueOf(p.getOrDefault("grade", "0")));
        a.put("createTime", now());
        table.add(0, a);
        return BackendServer.result(true, "评论成功");
    }

    /** Reading a page of the messages marks them read; the course detail's token probe asks for no page. */
    private JSONObject messages(Map<String, String> p) {
        JSONObject user = s.find("users", BackendServer.userId(p));
        if (user != null && p.containsKey("start")) user.put("isNotLookMsg", "false");
        JSONObject a = BackendServer.result(true, "");
        a.put("data", BackendServer.page(BackendServer.slice(s.rows("messages", BackendServer.userId(p), null), p.get("start"))));
        return a;
    }

    /** Registers the user for a live course, online (type 0) or at a branch (type 1); a new choice replaces the old. */
    private JSONObject register(Map<String, String> p, int defaultType) {
        String userId = BackendServer.userId(p);
        JSONObject course = s.find("courses", p.get("course_id"));
        if (userId == null || course == null) return BackendServer.result(false, "报名失败");
        int type = p.containsKey("type") ? Integer.parseInt(p.get("type")) : defaultType;
        if (type == 1 && s.find("branches", p.get("courts_id")) == null) return BackendServer.result(false, "请选择分院");
        JSONObject user = s.find("users", userId);
        JSONArray table = s.db.getJSONArray("registrations");
        table.removeAll(s.rows("registrations", userId, p.get("course_id")));
        JSONObject r = new JSONObject();
        r.put("id", table.size() + 1);
        r.put("userId", Integer.valueOf(userId));
        r.put("courseId", course.get("id"));
        r.put("type", type);
        r.put("courtsId", type == 1 ? Integer.parseInt(p.get("courts_id")) : 0);
        r.put("username", p.getOrDefault("username", user.getString("nickname")));
        r.put("mobile", p.getOrDefault("mobile", user.getString("mobile")));
        r.put("addTime", now());
        table.add(r);
        return BackendServer.result(true, "报名成功");
    }

    private JSONObject liveDetail(Map<String, String> p) {
        JSONObject course = s.find("courses", p.get("course_id"));
        if (course == null) return BackendServer.result(false, "课程不存在");
        JSONObject d = s.course(course);
        JSONObject video = new JSONObject();
        video.put("courseUrl", s.abs(course.getString("courseUrl")));
        d.put("eduCourseVideo", video);
        d.put("currentTime", now());
        List<JSONObject> reg = s.rows("registrations", BackendServer.userId(p), course.getString("id"));
        boolean enrolled = BackendServer.userId(p) != null && !reg.isEmpty();
        d.put("isEnroll", String.valueOf(enrolled));
        d.put("liveRegType", enrolled ? reg.get(0).getString("type") : "");
        d.put("isEnd", String.valueOf(now().compareTo(course.getString("liveBeginTime")) >= 0));
        JSONObject a = BackendServer.result(true, "");
        a.put("data", BackendServer.page(List.of(d)));
        return a;
    }
}
