/*
 * Converts between a DataSet and a JSON object that carries its own schema, and between flat
 * string maps and JSON objects. dataSetToJson writes the data under the DataSet's name and a
 * schema under key "A" that lists each table's columns. jSonToDataSet reads that schema first,
 * through getEmptyDataSet and getTypeFromString, to build typed empty tables. fillDataSet and
 * getValueByType then load the rows, converting each value to its column type.
 */
package com.dorlara.framework.util;

import android.text.TextUtils;

import com.dorlara.framework.data.dataset.DataColumn;
import com.dorlara.framework.data.dataset.DataRow;
import com.dorlara.framework.data.dataset.DataSet;
import com.dorlara.framework.data.dataset.DataTable;
import com.dorlara.framework.data.dataset.DbNull;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 系统专用Json类
 * 提供DataSet、HashMap与符合自定义规范的JSONObject互转操作
 */

public class SealineJson {
    public static JSONObject dataSetToJson(DataSet theDataSet) {
        if (theDataSet == null)
            return null;

        // The name becomes a top-level key beside the schema key "A", so it must be non-empty and
        // differ from "a" in any letter case.
        if (TextUtils.isEmpty(theDataSet.getName()))
            throw new SealineException("必须为DataSet指定名字！");
        else
        if ("a".equalsIgnoreCase(theDataSet.getName()))
            throw new SealineException("DataSet的名字不能为“A”！");
        DataSet tAdditionDataSet =  new DataSet("A");
        for (DataTable tItemTable:theDataSet.getTables()) {
            if (TextUtils.isEmpty(tItemTable.getTableName()))
                throw new SealineException("必须为DataSet中DataTable指定名字！");
            DataTable tTable =  new DataTable(tItemTable.getTableName());

            tTable.getColumns().add(tTable.newColumn("N", String.class));
            tTable.getColumns().add(tTable.newColumn("T", String.class));
            tTable.getColumns().add(tTable.newColumn("I", Integer.class));

            int index = 0;
            for (DataColumn tItemColumn:tItemTable.getColumns()){
                DataRow tNewRow = tTable.newRow();
                tNewRow.setValue("N", tItemColumn.getColumnName());
                tNewRow.setValue("T", tItemColumn.getDataType().getSimpleName());
                tNewRow.setValue("I", index);
                tTable.getRows().add(tNewRow);
                index++;
            }
            tAdditionDataSet.getTables().add(tTable);
        }

        JSONObject jObj = new JSONObject();
        try {
            jObj.put(theDataSet.getName(), theDataSet.toJSONObject());
            jObj.put("A", tAdditionDataSet.toJSONObject());
            return jObj;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new SealineException("将DataSet序列化为蓝湾自定义json时失败");
        }
    }

    public static DataSet jSonToDataSet(String theJsonString) {
        DataSet theDataSet = null;
        try {
            JSONObject jObj = new JSONObject(theJsonString);
            // The schema must be read first, since fillDataSet only fills tables and columns that
            // already exist; if "A" is missing or the text is not JSON, the JSONException is
            // printed and null is returned.
            theDataSet = getEmptyDataSet(jObj.getJSONObject("A"));
            Iterator<String> i = jObj.keys();
            // Only the first key other than "A" is used as the data section, and its key becomes
            // the DataSet name; later keys are ignored. A JSONException on that section returns
            // the schema-only DataSet without a name set, while a SealineException from
            // fillDataSet propagates.
            while (i.hasNext()) {
                String key = i.next();
                if ("A".equals(key))
                    continue;
                theDataSet = fillDataSet(jObj.getJSONObject(key), theDataSet);
                theDataSet.setName(key);
                break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return theDataSet;
    }

    public static HashMap<String, String> jSonToMap(String theJsonString) {
        HashMap<String, String> theMap = new HashMap<>();

        try {
            JSONObject jObj = new JSONObject(theJsonString);

            Iterator<String> i = jObj.keys();
            while (i.hasNext()){
                String key = i.next();
                // getString turns numbers and booleans into text, so 12 arrives as "12"; text that
                // is not JSON leaves the map empty after the stack trace is printed.
                theMap.put(key, jObj.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return theMap;
    }

    public static JSONObject mapToJson(Map<String, String> theFields) {
        JSONObject theResult = new JSONObject();
        for (String key : theFields.keySet()){
            String value = theFields.get(key);
            try {
                // JSONObject.put with a null value removes the key, so null map entries are left
                // out of the result.
                theResult.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return theResult;
    }

    private static DataSet fillDataSet(JSONObject theDataJson, DataSet theEmptyDataSet) {
        Iterator<String> i = theDataJson.keys();
        while (i.hasNext()) {
            String tableName = i.next();
            try {
                JSONArray jArr = theDataJson.getJSONArray(tableName);
                // The table must already exist from the schema; rows are appended in array order,
                // and each schema column is set from the field of the same name.
                DataTable table = theEmptyDataSet.getTables().get(tableName);
                for (int j = 0; j < jArr.length(); j++) {
                    JSONObject jItem = jArr.getJSONObject(j);
                    DataRow row = table.newRow();
                    for (DataColumn column : table.getColumns()) {
                        // JSONObject.get throws for a missing name, so a row lacking any schema
                        // column ends the whole parse with SealineException; JSON null values are
                        // handled in getValueByType.
                        if (jItem.get(column.getColumnName()) == null) {
                            row.setValue(column.getColumnName(), DbNull.getValue());
                            continue;
                        }
                        row.setValue(column.getColumnName(), getValueByType(jItem, column.getColumnName(), column.getDataType()));
                    }
                    table.getRows().add(row);
                }
            }catch (JSONException ex){
                ex.printStackTrace();
                throw new SealineException("解析DataSet时出错--fillDataSet");
            }
        }
        return theEmptyDataSet;
    }

    private static Object getValueByType(JSONObject jItem, String theKey, Class<?> theDataType) throws JSONException {
        // isNull is true for both an absent key and JSON null, and either yields the DbNull value.
        if (jItem.isNull(theKey))
            return DbNull.getValue();
        if (DbNull.getValue().equals(jItem.get(theKey)))
            return DbNull.getValue();
        // Each type is read with the matching JSONObject getter: Short and Byte are narrowed by
        // plain cast, so 300 read into a Byte column becomes 44; Float is narrowed from double;
        // Character keeps only the first character of the text.
        if (theDataType.equals(Integer.class))
            return jItem.getInt(theKey);
        else if (theDataType.equals(Long.class))
            return jItem.getLong(theKey);
        else if (theDataType.equals(Short.class))
            return (short) jItem.getInt(theKey);
        else if (theDataType.equals(Byte.class))
            return (byte) jItem.getInt(theKey);
        else if (theDataType.equals(Character.class))
            return jItem.getString(theKey).charAt(0);
        else if (theDataType.equals(Float.class))
            return (float) jItem.getDouble(theKey);
        else if (theDataType.equals(Double.class))
            return jItem.getDouble(theKey);
        else if (theDataType.equals(Date.class)) {
            try {
                // Dates go through SealineDateTime.parse, so only trimmed yyyy-MM-dd or yyyy-MM-dd
                // HH:mm:ss text in the default time zone is accepted; other text prints a stack
                // trace and falls through to DbNull.
                return SealineDateTime.parse(jItem.getString(theKey)).get();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (theDataType.equals(String.class))
            return jItem.getString(theKey);
        else if (theDataType.equals(Boolean.class))
            return jItem.getBoolean(theKey);
        // With columns built by getTypeFromString, every type has a branch above, so this line is
        // reached only when a date fails to parse.
        return DbNull.getValue();
    }

    private static DataSet getEmptyDataSet(JSONObject jObj) {
        DataSet theDataSet = new DataSet();
        Iterator<String> i = jObj.keys();
        while (i.hasNext()){
            String tableName = i.next();
            DataTable table = new DataTable(tableName);
            try {
                JSONArray jArr = jObj.getJSONArray(tableName);
                for (int j = 0; j<jArr.length(); j++){
                    JSONObject jItem = jArr.getJSONObject(j);
                    DataColumn column = table.newColumn(jItem.getString("N"), getTypeFromString(jItem.getString("T").toLowerCase()));
                    table.getColumns().add(column);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                throw new SealineException("解析DataSet时出错--GetEmptyDataSet");
            }
            // Tables are added under their JSON key, and no DataSet name is set here;
            // jSonToDataSet sets it afterwards.
            theDataSet.getTables().add(table);
        }

        return theDataSet;
    }

    private static Class<?> getTypeFromString(String typeName) {
        // Unsigned names map to the signed class of the same width, e.g. uint32 to Integer and
        // uint64 to Long, and decimal maps to Double; any unlisted name is printed and treated as
        // String.
        switch (typeName){
            case "int":
            case "integer":
            case "int32":
            case "uint":
            case "uint32":
                return Integer.class;
            case "long":
            case "int64":
            case "ulong":
            case "uint64":
                return Long.class;
            case "short":
            case "int16":
            case "ushort":
            case "uint16":
                return Short.class;
            case "byte":
            case "sbyte":
                return Byte.class;
            case "char":
            case "character":
                return Character.class;
            case "float":
            case "single":
                return Float.class;
            case "double":
            case "decimal":
                return Double.class;
            case "datetime":
            case "date":
                return Date.class;
            case "string":
                return String.class;
            case "bool":
            case "boolean":
                return Boolean.class;
            default:
                System.out.println("无法解析的类型：" + typeName);
        }
        return String.class;
    }
}
