/*
 * Holds an ordered list of column definitions, each with a name, a type and optional extra SQL.
 * SealineTableCreator turns this list into a CREATE TABLE statement, and SealineDatabase uses it
 * to type DataTable columns. addField is the only way to add entries; it enforces unique names and
 * a fixed set of supported types, and lookups by name scan the list.
 */
package com.dorlara.framework.data.database;

import com.dorlara.framework.util.SealineException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 *
 * 数据库字段模块
 *
 */
public class SealineFieldCollection implements Iterable<SealineField> {
    /**
     * Insertion order is kept and becomes the column order of a created table.
     */
    private ArrayList<SealineField> m_aryFields = new ArrayList<SealineField>();

    public void addField(final String strFieldName, Class<?> dataType) {
        addField(strFieldName, dataType, null);
    }

    public void addField(final String strFieldName, Class<?> dataType,
                         String strAddition) {
        // 检查重名
        for (SealineField field : m_aryFields) {
            // Names are compared with equals, and a duplicate is rejected before anything is
            // added.
            if (field.strFieldName.equals(strFieldName)) {
                throw new SealineException("列名" + strFieldName + "已存在");
            }
        }
        // 检查合法性
        if (dataType.equals(int.class)) {
            // Primitive classes are stored as their boxed class, so int.class and Integer.class
            // are treated as the same type.
            dataType = Integer.class;
        } else if (dataType.equals(char.class)) {
            dataType = Character.class;
        } else if (dataType.equals(byte.class)) {
            dataType = Byte.class;
        } else if (dataType.equals(boolean.class)) {
            dataType = Boolean.class;
        } else if (dataType.equals(long.class)) {
            dataType = Long.class;
        } else if (dataType.equals(short.class)) {
            dataType = Short.class;
        } else if (dataType.equals(float.class)) {
            dataType = Float.class;
        } else if (dataType.equals(double.class)) {
            dataType = Double.class;
        }
        if (!dataType.equals(String.class)
                && !dataType.equals(Integer.class)
                && !dataType.equals(Date.class)
                && !dataType.equals(Character.class)
                && !dataType.equals(Byte.class)
                && !dataType.equals(Boolean.class)
                && !dataType.equals(Long.class)
                && !dataType.equals(Short.class)
                && !dataType.equals(Float.class)
                && !dataType.equals(Double.class)) {
            // Any type outside these ten classes is refused with an exception, and the collection
            // is left unchanged.
            throw new SealineException(
                    "DataTable只支持基本数据类型，包括：int,String,Date,char,byte,boolean,long,short,float,double");
        }
        // 新建列
        SealineField field = new SealineField();
        field.strFieldName = strFieldName;
        field.dataType = dataType;
        field.strAddition = strAddition;
        m_aryFields.add(field);
    }

    public SealineField get(final String name) {
        int index = getIndex(name);
        if (index >= 0) {
            return getAt(index);
        }
        return null;
    }

    public SealineField getAt(int index) {
        // An index outside 0..getCount()-1 throws IndexOutOfBoundsException from the list.
        return m_aryFields.get(index);
    }

    public int getIndex(final String name) {
        // Scans from the end. A result of -1 means no field has that name; get turns that into
        // null, and remove then does nothing.
        for (int i = m_aryFields.size() - 1; i >= 0; i--) {
            if (m_aryFields.get(i).strFieldName.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public void remove(final String name) {
        int index = getIndex(name);
        if (index >= 0) {
            removeAt(index);
        }
    }

    public void removeAt(int index) {
        m_aryFields.remove(index);
    }

    public int getCount() {
        return m_aryFields.size();
    }

    @Override
    public Iterator<SealineField> iterator() {
        return m_aryFields.iterator();
    }
}
