/*
 * Defines the app's local database, named ccerpmobile at version 1, holding a single config table
 * of section, key and value text columns keyed by an autoincrement ID. Creation and upgrade build
 * the same table with the same fields.
 */
package com.dorlara.enterprise.mobile.model.data;

import com.dorlara.framework.data.database.ISealineDbCreator;
import com.dorlara.framework.data.database.SealineFieldCollection;
import com.dorlara.framework.data.database.SealineTableCreator;

/**
 * app数据库创建类
 */
public class DatabaseCreator implements ISealineDbCreator {

    /**
     * 创建数据库
     */
    @Override
    public void createDatabase(SealineTableCreator sealineTableCreator) {
        SealineFieldCollection fieldCollection = new SealineFieldCollection();
        fieldCollection.addField("ID", int.class, "PRIMARY KEY autoincrement");
        fieldCollection.addField("section", String.class);
        fieldCollection.addField("key", String.class);
        fieldCollection.addField("value", String.class);
        sealineTableCreator.createTable("config", fieldCollection, true);
    }

    /**
     * 数据库更新
     */
    @Override
    public void updateDatabase(SealineTableCreator sealineTableCreator, int oldVersion, int newVersion) {

        // The old and new version numbers are not consulted; the same definition as in
        // createDatabase is passed to createTable.
        SealineFieldCollection fieldCollection = new SealineFieldCollection();
        fieldCollection.addField("ID", int.class, "PRIMARY KEY autoincrement");
        fieldCollection.addField("section", String.class);
        fieldCollection.addField("key", String.class);
        fieldCollection.addField("value", String.class);
        sealineTableCreator.createTable("config", fieldCollection, true);
    }

    @Override
    public String getDbName() {
        return "ccerpmobile";
    }

    @Override
    public int getDbVersion() {
        return 1;
    }
}
