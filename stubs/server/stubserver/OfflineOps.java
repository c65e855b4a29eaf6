// Part of the backend stand-in: provinces, cities and branches, the user's branch registration, the membership cards on
// sale, the invoice settings, and WeChat Pay orders (created unpaid; only BackendServer.markOrderPaid pays one).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class OfflineOps {
    /** The app id the app registers with the WeChat SDK; a pay request names the same one. */
    static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    static final int MEMBER = 2;
    private final BackendServer s;

    OfflineOps(BackendServer s) {
        this.s = s;
        s.ops.put("getprovincelist", p -> list(where("provinces", null, null)));
        s.ops.put("getcitylist", p -> list(where("cities", "parentId", p.get("parentId"))));
        s.ops.put("getcourtslist", p -> list(BackendServer.slice(where("branches", "cityId", p.get("cityId")), p.get("start"))));
        s.ops.put("getmembersalelist", p -> list(where("cardTypes", null, null)));
        s.ops.put("getinvoiceapplysetlist", p -> list(where("invoiceSettings", "type", p.get("type"))));
        s.ops.put("getcourseregsuccess", this::registration);
        s.ops.put("getappwechatpay", this::newOrder);
        s.ops.put("getwechatpaynotifytoapp", this::payStatus);
    }

    /** The rows of a table whose field equals the value (all rows when no field is given). */
    private List<Object> where(String table, String field, String value) {
        List<Object> rows = new ArrayList<>();
        for (Object o : s.db.getJSONArray(table)) {
            if (field == null || String.valueOf(((JSONObject) o).get(field)).equals(value)) rows.add(o);
        }
        return rows;
    }

    private static JSONObject list(List<Object> rows) {
        JSONObject a = BackendServer.result(true, "");
        a.put("data", BackendServer.page(rows));
        return a;
    }

    /** The user's registration for the course, with its branch. */
    private JSONObject registration(Map<String, String> p) {
        List<JSONObject> regs = s.rows("registrations", BackendServer.userId(p), p.get("course_id"));
        if (regs.isEmpty()) return BackendServer.result(false, "未报名");
        JSONObject reg = regs.get(regs.size() - 1);
        JSONObject r = (JSONObject) reg.clone();
        r.put("eduCourts", s.find("branches", reg.get("courtsId")));
        return list(List.of(r));
    }

    /** A new unpaid order for a card, identified by its prepay id, and what the app hands to WeChat. */
    private JSONObject newOrder(Map<String, String> p) {
        JSONObject card = s.find("cardTypes", p.get("vipId"));
        String userId = BackendServer.userId(p);
        if (card == null || userId == null) {
            JSONObject a = BackendServer.result(false, "生成订单失败");
            a.put("data", new JSONObject());
            return a;
        }
        JSONObject order = new JSONObject();
        order.put("id", "wx" + UUID.randomUUID().toString().replace("-", ""));
        order.put("externalOrderNo", String.format("%d%04d", System.currentTimeMillis(), s.db.getJSONArray("orders").size() + 1));
        order.put("userId", Integer.valueOf(userId));
        order.put("vipId", card.get("id"));
        order.put("price", card.get("price"));
        order.put("isOpen", p.get("isOpen"));
        if ("1".equals(p.get("isOpen"))) {
            for (String key : new String[] {"type", "title", "tax", "applytype", "email"}) order.put(key, p.get(key));
        }
        order.put("addTime", SharedOps.now());
        order.put("paid", false);
        s.db.getJSONArray("orders").add(order);
        JSONObject d = new JSONObject();
        d.put("appid", WECHAT_APP_ID);
        d.put("partnerid", "1900000109");
        d.put("prepayid", order.getString("id"));
        d.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        d.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        d.put("sign", md5("appid=" + WECHAT_APP_ID + "&noncestr=" + d.get("noncestr") + "&package=Sign=WXPay&partnerid="
                + d.get("partnerid") + "&prepayid=" + d.get("prepayid") + "&timestamp=" + d.get("timestamp")));
        JSONObject a = BackendServer.result(true, "");
        a.put("data", d);
        return a;
    }

    /** Paid or not: an unpaid order is answered "false" at once, never "wait". */
    private JSONObject payStatus(Map<String, String> p) {
        JSONObject order = s.find("orders", p.get("prepay_id"));
        if (order == null || !order.getString("userId").equals(BackendServer.userId(p))) {
            return BackendServer.result(false, "订单不存在");
        }
        if (!order.getBooleanValue("paid")) return BackendServer.result(false, "订单未支付");
        JSONObject r = new JSONObject();
        r.put("cardType", s.find("cardTypes", order.get("vipId")).get("cardType"));
        r.put("realPrice", order.get("price"));
        r.put("payTime", order.get("payTime"));
        r.put("externalOrderNo", order.get("externalOrderNo"));
        r.put("memberRecord", s.find("users", order.get("userId")).get("memberRecord"));
        return list(List.of(r));
    }

    /** Pays an order: the user becomes a member for the card's days, from now or from a later end date. */
    static void paid(BackendServer s, JSONObject order) {
        order.put("paid", true);
        order.put("payTime", SharedOps.now());
        JSONObject record = s.find("users", order.get("userId")).getJSONObject("memberRecord");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long from = System.currentTimeMillis();
        try {
            if (!record.getString("endDate").isEmpty()) from = Math.max(from, format.parse(record.getString("endDate")).getTime());
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        long days = s.find("cardTypes", order.get("vipId")).getLongValue("days");
        record.put("memberType", MEMBER);
        record.put("endDate", format.format(new Date(from + days * 86400000L)));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
