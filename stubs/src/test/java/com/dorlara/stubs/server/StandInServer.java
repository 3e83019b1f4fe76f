/*
 * Stand-in for the vendor's server (http://www.vendor.example:9080/MobileServices.ashx and its update.xml) and
 * for the company's private server (the URL the vendor's 系统/企业认证 hands out). One JDK HTTP server on the
 * loopback address, port 9080; it reads SealineHttp's form posts, answers in SealineJson's format and does
 * the work on stubs/server-data.sql loaded into an in-memory H2 database. The licence check always refuses.
 */
package com.dorlara.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

public class StandInServer {

    static final String VENDOR = "http://www.vendor.example:9080/MobileServices.ashx";
    static final String UPDATE = "http://www.vendor.example:9080/update.xml";
    static final String PASSWORD_ERROR = "{\"PasswordError\":{},\"A\":{}}";
    // 开始时间/结束时间 of a query; without them, this month up to the end of today
    static final String FROM = "COALESCE(CAST(? AS TIMESTAMP), DATE_TRUNC('MONTH', LOCALTIMESTAMP))";
    static final String TO = "COALESCE(CAST(? AS TIMESTAMP), DATEADD('DAY', 1, DATE_TRUNC('DAY', LOCALTIMESTAMP)))";
    // per site between FROM and TO: X值 (0, 1, ...), 标签 (site name), 计划/签收 (m³), 金额 (sales), 收款 (payments)
    static final String SITES = "(SELECT s.ID, ROW_NUMBER() OVER (ORDER BY s.ID) - 1 X值, s.SHORT_NAME 标签,"
            + " COALESCE(SUM(d.计划方量), 0) 计划, COALESCE(SUM(d.签收方量), 0) 签收, COALESCE(SUM(d.签收方量 * d.单价), 0) 金额,"
            + " (SELECT COALESCE(SUM(r.金额), 0) FROM 收款 r WHERE r.站点ID = s.ID AND r.日期 BETWEEN " + FROM + " AND " + TO + ") 收款"
            + " FROM 站点 s LEFT JOIN 发货 d ON d.站点ID = s.ID AND d.日期 BETWEEN " + FROM + " AND " + TO
            + " GROUP BY s.ID, s.SHORT_NAME) t";

    /**
     * A system property (seen from every class loader): while it is set, a post whose decoded form carries
     * its text waits, at most 30 s; HOLD + ".answered" is set once a post held till the property's clearing
     * is answered. Tests use it to make replies arrive out of order.
     */
    public static final String HOLD = "standin.hold";

    private static Connection db;
    private static boolean serving;

    /** Starts the server once per class loader; a port already bound by this JVM's own server is fine. */
    public static synchronized void start() throws IOException, SQLException {
        if (db != null) return;
        Connection c = new org.h2.Driver().connect("jdbc:h2:mem:;DATABASE_TO_UPPER=FALSE", new Properties());
        c.createStatement().execute("RUNSCRIPT FROM 'stubs/server-data.sql' CHARSET 'UTF-8'");
        db = c;
        HttpServer server = HttpServer.create();
        try {
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 9080), 0);
        } catch (BindException e) {
            return; // served by this class in another class loader
        }
        server.createContext("/", StandInServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        serving = true;
    }

    /** Runs an update on the served data, e.g. sql("DELETE FROM 版本 WHERE version > ?", 19). */
    public static synchronized int sql(String sql, Object... args) throws SQLException {
        if (!serving) throw new IllegalStateException("the stand-in server runs in another class loader");
        try (PreparedStatement st = prepare(sql, args)) {
            return st.executeUpdate();
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        String url = "http://" + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI().getPath();
        String body = new BufferedReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).readLine();
        boolean held = false; // till the property was cleared
        for (int i = 0; i < 1500 && body != null; i++) {
            String text = System.getProperty(HOLD);
            held = text == null && i > 0;
            if (text == null || !URLDecoder.decode(body, "UTF-8").contains(text)) break;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        String out;
        int code = 200;
        try {
            out = answer(ex.getRequestMethod(), url, body);
        } catch (Exception e) {
            e.printStackTrace();
            out = String.valueOf(e);
            code = 500;
        }
        byte[] b = out == null ? new byte[0] : out.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(out == null ? 404 : code, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
        if (held) System.setProperty(HOLD + ".answered", "true");
    }

    /** The reply to a GET or to a form post to the vendor's or a company's URL; null when there is none. */
    static synchronized String answer(String method, String url, String body) throws Exception {
        if ("GET".equals(method)) return url.equals(UPDATE) ? update() : null;
        Map<String, String> p = new HashMap<>();
        for (String kv : (body == null ? "" : body).split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        if (p.containsKey("tagmap")) {
            JSONObject m = new JSONObject(p.get("tagmap"));
            for (Iterator<String> i = m.keys(); i.hasNext(); ) {
                String k = i.next();
                p.put(k, m.getString(k));
            }
        }
        String call = p.get("section") + "/" + p.get("key");
        if (url.equals(VENDOR)) return vendor(call, p);
        return first("SELECT 企业代码 FROM 企业 WHERE 私有地址 = ?", url) == null ? null : company(call, p);
    }

    static String vendor(String call, Map<String, String> p) throws Exception {
        switch (call) {
            case "系统/企业认证":
                String url = first("SELECT 私有地址 FROM 企业 WHERE 企业名称 = ? AND 企业代码 = ?", p.get("企业名称"), p.get("企业代码"));
                return url == null ? "" : url;
            case "系统/用户认证":
                return new Reply("10000").toString(); // the licence check refuses everyone
            case "心跳/用户":
                return "0";
            case "更多/使用帮助":
                return new Reply("使用帮助").table("使用帮助", "SELECT ID, Title, Content FROM 使用帮助 WHERE ID = COALESCE(?, ID)"
                        + " ORDER BY ID", p.get("ID")).toString();
            case "更多/意见建议":
                JSONObject set = new JSONObject(p.get("tagset"));
                for (Iterator<String> i = set.keys(); i.hasNext(); ) {
                    String k = i.next();
                    if (k.equals("A")) continue;
                    JSONObject tables = set.getJSONObject(k);
                    JSONObject row = tables.getJSONArray(tables.keys().next()).getJSONObject(0);
                    sql("INSERT INTO 问题反馈 SELECT COALESCE(MAX(ID), 0) + 1, ?, ?, ?, LOCALTIMESTAMP FROM 问题反馈",
                            p.get("企业代码"), row.optString("Title"), row.optString("Content"));
                }
                p.put("ID", first("SELECT MAX(ID) FROM 问题反馈"));
                // fall through: answer the stored item
            case "更多/问题反馈":
                return new Reply(p.get("key")).table("问题反馈", "SELECT ID, Title, Content, EditTime FROM 问题反馈"
                        + " WHERE 企业代码 = ? AND ID = COALESCE(?, ID) ORDER BY ID DESC", p.get("企业代码"), p.get("ID")).toString();
        }
        return null;
    }

    static String company(String call, Map<String, String> p) throws Exception {
        String name = p.get("key"), from = p.get("开始时间"), to = p.get("结束时间"), site = p.get("站点ID");
        switch (call) {
            case "系统/登录":
                Reply login = new Reply("登录").table("类型", "SELECT 用户类型, 是否老版本, 审批用户, 站点ID, ID 用户ID, 职员姓名, 职员ID"
                        + " FROM 用户 WHERE 用户名 = ? AND 密码 = ?", p.get("用户名称"), p.get("用户密码"));
                if (login.data.getJSONArray("类型").length() == 0) return PASSWORD_ERROR;
                return login.table("权限", "SELECT 权限名称 FROM 权限 WHERE 用户ID = ?",
                        login.data.getJSONArray("类型").getJSONObject(0).get("用户ID")).toString();
            case "更多/修改密码":
                String old = first("SELECT 密码 FROM 用户 WHERE ID = ?", p.get("用户ID"));
                if (old == null) return new Reply("用户不存在").toString();
                if (!old.equals(p.get("原密码"))) return new Reply("原密码错误").toString();
                sql("UPDATE 用户 SET 密码 = ? WHERE ID = ?", p.get("新密码"), p.get("用户ID"));
                return new Reply("修改成功").toString();
            case "更多/公告":
                return new Reply("公告").table("公告", "SELECT ID, Title, EditTime, Content FROM 公告 WHERE ID = COALESCE(?, ID)"
                        + " ORDER BY EditTime DESC", p.get("ID")).toString();
            case "通知/待审批":
                return new Reply("待审批").table("待审批", "SELECT t.TASKID, t.单据编号, t.业务类型 FROM 审批任务 t JOIN 用户 u"
                        + " ON u.审批用户 = t.审批人 WHERE u.用户名 = ? AND t.结果 IS NULL", p.get("用户名")).toString();
            case "审批/待我审批":
                return new Reply("待我审批").table("list", "SELECT 单据ID ID, TASKID, 单据编号, 业务类型, 流程节点, 制单人 FROM 审批任务"
                        + " WHERE 审批人 = ? AND 结果 IS NULL ORDER BY TASKID", p.get("process_user")).toString();
            case "审批/细节审批":
                String id = p.get("businessId");
                if ("合同审批".equals(p.get("ApproveType")))
                    return new Reply("细节审批").table("detail", "SELECT 合同编号, 客户, 工程名称, CAST(签订日期 AS VARCHAR) 签订日期,"
                            + " 合同方量, 合同主要条款 FROM 合同 WHERE ID = ?", id)
                            .table("price", "SELECT 名称, 单价, CAST(生效时间 AS VARCHAR) 生效时间 FROM 合同价格 WHERE 合同ID = ?"
                                    + " ORDER BY 生效时间, 名称", id).toString();
                if ("原材料价格审批".equals(p.get("ApproveType")))
                    return new Reply("细节审批").table("detail", "SELECT 品名, 材料单价, 等级, 供应商, CAST(开始时间 AS VARCHAR) 开始时间,"
                            + " CAST(结束时间 AS VARCHAR) 结束时间 FROM 材料价格 WHERE 单据ID = ?", id).toString();
                return null;
            case "completeTask/":
                int done = sql("UPDATE 审批任务 SET 结果 = ?, 意见 = ?, 完成时间 = DATE_TRUNC('SECOND', LOCALTIMESTAMP)"
                        + " WHERE TASKID = ? AND 审批人 = ? AND 结果 IS NULL",
                        p.get("strApproval"), p.get("strOpinion"), p.get("taskID"), p.get("process_user"));
                return done == 1 ? "OK" : "ERROR";
            case "审批历史/列表":
                return new Reply("列表").table("list", "SELECT 单据ID ID, 单据编号, 业务类型, 流程节点, 制单人, 结果, 意见 FROM 审批任务"
                        + " WHERE 审批人 = ? AND 结果 IS NOT NULL AND 完成时间 BETWEEN CAST(? AS TIMESTAMP) AND CAST(? AS TIMESTAMP)"
                        + " ORDER BY 完成时间 DESC", p.get("process_user"), p.get("startTime"), p.get("endTime")).toString();
            case "生产/图表":
                return sites("生产", "生产数据汇总", "标签 类型, 签收 数目", p);
            case "生产/分站":
                return new Reply("分站").table("站点生产数据", "SELECT t.*, CASE WHEN 本月计划 = 0 THEN '0%'"
                        + " ELSE CAST(ROUND(100 * 本月累计 / 本月计划, 1) AS VARCHAR) || '%' END 月完成度 FROM (SELECT s.ID, s.SHORT_NAME,"
                        + " SUM(CASE WHEN d.日期 >= CURRENT_DATE THEN d.计划方量 ELSE 0 END) 本日计划,"
                        + " SUM(CASE WHEN d.日期 >= CURRENT_DATE THEN d.签收方量 ELSE 0 END) 本日累计,"
                        + " SUM(CASE WHEN d.日期 >= DATE_TRUNC('MONTH', CURRENT_DATE) THEN d.计划方量 ELSE 0 END) 本月计划,"
                        + " SUM(CASE WHEN d.日期 >= DATE_TRUNC('MONTH', CURRENT_DATE) THEN d.签收方量 ELSE 0 END) 本月累计,"
                        + " COALESCE(SUM(d.签收方量), 0) 本年累计 FROM 站点 s LEFT JOIN 发货 d ON d.站点ID = s.ID"
                        + " AND d.日期 >= DATE_TRUNC('YEAR', CURRENT_DATE) GROUP BY s.ID, s.SHORT_NAME) t ORDER BY ID").toString();
            case "看板/图表":
                return sites("看板", "销售数据汇总", "标签 类型, 金额 数目", p);
            case "看板/分站":
                return sites("分站", "站点销售数据", "ID, 标签 SHORT_NAME, 签收 销售方量, 金额 销售金额, 收款 收款金额", p);
            case "定位/更新位置":
                sql("MERGE INTO 车辆位置 KEY(职员姓名) VALUES (?, ?, ?, LOCALTIMESTAMP)", p.get("职员姓名"), p.get("纬度"), p.get("经度"));
                return new Reply("更新位置").table("车辆位置", "SELECT * FROM 车辆位置 WHERE 职员姓名 = ?", p.get("职员姓名")).toString();
        }
        if ("报表".equals(p.get("section"))) switch (name) {
            case "日报":
            case "月报":
            case "年报":
                return sites(name, name, "标签 站点, 计划, 签收", p);
            case "货款回收记录":
                return sites(name, name, "ID \"$ID\", 标签 企业, 收款 收款金额", p);
            case "综合日报表":
                return new Reply(name).table(name, "SELECT s.SHORT_NAME 站点,"
                        + " COALESCE(SUM(CASE WHEN d.日期 >= CAST(? AS TIMESTAMP) THEN d.签收方量 END), 0) 日签收,"
                        + " COALESCE(SUM(CASE WHEN d.日期 >= DATE_TRUNC('MONTH', CAST(? AS TIMESTAMP)) THEN d.签收方量 END), 0) 月签收,"
                        + " COALESCE(SUM(d.签收方量), 0) 年签收 FROM 站点 s LEFT JOIN 发货 d ON d.站点ID = s.ID"
                        + " AND d.日期 BETWEEN DATE_TRUNC('YEAR', CAST(? AS TIMESTAMP)) AND CAST(? AS TIMESTAMP)"
                        + " GROUP BY s.ID, s.SHORT_NAME ORDER BY s.ID", from, to, to, to).toString();
            case "发货明细":
                return new Reply(name).table(name, "SELECT FORMATDATETIME(d.日期, 'yyyy-MM-dd HH:mm') 日期, s.SHORT_NAME 站点,"
                        + " c.名称 客户, d.工程名称, d.强度等级, d.计划方量, d.签收方量 FROM 发货 d JOIN 站点 s ON s.ID = d.站点ID"
                        + " JOIN 客户 c ON c.ID = d.客户ID WHERE d.日期 BETWEEN " + FROM + " AND " + TO
                        + " AND d.站点ID = COALESCE(?, d.站点ID) ORDER BY d.日期 DESC", from, to, site).toString();
            case "货款回收记录明细":
                return new Reply(name).table(name, "SELECT FORMATDATETIME(r.日期, 'yyyy-MM-dd') 日期, s.SHORT_NAME 站点,"
                        + " c.名称 客户, r.金额, r.收款方式 FROM 收款 r JOIN 站点 s ON s.ID = r.站点ID JOIN 客户 c ON c.ID = r.客户ID"
                        + " WHERE r.日期 BETWEEN " + FROM + " AND " + TO + " AND r.站点ID = COALESCE(?, r.站点ID) ORDER BY r.日期 DESC",
                        from, to, site).toString();
            case "客户余额表":
                String sales = "(SELECT COALESCE(SUM(签收方量 * 单价), 0) FROM 发货 WHERE 客户ID = c.ID AND 日期 ";
                String paid = "(SELECT COALESCE(SUM(金额), 0) FROM 收款 WHERE 客户ID = c.ID AND 日期 ";
                String span = "BETWEEN " + FROM + " AND " + TO + ")";
                return new Reply(name).table(name, "SELECT c.名称 客户, c.期初余额, " + sales + span + " 本期销售, " + paid + span
                        + " 本期收款, c.期初余额 + " + sales + "<= " + TO + ") - " + paid + "<= " + TO + ") 余额 FROM 客户 c ORDER BY c.ID",
                        from, to, from, to, to, to).toString();
        }
        if ("图表".equals(p.get("section"))) switch (name) {
            case "月产量柱状图":
                return chart("柱状图$月产量", p, "计划$计划方量", "计划", "签收$签收方量", "签收");
            case "月产值柱状图":
                return chart("柱状图$月产值", p, "产值$产值(元)", "金额");
            case "月生产饼图":
                return chart("饼状图$月生产", p, "生产$签收方量", "签收");
            case "月销售饼图":
                return chart("饼状图$月销售", p, "销售$销售金额", "金额");
        }
        return null;
    }

    /** One table of per-site figures between 开始时间 and 结束时间 (this month without them). */
    static String sites(String set, String table, String columns, Map<String, String> p) throws Exception {
        return sites(new Reply(set), table, columns, p).toString();
    }

    static Reply sites(Reply r, String table, String columns, Map<String, String> p) throws Exception {
        String from = p.get("开始时间"), to = p.get("结束时间");
        return r.table(table, "SELECT " + columns + " FROM " + SITES + " ORDER BY X值", from, to, from, to);
    }

    /** A chart DataSet: series tables "名$图例" (X值 per site, Y值 from a SITES column) and the 标签 table. */
    static String chart(String set, Map<String, String> p, String... series) throws Exception {
        Reply r = new Reply(set);
        for (int i = 0; i < series.length; i += 2) sites(r, series[i], "X值, " + series[i + 1] + " Y值", p);
        return sites(r, "标签", "X值, 标签", p).toString();
    }

    static String update() throws SQLException {
        try (PreparedStatement st = prepare("SELECT * FROM 版本 ORDER BY version DESC LIMIT 1"); ResultSet rs = st.executeQuery()) {
            if (!rs.next()) return null;
            StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n");
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                String n = rs.getMetaData().getColumnLabel(i);
                x.append("  <").append(n).append('>').append(rs.getString(i).replace("&", "&amp;").replace("<", "&lt;"))
                        .append("</").append(n).append(">\n");
            }
            return x.append("</update>\n").toString();
        }
    }

    static PreparedStatement prepare(String sql, Object... args) throws SQLException {
        PreparedStatement st = db.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) st.setObject(i + 1, args[i]);
        return st;
    }

    static String first(String sql, Object... args) throws SQLException {
        try (PreparedStatement st = prepare(sql, args); ResultSet rs = st.executeQuery()) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** A DataSet in SealineJson's format: the tables under the set's name, their columns (N, T, I) under "A". */
    static class Reply {
        final String name;
        final JSONObject data = new JSONObject();
        final JSONObject schema = new JSONObject();

        Reply(String name) {
            this.name = name;
        }

        Reply table(String table, String sql, Object... args) throws Exception {
            JSONArray rows = new JSONArray();
            JSONArray columns = new JSONArray();
            try (PreparedStatement st = prepare(sql, args); ResultSet rs = st.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                for (int i = 1; i <= md.getColumnCount(); i++)
                    columns.put(new JSONObject().put("N", md.getColumnLabel(i)).put("T", type(md.getColumnType(i)))
                            .put("I", i - 1));
                while (rs.next()) {
                    JSONObject row = new JSONObject();
                    for (int i = 1; i <= md.getColumnCount(); i++) {
                        Object v = rs.getObject(i);
                        String t = type(md.getColumnType(i));
                        if (v == null) v = JSONObject.NULL;
                        else if ("Double".equals(t)) v = rs.getDouble(i);
                        else if ("Date".equals(t)) v = rs.getString(i).substring(0, Math.min(19, rs.getString(i).length()));
                        row.put(md.getColumnLabel(i), v);
                    }
                    rows.put(row);
                }
            }
            data.put(table, rows);
            schema.put(table, columns);
            return this;
        }

        static String type(int sqlType) {
            switch (sqlType) {
                case Types.INTEGER:
                    return "Integer";
                case Types.BIGINT:
                    return "Long";
                case Types.DECIMAL:
                case Types.NUMERIC:
                case Types.DOUBLE:
                    return "Double";
                case Types.DATE:
                case Types.TIMESTAMP:
                    return "Date";
                case Types.BOOLEAN:
                    return "Boolean";
                default:
                    return "String";
            }
        }

        @Override
        public String toString() {
            return "{" + JSONObject.quote(name) + ":" + data + ",\"A\":" + schema + "}";
        }
    }
}
