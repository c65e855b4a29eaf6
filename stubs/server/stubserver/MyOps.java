// Part of the backend stand-in: the "my" area's operations: deleting messages, watch history, the favourites list,
// the purchase history with its total, the member rights and membership card activation.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class MyOps {
    private final BackendServer s;

    MyOps(BackendServer s) {
        this.s = s;
        s.ops.put("delappmsgreceive", p -> delete(p, "messages", "id", "id", "删除成功"));
        s.ops.put("getstudyhistorylist", p -> courseList(p, "studyHistory"));
        s.ops.put("delstudyhistory", p -> delete(p, "studyHistory", "course_id", "courseId", "删除成功"));
        s.ops.put("getappcoursefavoriteslist", p -> courseList(p, "favorites"));
        s.ops.put("getaccounthistorylist", this::accountHistory);
        s.ops.put("getmemberrightslist", this::memberRights);
        s.ops.put("getacteducard", this::activateCard);
    }

    /** Removes the user's rows whose `field` is one of the comma-joined ids sent under `param`. */
    private JSONObject delete(Map<String, String> p, String table, String param, String field, String message) {
        List<String> ids = Arrays.asList(String.valueOf(p.get(param)).split(","));
        List<JSONObject> gone = s.rows(table, BackendServer.userId(p), null);
        gone.removeIf(r -> !ids.contains(r.getString(field)));
        s.db.getJSONArray(table).removeAll(gone);
        return BackendServer.result(!gone.isEmpty(), gone.isEmpty() ? "删除失败" : message);
    }

    /** The user's rows of a table that names courses, each with its course and the course's teacher, paged. */
    private JSONObject courseList(Map<String, String> p, String table) {
        List<Object> list = new ArrayList<>();
        for (JSONObject r : s.rows(table, BackendServer.userId(p), null)) {
            JSONObject row = (JSONObject) r.clone();
            JSONObject course = s.course(s.find("courses", r.get("courseId")));
            row.put("eduCourse", course);
            row.put("eduTeacher", course.get("eduTeacher"));
            list.add(row);
        }
        JSONObject a = BackendServer.result(true, "");
        a.put("data", BackendServer.page(BackendServer.slice(list, p.get("start"))));
        return a;
    }

    private JSONObject accountHistory(Map<String, String> p) {
        List<JSONObject> all = s.rows("accountHistory", BackendServer.userId(p), null);
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject r : all) sum = sum.add(r.getBigDecimal("trxAmount"));
        JSONObject a = BackendServer.result(true, "");
        a.put("expSum", sum.toPlainString());
        a.put("data", BackendServer.page(BackendServer.slice(all, p.get("start"))));
        return a;
    }

    private JSONObject memberRights(Map<String, String> p) {
        JSONObject a = BackendServer.result(true, "");
        a.put("data", BackendServer.page(s.db.getJSONArray("memberRights")));
        return a;
    }

    /** A card added by a test works once: the user becomes a member for the card's hours (30 days
     * unless the test gave it fewer). */
    private JSONObject activateCard(Map<String, String> p) {
        for (Object o : s.db.getJSONArray("cards")) {
            JSONObject card = (JSONObject) o;
            if (card.getString("cardNo").equals(p.get("card_code")) && card.getString("password").equals(p.get("card_code_password"))) {
                if (card.getBooleanValue("used")) return BackendServer.result(false, "该卡已被使用");
                card.put("used", true);
                JSONObject record = new JSONObject();
                record.put("memberType", 2);
                long hours = card.containsKey("hours") ? card.getLongValue("hours") : 30 * 24;
                record.put("endDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + hours * 3600000L)));
                s.find("users", BackendServer.userId(p)).put("memberRecord", record);
                JSONObject a = BackendServer.result(true, "激活成功");
                JSONObject d = new JSONObject();
                d.put("memberRecord", record);
                a.put("data", d);
                return a;
            }
        }
        return BackendServer.result(false, "卡号或密码错误");
    }
}
