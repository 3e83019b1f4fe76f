/*
 * Exercises the data layer without screens: SealineHttp's fallbacks, SealineJson's round trip
 * between DataSet and JSON, and the DataTable and DataRow operations the screens rely on. On the
 * wire a set is an object keyed by its name holding each table as an array of row objects, and a
 * sibling A object carries each table's columns as N (name), T (type), I (index). Reading maps
 * server type names to Java classes and JSON null to DbNull. The table test covers lookup by name,
 * column removal, Copy against clone, and type checks on setValue.
 */
package com.dorlara.enterprise.mobile;

import com.dorlara.framework.data.dataset.DataColumn;
import com.dorlara.framework.data.dataset.DataRow;
import com.dorlara.framework.data.dataset.DataSet;
import com.dorlara.framework.data.dataset.DataTable;
import com.dorlara.framework.data.dataset.DbNull;
import com.dorlara.framework.net.http.SealineHttp;
import com.dorlara.framework.util.SealineException;
import com.dorlara.framework.util.SealineJson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Rules: SealineJson's wire format (data under the set's name, column schema under "A"), the tables the screens use
 * and SealineHttp's defaults.
 */
public class DataSetTest extends AppTestCase {

    @Test
    public void aNumberTheServerDoesNotGiveIsTheDefault() {
        // When the server has no value for an unknown table and field, or for an SQL naming
        // unknown objects, the passed default comes back.
        SealineHttp http = new SealineHttp(PRIVATE_URL);
        assertEquals(1.5, http.getServerDouble(null, "无此", "键", 1.5), 0);
        assertEquals(2.5, http.getServerDoubleBySql("SELECT 无此 FROM 无此", 2.5), 0);
    }

    private static List<Class<?>> types(DataTable table) {
        List<Class<?>> out = new ArrayList<>();
        for (DataColumn column : table.getColumns()) {
            out.add(column.getDataType());
        }
        return out;
    }

    @Test
    public void dataSetGoesToTheWireAndBackWithItsTypes() throws Exception {
        // 30000000000 is beyond int range, so it stays a Long; the char checks that Character
        // survives the trip.
        Object[] values = {4, "签收单", 1250.5, 30000000000L, true, new GregorianCalendar(2024, 2, 5, 8, 30, 15).getTime(), 'A'};
        Class<?>[] classes = {int.class, String.class, double.class, long.class, boolean.class, Date.class, char.class};
        String[] names = {"ID", "Title", "金额", "数量", "有效", "EditTime", "等级"};
        DataTable table = new DataTable("问题反馈");
        DataRow row = table.newRow();
        for (int i = 0; i < names.length; i++) {
            // Columns are declared with primitive classes, yet the schema names them by their
            // boxed classes, such as Integer.
            table.getColumns().add(table.newColumn(names[i], classes[i]));
            row.setValue(names[i], values[i]);
        }
        table.getRows().add(row);
        DataSet set = new DataSet("意见建议");
        set.getTables().add(table);

        JSONObject json = SealineJson.dataSetToJson(set);
        // Dates leave as yyyy-MM-dd HH:mm:ss text.
        assertEquals("2024-03-05 08:30:15", json.getJSONObject("意见建议").getJSONArray("问题反馈").getJSONObject(0).getString("EditTime"));
        JSONArray schema = json.getJSONObject("A").getJSONArray("问题反馈");
        List<String> columns = new ArrayList<>();
        for (int i = 0; i < schema.length(); i++) {
            JSONObject c = schema.getJSONObject(i);
            columns.add(c.getString("N") + ":" + c.getString("T") + ":" + c.getInt("I"));
        }
        assertEquals(Arrays.asList("ID:Integer:0", "Title:String:1", "金额:Double:2", "数量:Long:3", "有效:Boolean:4",
                "EditTime:Date:5", "等级:Character:6"), columns);

        // Reading rebuilds each column from the schema, so every value returns with its class: the
        // 4 compares equal only because it comes back an Integer, not a Long.
        DataSet back = SealineJson.jSonToDataSet(json.toString());
        assertEquals("意见建议", back.getName());
        DataTable backTable = back.getTables().get("问题反馈");
        assertEquals(types(table), types(backTable));
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], values[i], backTable.getValue(0, names[i]));
        }
        // the schema's key is reserved, and every set and table needs a name
        assertThrows(SealineException.class, () -> SealineJson.dataSetToJson(new DataSet("a")));
        assertThrows(SealineException.class, () -> SealineJson.dataSetToJson(new DataSet()));
    }

    @Test
    public void serverRepliesBecomeTypedTables() {
        // Single quotes keep the literal readable and are swapped for double quotes; the column
        // types use server names such as Int32, Decimal, DateTime and Guid.
        String reply = ("{'A':{'公告':[{'N':'ID','T':'Int32','I':0},{'N':'金额','T':'Decimal','I':1},"
                + "{'N':'EditTime','T':'DateTime','I':2},{'N':'Content','T':'String','I':3},{'N':'Key','T':'Guid','I':4}],"
                + "'空表':[{'N':'X','T':'Integer','I':0}]},"
                + "'公告':{'公告':[{'ID':1,'金额':12,'EditTime':'2024-03-05','Content':null,'Key':'ab-cd'}],'空表':[]}}")
                .replace('\'', '"');
        DataSet set = SealineJson.jSonToDataSet(reply);
        assertEquals("公告", set.getName());
        DataTable table = set.getTables().get("公告");
        // Int32 maps to Integer, Decimal to Double, DateTime to Date, and both String and Guid to
        // String.
        assertEquals(Arrays.asList(Integer.class, Double.class, Date.class, String.class, String.class), types(table));
        assertEquals(1, table.getValue(0, "ID"));
        // The JSON integer 12 is stored as 12.0 because its column is Double.
        assertEquals(12.0, table.getValue(0, "金额"));
        // A date-only string reads as midnight of that day.
        assertEquals(new GregorianCalendar(2024, 2, 5).getTime(), table.getValue(0, "EditTime"));
        assertTrue(DbNull.isDbNull(table.getValue(0, "Content")));
        assertEquals("ab-cd", table.getValue(0, "Key"));
        // An empty row array still gives a table, with no rows.
        assertEquals(0, set.getTables().get("空表").getRows().getCount());

        // a result told by the set's name alone, as login's password error
        DataSet refused = SealineJson.jSonToDataSet("{\"PasswordError\":{},\"A\":{}}");
        assertEquals("PasswordError", refused.getName());
        assertEquals(0, refused.getTables().getCount());
    }

    @Test
    public void tablesByNameCopiesAndColumnRemoval() {
        DataSet set = new DataSet("细节审批");
        DataTable detail = table("detail", new String[]{"合同编号", "客户", "合同主要条款"}, new Object[]{"HT-0001", "中建八局", "按月结算"});
        DataTable price = table("price", new String[]{"名称"}, new Object[]{"C30"});
        set.getTables().add(detail);
        set.getTables().add(price);
        // get returns the very instance added, and null for an unknown name instead of throwing.
        assertSame(price, set.getTables().get("price"));
        assertNull(set.getTables().get("list"));

        // the contract screen drops the terms from the list; its dialog still reads them from the row
        assertEquals("合同主要条款", detail.getColumns().remove("合同主要条款").getColumnName());
        assertNull(detail.getColumns().remove("合同主要条款"));
        // After removal, index 1 now means 客户 and JSON output skips the column, yet lookup by name
        // still finds the row's old value.
        DataRow row = detail.getRows().getAt(0);
        assertEquals(2, detail.getColumns().getCount());
        assertEquals("中建八局", row.getValue(1));
        assertFalse(row.toJSONObject().has("合同主要条款"));
        assertEquals("按月结算", row.getValue("合同主要条款"));

        // login copies the licence's Power table as the user's 权限
        DataTable power = table("Power", new String[]{"权限名称"}, new Object[]{"审批"}, new Object[]{"报表"});
        // Copy takes rows as well as columns; renaming the copy and adding a row to it leave power
        // unchanged, and the new row's unset value reads as DbNull.
        DataTable user = power.Copy();
        user.setTableName("权限");
        user.getRows().add(user.newRow());
        assertEquals("Power", power.getTableName());
        assertEquals(2, power.getRows().getCount());
        assertEquals("报表", user.getValue(1, "权限名称"));
        assertTrue(DbNull.isDbNull(user.getValue(2, "权限名称")));
        // clone takes only the column layout.
        DataTable shape = power.clone();
        assertEquals(0, shape.getRows().getCount());
        assertEquals(1, shape.getColumns().getCount());

        // values keep their column's type; a missing one reads as DbNull
        DataRow added = power.newRow();
        added.setValue("权限名称", null);
        assertTrue(DbNull.isDbNull(added.getValue("权限名称")));
        // A String column rejects an Integer, an unknown column name throws, and a second column
        // with an existing name throws.
        assertThrows(SealineException.class, () -> added.setValue("权限名称", 5));
        assertThrows(SealineException.class, () -> added.setValue("报表", "x"));
        assertThrows(SealineException.class, () -> power.newColumn("权限名称"));
    }
}
