/*
 * Holds one column's name, Java type and extra definition text.
 */
package com.dorlara.framework.data.database;

/**
 * 数据表字段定义
 */
public class SealineField {
    String strFieldName;
    Class<?> dataType;
    String strAddition;
}
