// Part of the backend stand-in: answers the teacher pages, following teachers, registering, the password,
// binding a phone or an email and the feedback.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.BackendServer.page;
import static stubserver.BackendServer.result;
import static stubserver.BackendServer.slice;

class AccountOps {
    private final BackendServer s;

    AccountOps(BackendServer s) {
        this.s = s;
        s.ops.put("getteachermore", p -> teachers(p, null));
        s.ops.put("getteacherdetail", p -> teachers(p, p.get("teacherId")));
        s.ops.put("getteacherdetailmore", this::teacherCourses);
        s.ops.put("insertuserattention", p -> follow(p, true));
        s.ops.put("deluserattention", p -> follow(p, false));
        s.ops.put("getuserattentionlist", this::followed);
        s.ops.put("getnotregyzcode", this::sendRegisterCode);
        s.ops.put("register", this::register);
        s.ops.put("getpassword", this::resetPassword);
        s.ops.put("updatemobile", p -> update(p, "mobile", p.get("phone")));
        s.ops.put("updateemail", p -> update(p, "email", p.get("email")));
        s.ops.put("insertappfeedback", this::feedback);
    }

    private JSONObject follows(Object userId, Object teacherId) {
        for (Object o : s.db.getJSONArray("follows")) {
            JSONObject f = (JSONObject) o;
            if (String.valueOf(f.get("userId")).equals(String.valueOf(userId))
                    && String.valueOf(f.get("teacherId")).equals(String.valueOf(teacherId))) return f;
        }
        return null;
    }

    /** The teachers a page at a time, or the one with teacherId; isNotAttention "true" when the user follows. */
    private JSONObject teachers(Map<String, String> p, String teacherId) {
        List<Object> rows = new ArrayList<>();
        for (Object o : s.db.getJSONArray("teachers")) {
            JSONObject t = (JSONObject) ((JSONObject) o).clone();
            if (teacherId != null && !teacherId.equals(t.getString("id"))) continue;
            t.put("isNotAttention", String.valueOf(follows(BackendServer.userId(p), t.get("id")) != null));
            rows.add(t);
        }
        JSONObject a = result(true, "");
        a.put("data", page(teacherId == null ? slice(rows, p.get("start")) : rows));
        return a;
    }

    private JSONObject teacherCourses(Map<String, String> p) {
        List<Object> rows = new ArrayList<>();
        for (Object o : s.db.getJSONArray("courses")) {
            if (((JSONObject) o).getString("teacherId").equals(p.get("teacherId"))) rows.add(s.course((JSONObject) o));
        }
        JSONObject a = result(true, "");
        a.put("data", page(slice(rows, p.get("start"))));
        return a;
    }

    private JSONObject follow(Map<String, String> p, boolean on) {
        String userId = BackendServer.userId(p);
        JSONObject teacher = s.find("teachers", p.get("teacherid"));
        if (userId == null || teacher == null) return result(false, on ? "关注失败" : "取消关注失败");
        JSONObject f = follows(userId, teacher.get("id"));
        if ((f != null) == on) return result(false, on ? "已关注" : "未关注");
        if (on) {
            f = new JSONObject();
            f.put("userId", Integer.valueOf(userId));
            f.put("teacherId", teacher.get("id"));
            s.db.getJSONArray("follows").add(f);
        } else {
            s.db.getJSONArray("follows").remove(f);
        }
        teacher.put("fansCount", teacher.getIntValue("fansCount") + (on ? 1 : -1));
        return result(true, on ? "关注成功" : "取消关注成功");
    }

    private JSONObject followed(Map<String, String> p) {
        List<Object> rows = new ArrayList<>();
        for (Object o : s.db.getJSONArray("follows")) {
            JSONObject f = (JSONObject) o;
            if (!String.valueOf(f.get("userId")).equals(BackendServer.userId(p))) continue;
            JSONObject teacher = s.find("teachers", f.get("teacherId"));
            JSONObject row = new JSONObject();
            row.put("teacherid", teacher.get("id"));
            row.put("eduTeacherStar", teacher.get("eduTeacherStar"));
            row.put("eduTeacher", teacher);
            rows.add(row);
        }
        JSONObject a = result(true, "");
        a.put("data", page(rows));
        return a;
    }

    private JSONObject sendRegisterCode(Map<String, String> p) {
        if (s.userByPhone(p.get("phone")) != null) return result(false, "该手机号已注册");
        return s.issueCode(p.get("phone"));
    }

    private JSONObject register(Map<String, String> p) {
        String phone = p.get("phone");
        if (s.userByPhone(phone) != null) return result(false, "该手机号已注册");
        if (!s.codeOk(phone, p.get("randnum"))) return result(false, "验证码错误");
        JSONArray users = s.db.getJSONArray("users");
        int id = 1001;
        for (Object o : users) id = Math.max(id, ((JSONObject) o).getIntValue("id") + 1);
        JSONObject user = JSONObject.parseObject("{\"nickname\": \"\", \"email\": \"\", \"userExpand\": {\"avatar\": \"\"},"
                + " \"memberRecord\": {\"memberType\": 1, \"endDate\": \"\"}, \"isNotLookMsg\": \"false\"}");
        user.put("id", id);
        user.put("uid", "sxy" + id);
        user.put("mobile", phone);
        user.put("password", p.get("pwd"));
        users.add(user);
        return result(true, "注册成功");
    }

    private JSONObject resetPassword(Map<String, String> p) {
        JSONObject user = s.userByPhone(p.get("mobile"));
        if (user == null) return result(false, "该手机号未注册");
        if (!s.codeOk(p.get("mobile"), p.get("randnum"))) return result(false, "验证码错误");
        user.put("password", p.get("password"));
        return result(true, "密码修改成功");
    }

    /** Binds a new phone or email to the user the request names (its token already checked). */
    private JSONObject update(Map<String, String> p, String field, String value) {
        JSONObject user = s.find("users", BackendServer.userId(p));
        if (user == null || value == null || value.isEmpty()) return result(false, "绑定失败");
        JSONObject other = "mobile".equals(field) ? s.userByPhone(value) : null;
        if (other != null && other != user) return result(false, "该手机号已注册");
        user.put(field, value);
        return result(true, "绑定成功");
    }

    private JSONObject feedback(Map<String, String> p) {
        if (p.get("content") == null || p.get("content").isEmpty()) return result(false, "请输入反馈内容");
        JSONObject f = new JSONObject();
        f.put("userId", BackendServer.userId(p));
        f.put("content", p.get("content"));
        s.db.getJSONArray("feedbacks").add(f);
        return result(true, "感谢留言");
    }
}
