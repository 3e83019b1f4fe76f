/*
 * Builds and changes the schema on the SQLiteDatabase that SealineDatabase passes in during
 * onCreate and onUpgrade. createTable turns a SealineFieldCollection into a CREATE TABLE IF NOT
 * EXISTS statement, mapping each field class to an SQLite type. execSql runs any other statement
 * but refuses ones that create a table. Two private helpers create and maintain a table that
 * records each table's field names and types.
 */
package com.dorlara.framework.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorlara.framework.util.SealineException;

import java.util.Date;

public class SealineTableCreator {
    /**
     * SQLITE数据库实例
     */
    private SQLiteDatabase m_dbMgr = null;

    /**
     * @param db
     *            数据库实例
     */
    SealineTableCreator(SQLiteDatabase db) {
        // The constructor is package-private, so only code in this package can wrap a database
        // handle in a creator.
        m_dbMgr = db;
    }

    /**
     * 创建表
     *
     * @param strTableName
     *            表名
     * @param dtField
     *            字段集合
     * @param blnDropOldTable
     *            是否先删除旧表
     */
    public void createTable(String strTableName,
                            SealineFieldCollection dtField, boolean blnDropOldTable) {
        // Without dropping first, an existing table of that name is kept as it is, even if its
        // columns differ from dtField.
        if (blnDropOldTable) {
            // 删除表
            String strDropTable = "DROP TABLE IF EXISTS " + strTableName;
            m_dbMgr.execSQL(strDropTable);
        }
        // 新建表
        String strCreateTable = "CREATE TABLE IF NOT EXISTS " + strTableName
                + " (";
        int i = 0;
        // Fields are joined in collection order. For fields id (Integer, "PRIMARY KEY") and name
        // (String) on table t, the statement becomes CREATE TABLE IF NOT EXISTS t (id INTEGER
        // PRIMARY KEY,name TEXT ).
        for (SealineField field : dtField) {
            if (i > 0)
                strCreateTable += ",";
            strCreateTable += field.strFieldName + " "
                    + getSqlDataType(field.dataType) + " ";
            if (!TextUtils.isEmpty(field.strAddition)) {
                strCreateTable += field.strAddition;
            }
            i++;
        }
        // An empty collection yields "t ()", which SQLite rejects, so execSQL throws.
        strCreateTable += ")";
        m_dbMgr.execSQL(strCreateTable);
    }

    /**
     * 获取SQLITE字段类型
     *
     * @param cls
     *            数据类型
     * @return String
     */
    private String getSqlDataType(Class<?> cls) {
        // Text, date and char map to TEXT; whole-number types and boolean map to INTEGER; float
        // and double map to REAL; any other class falls back to TEXT.
        if (cls.equals(String.class)) {
            return "TEXT";
        } else if (cls.equals(Date.class)) {
            return "TEXT";
        } else if (cls.equals(Character.class)) {
            return "TEXT";
        } else if (cls.equals(Integer.class)) {
            return "INTEGER";
        } else if (cls.equals(Byte.class)) {
            return "INTEGER";
        } else if (cls.equals(Boolean.class)) {
            return "INTEGER";
        } else if (cls.equals(Long.class)) {
            return "INTEGER";
        } else if (cls.equals(Short.class)) {
            return "INTEGER";
        } else if (cls.equals(Float.class)) {
            return "REAL";
        } else if (cls.equals(Double.class)) {
            return "REAL";
        } else {
            return "TEXT";
        }
    }

    private void createTableColumnInfoTable() {
        final String strTableColumnInfo = "sealine_system_table_column_information";
        String strSql = "CREATE TABLE IF NOT EXISTS " + strTableColumnInfo
                + "(ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "TableName TEXT,FieldName TEXT,FieldType TEXT)";
        m_dbMgr.execSQL(strSql);
    }

    /**
     * 执行自定义的Sql命令，不允许建表
     *
     * @param strSql
     */
    public void execSql(String strSql) {
        final String strCreateTable = "createtable";
        // Whitespace is removed and case is lowered before the check, so CREATE and TABLE split by
        // spaces, tabs or line breaks are still caught. The check also matches inside literals, so
        // an INSERT with the value 'create table' is rejected.
        String strSqlHandler = strSql.replace(" ", "").replace("\t", "")
                .replace("\r", "").replace("\n", "").toLowerCase();
        if (strSqlHandler.contains(strCreateTable)) {
            throw new SealineException("语句包含CREATE TABLE，建表操作请执行createTable！");
        }
        m_dbMgr.execSQL(strSql);
    }

    private void rememberField(String tableName, String fieldName,
                               String fieldType) {
        final String strTable = "sealine_system_table_column_information";
        String whereClause = "TableName=? AND FieldName=?";
        String[] whereArgs = new String[] { tableName, fieldName };
        // 查询字段是否已经存在
        String strSql = "SELECT COUNT(*) FROM " + strTable + " WHERE " + whereClause;
        // Counts existing rows for this table and field pair using bound arguments; the metadata
        // table must already exist, as created by createTableColumnInfoTable.
        Cursor cu = m_dbMgr.rawQuery(strSql, whereArgs);
        int count = 0;
        try {
            if (cu.moveToNext()) {
                count = cu.getInt(0);
            }
        } finally {
            cu.close();
        }
        // If the pair already exists, only its FieldType is updated, so each pair keeps one row;
        // otherwise a new row is inserted.
        if (count > 0) {
            ContentValues v = new ContentValues();
            v.put("FieldType", fieldType);
            m_dbMgr.update(strTable, v, whereClause, whereArgs);
        } else {
            // 插入
            ContentValues v = new ContentValues();
            v.put("TableName", tableName);
            v.put("FieldName", fieldName);
            v.put("FieldType", fieldType);
            m_dbMgr.insert(strTable, "TableName", v);
        }
    }

}
