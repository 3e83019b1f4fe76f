/*
 * Wraps Android's SQLiteOpenHelper so that schema creation and upgrades are handed to an
 * ISealineDbCreator, and adds simple query, write and transaction helpers that all share one
 * SQLiteDatabase handle. Calling getWritableDatabase in initDb is what triggers onCreate or
 * onUpgrade. Each of those gives the creator a SealineTableCreator bound to the database being
 * built. initDb must run before any execute, transaction or close method, because they all use
 * m_db, which is null until then. Scalar queries read only the first column of the first row,
 * while executeForDataTable converts every row into a DataTable, optionally typed by a
 * SealineFieldCollection.
 */
package com.dorlara.framework.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorlara.framework.data.dataset.DataColumn;
import com.dorlara.framework.data.dataset.DataRow;
import com.dorlara.framework.data.dataset.DataTable;
import com.dorlara.framework.util.SealineDateTime;
import com.dorlara.framework.util.SealineException;

import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;

/**
 *
 * 系统数据库管理方法
 *
 */
public class SealineDatabase extends SQLiteOpenHelper {
    /**
     * SQLITE数据库实例
     */
    private SQLiteDatabase m_db = null;

    // 构造函数
    // 增加ISealineDbCreator参数就可以实现数据库自动创建和升级功能。
    public SealineDatabase(Context context, ISealineDbCreator creator,
                           SQLiteDatabase.CursorFactory factory) {
        // The database file name and schema version both come from the creator; a version higher
        // than the one on disk makes the helper call onUpgrade when the database is opened.
        super(context, creator.getDbName(), factory, creator.getDbVersion());
        m_creator = creator;
    }

    public SealineDatabase(Context context, ISealineDbCreator creator) {
        this(context, creator, null);
        m_creator = creator;
    }
    private ISealineDbCreator m_creator = null;

    /*
     * (non-Javadoc)
     *
     * @see
     * android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite
     * .SQLiteDatabase)
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 在SQLITE创建后执行
        m_creator.createDatabase(new SealineTableCreator(db));
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite
     * .SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        // 交给ISealineDbCreator更新数据库信息
        m_creator.updateDatabase(new SealineTableCreator(db), oldVer, newVer);
    }

    /**
     * 初始化数据库模块
     *
     * @return true
     */
    public boolean initDb() {
        // Opening the writable database runs onCreate for a new file or onUpgrade for an older
        // version, so the creator's schema work happens here, on the calling thread.
        m_db = this.getWritableDatabase();
        return true;
    }


    /**
     * 关闭数据库模块
     *
     * @return true
     */
    public boolean closeDb() {
        // m_db keeps pointing at the closed handle, so initDb must be called again before any
        // further query or write.
        m_db.close();
        return true;
    }

    /**
     * 执行SQL语句，返回符合条件的第一行第一列数据
     *
     * @param strSql
     *            查询后符合条件的第一行第一列
     */
    public int executeForInt(String strSql) {
        // Only the first row's first column is read; if the query returns no row the result stays
        // 0.
        Cursor cursor = m_db.rawQuery(strSql, null);
        int result = 0;
        try {
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } finally {
            // Closing in finally releases the cursor even if reading the value throws.
            cursor.close();
        }
        return result;
    }

    /**
     * 执行SQL语句，返回符合条件的第一行第一列数据
     *
     * @param strSql
     *            查询后符合条件的第一行第一列
     */
    public String executeForString(String strSql) {
        // If no row comes back, the result is the empty string rather than null.
        Cursor cursor = m_db.rawQuery(strSql, null);
        String result = "";
        try {
            if (cursor.moveToNext()) {
                result = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * 执行SQL语句，返回符合条件的第一行第一列数据
     *
     * @param strSql
     *            查询后符合条件的第一行第一列
     */
    public double executeForDouble(String strSql) {
        // If no row comes back, the result is 0.0.
        Cursor cursor = m_db.rawQuery(strSql, null);
        double result = 0;
        try {
            if (cursor.moveToNext()) {
                result = cursor.getDouble(0);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * 执行SQL语句，返回符合条件的第一行第一列数据
     *
     * @param strSql
     *            查询后符合条件的第一行第一列
     */
    public SealineDateTime executeForDateTime(String strSql) {
        // The value is read as text and the cursor is closed before parsing, so a parse failure
        // cannot leave it open.
        Cursor cursor = m_db.rawQuery(strSql, null);
        String strValue = "";
        try {
            if (cursor.moveToNext()) {
                strValue = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        SealineDateTime cDateTime;
        // If the text cannot be parsed, SealineDateTime.getMin() is returned instead of an
        // exception.
        try {
            cDateTime = SealineDateTime.parse(strValue);
        } catch (ParseException e) {
            return SealineDateTime.getMin();
        }
        return cDateTime;
    }


    /**
     * 执行SQL语句，返回DataTable数据类型
     *
     * @param strSql
     *            查询
     * @return DataTable
     */
    public DataTable executeForDataTable(String strSql) {
        // Without a field collection, every column is typed as String.
        return executeForDataTable(strSql, null);
    }

    /**
     * 执行SQL语句，返回DataTable数据类型
     *
     * @param strSql
     *            查询
     * @param dtEngine
     *            DataTable表结构
     * @return DataTable
     */
    public DataTable executeForDataTable(String strSql, SealineFieldCollection dtEngine) {
        // Columns are taken from the result set in query order. dtEngine only decides the type of
        // a column whose name it contains; a name it lacks falls back to String.
        Cursor cursor = m_db.rawQuery(strSql, null);
        DataTable dtReturn = new DataTable();
        // 添加列
        for (int i = 0, n = cursor.getColumnCount(); i < n; i++) {
            String columnName = cursor.getColumnName(i);
            Class<?> cls = String.class;
            if (dtEngine != null) {
                SealineField field = dtEngine.get(columnName);
                if (field != null) {
                    // Primitive classes are mapped to their boxed types because the type checks in
                    // the row loop compare only boxed classes; for example, int.class becomes
                    // Integer.class and is then read with getInt.
                    cls = field.dataType;
                    if (cls.equals(int.class)) {
                        cls = Integer.class;
                    } else if (cls.equals(char.class)) {
                        cls = Character.class;
                    } else if (cls.equals(byte.class)) {
                        cls = Byte.class;
                    } else if (cls.equals(boolean.class)) {
                        cls = Boolean.class;
                    } else if (cls.equals(long.class)) {
                        cls = Long.class;
                    } else if (cls.equals(short.class)) {
                        cls = Short.class;
                    } else if (cls.equals(float.class)) {
                        cls = Float.class;
                    } else if (cls.equals(double.class)) {
                        cls = Double.class;
                    }
                }
            }
            DataColumn dc = dtReturn.newColumn(columnName, cls);
            dtReturn.getColumns().add(dc);
        }
        // Each cursor row becomes one DataRow; each column is found by name and read with the
        // getter that matches its declared type.
        while (cursor.moveToNext()) {
            DataRow dr = dtReturn.newRow();
            for (DataColumn col : dtReturn.getColumns()) {
                String colName = col.getColumnName();
                int index = cursor.getColumnIndex(colName);
                // 解析数据
                Class<?> cls = col.getDataType();
                if (cls.equals(Integer.class)) {
                    dr.setValue(colName, cursor.getInt(index));
                } else if (cls.equals(Double.class)) {
                    dr.setValue(colName, cursor.getDouble(index));
                } else if (cls.equals(String.class)) {
                    dr.setValue(colName, cursor.getString(index));
                } else if (cls.equals(Long.class)) {
                    dr.setValue(colName, cursor.getLong(index));
                } else if (cls.equals(Short.class)) {
                    dr.setValue(colName, cursor.getShort(index));
                } else if (cls.equals(Float.class)) {
                    dr.setValue(colName, cursor.getFloat(index));
                } else if (cls.equals(Date.class)) {
                    String strDateTime = cursor.getString(index);
                    SealineDateTime dt;
                    try {
                        // A Date column is parsed through SealineDateTime and stored as the value
                        // returned by get(); text that fails to parse becomes the minimum from
                        // getMin().
                        dt = SealineDateTime.parse(strDateTime);
                    } catch (ParseException e) {
                        dt = SealineDateTime.getMin();
                    }
                    dr.setValue(colName, dt.get());
                } else if (cls.equals(Byte.class)) {
                    // Bytes are read as a short and narrowed, so a stored 300 becomes 44 (300
                    // minus 256).
                    dr.setValue(colName, (byte) cursor.getShort(index));
                } else if (cls.equals(Boolean.class)) {
                    // Any nonzero stored number reads as true and zero reads as false.
                    dr.setValue(colName, cursor.getShort(index) != 0);
                } else if (cls.equals(Character.class)) {
                    String str = cursor.getString(index);
                    // Only the first character is kept; a NULL or empty cell gives the char 0.
                    char c = str != null && str.length() > 0 ? str.charAt(0) : 0;
                    dr.setValue(colName, c);
                } else {
                    // Any other declared type is read as text.
                    dr.setValue(colName, cursor.getString(index));
                }
            }
            dtReturn.getRows().add(dr);
        }
        cursor.close();
        return dtReturn;
    }

    /**
     * 执行SQL语句
     *
     * @param strSql
     */
    public void executeSql(String strSql) {
        m_db.execSQL(strSql);
    }

    /**
     * 执行SQL语句
     *
     * @param strTableName
     *            表名
     * @param values
     *            插入的值
     * @return int rowID
     */
    public int executeInsert(String strTableName, ContentValues values) {
        if (values == null || values.size() <= 0) {
            // An empty or null ContentValues is rejected before it reaches SQLite.
            throw new SealineException("不能将空值插入数据库");
        }
        Iterator<String> it = values.keySet().iterator();
        // The first key is passed as the null-column hack, which insert only needs for empty
        // values, and values is non-empty here. The returned row ID, which is -1 when insertion
        // fails, is narrowed from long to int.
        String nullColumnName = it.hasNext() ? it.next() : null;
        return (int) m_db.insert(strTableName, nullColumnName, values);
    }

    /**
     * 执行SQL语句
     *
     * @param strTableName
     *            表名
     * @param values
     *            更新的值
     * @param where
     *            更新的筛选条件
     * @return int 影响到的记录数
     */
    public int executeUpdate(String strTableName, ContentValues values,
                             String where) {
        if (values == null || values.size() <= 0) {
            throw new SealineException("不能将空值插入数据库");
        }
        // where is a raw clause with no bound arguments; a null where updates every row of the
        // table.
        return m_db.update(strTableName, values, where, null);
    }

    /**
     * 执行SQL语句
     *
     * @param strTableName
     *            表名
     * @param where
     *            删除的筛选条件
     * @return int 影响到的记录数
     */
    public int executeDeleteRows(String strTableName, String where) {
        // A null where deletes every row; the return value is the number of rows removed.
        return m_db.delete(strTableName, where, null);
    }

    /**
     * 执行SQL语句,清除表内容
     *
     * @param strTableName
     *            表名
     * @return int 影响到的记录数
     */
    public int executeDeleteRows(String strTableName) {
        // The clause "1" is true for every row, so the whole table is emptied and the count of
        // deleted rows is returned.
        final String where = "1";
        return executeDeleteRows(strTableName, where);
    }

    /**
     * 执行SQL语句(开始事管理)
     */
    public void beginTran() {
        // The transaction belongs to the shared handle, and each beginTran must be ended by
        // exactly one call to commit or rollBack.
        m_db.beginTransaction();
    }

    /**
     * 执行SQL语句(回滚事务)
     */
    public void rollBack() {
        // Ending a transaction that was never marked successful makes SQLite discard its changes.
        m_db.endTransaction();
    }

    /**
     * 执行SQL语句(事务提交)
     */
    public void commit() {
        // Marking the transaction successful before ending it is what makes its changes persist;
        // without this step the end would roll them back.
        m_db.setTransactionSuccessful();
        m_db.endTransaction();
    }

    /**
     * 执行SQL语句(是否处于事务中)
     */
    public boolean inTran() {
        return m_db.inTransaction();
    }
}
