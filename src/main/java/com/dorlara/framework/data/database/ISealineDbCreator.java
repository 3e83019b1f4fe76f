/*
 * Supplies a database's name and version, and builds or migrates its tables through the given
 * table creator.
 */
package com.dorlara.framework.data.database;

/**
 * 数据库创建和升级接口
 */
public interface ISealineDbCreator {
    void createDatabase(SealineTableCreator tableCreator);

    void updateDatabase(SealineTableCreator tableCreator, int oldVersion, int newVersion);

    String getDbName();

    int getDbVersion();
}
