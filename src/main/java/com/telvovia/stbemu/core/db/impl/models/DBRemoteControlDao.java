package com.telvovia.stbemu.core.db.impl.models;

import unnamed.DaoProperty;

/** The columns of the "remote_controls" table. */
public class DBRemoteControlDao {

    public static class Properties {
        public final static DaoProperty Id = new DaoProperty(0, Long.class, "id", true, "_id");
        public final static DaoProperty Name = new DaoProperty(1, String.class, "name", false, "NAME");
        public final static DaoProperty Descriptor = new DaoProperty(2, String.class, "descriptor", false, "DESCRIPTOR");
    }
}
