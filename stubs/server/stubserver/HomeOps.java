// Part of the backend stand-in: answers the notices (list and detail), the hot searches and the keyword search of courses and teachers.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class HomeOps {
    private final BackendServer s;

    HomeOps(BackendServer s) {
        this.s = s;
        s.ops.put("getarticlemore", p -> list(BackendServer.slice(s.db.getJSONArray("notices"), p.get("start"))));
        s.ops.put("getarticledetail", this::article);
        s.ops.put("gethotsearch", p -> list(s.db.getJSONArray("hotSearches")));
        s.ops.put("gettopsearchcourse", this::searchCourses);
        s.ops.put("gettopsearchteacher", this::searchTeachers);
    }

    private static JSONObject list(List<?> items) {
        JSONObject a = BackendServer.result(true, "");
        a.put("data", BackendServer.page(items));
        return a;
    }

    private JSONObject article(Map<String, String> p) {
        JSONObject notice = s.find("notices", p.get("id"));
        if (notice == null) return BackendServer.result(false, "公告不存在");
        List<Object> one = new ArrayList<>();
        one.add(notice);
        return list(one);
    }

    /** Courses of any sell type whose name or subject holds the keyword. */
    private JSONObject searchCourses(Map<String, String> p) {
        String key = keyword(p);
        List<Object> found = new ArrayList<>();
        for (Object o : s.db.getJSONArray("courses")) {
            JSONObject c = s.course((JSONObject) o);
            JSONObject subject = c.getJSONObject("sysSubject");
            if (c.getString("name").contains(key) || subject != null && subject.getString("subjectName").contains(key)) {
                found.add(c);
            }
        }
        return list(BackendServer.slice(found, p.get("start")));
    }

    /** Teachers whose name, field or career holds the keyword. */
    private JSONObject searchTeachers(Map<String, String> p) {
        String key = keyword(p);
        List<Object> found = new ArrayList<>();
        for (Object o : s.db.getJSONArray("teachers")) {
            JSONObject t = (JSONObject) o;
            for (String field : new String[] {"teacherName", "isGoodField", "career"}) {
                if (t.getString(field) != null && t.getString(field).contains(key)) {
                    found.add(t);
                    break;
                }
            }
        }
        return list(BackendServer.slice(found, p.get("start")));
    }

    private static String keyword(Map<String, String> p) {
        return p.get("topName") == null ? "" : p.get("topName").trim();
    }
}
