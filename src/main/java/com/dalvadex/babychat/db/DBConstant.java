/*
 * Names the three tables of the contact database (contact version, member, conversation), their
 * columns and the SQL text built from them; the helper classes in this package use these constants
 * instead of spelling the names out.
 */
package com.dalvadex.babychat.db;

interface DBConstant {
    interface CVERSION {
        String TAB_NAME = "cversion";

        interface COLUMN {
            String CVERSION = "cversion";
            /**
             * The version table's key column is named cid; ContactVersionHelper always writes the
             * same key into it.
             */
            String ID = "cid";
        }
        interface SQL {
            String CREATE = "CREATE TABLE " + TAB_NAME + " (" +
                    COLUMN.CVERSION + " TEXT," +
                    COLUMN.ID + " TEXT PRIMARY KEY)";
        }
    }
interface MEMBER {
    String TAB_NAME = "member";
    interface COLUMN {
        String NAME = "name";
        String TYPE = "type";
        String USERGROUP = "usergroup";
        String IMG = "img";
        String PHONE = "phone";
        String CORNET = "cornet";
        String FULLPINYIN = "fullPinyin";
        String FULLHEAD = "fullHead";
        String FIRSTHEAD = "firstHead";
        String CID = "cid";
        String ID = "id";
    }
    interface SQL {
        /**
         * The key is the pair (id, cid), so the same id may appear once under each cid.
         */
        String CREATE ="CREATE TABLE " + TAB_NAME + " ("
                + COLUMN.NAME + " TEXT, "
                + COLUMN.TYPE + " integer, "
                + COLUMN.USERGROUP + " integer, "
                + COLUMN.IMG + " TEXT, "
                + COLUMN.PHONE + " TEXT, "
                + COLUMN.CORNET + " TEXT, "
                + COLUMN.FULLPINYIN + " TEXT, "
                + COLUMN.FULLHEAD + " TEXT, "
                + COLUMN.FIRSTHEAD + " TEXT, "
                + COLUMN.CID + " TEXT, "
                + COLUMN.ID + " TEXT,"
                + "PRIMARY KEY (" + COLUMN.ID + "," + COLUMN.CID +"));";
    }
}

    interface CONVERSATION {

        String TAB_NAME = "conversation";
        interface COLUMN {
            String TOPSORT = "topsort";
            String DRAFT = "draft";
            String CID = "cid";
        }
        interface SQL {
            /**
             * topsort is declared TEXT; cid is the primary key, so a replace with an existing cid
             * overwrites that row.
             */
            String CREATE = "CREATE TABLE " + TAB_NAME + " (" +
                    COLUMN.TOPSORT+ " TEXT, " +
                    COLUMN.DRAFT+ " TEXT, " +
                    COLUMN.CID+ " TEXT PRIMARY KEY)";

            /**
             * MessageFormat pattern: each doubled quote becomes one literal quote, so {0} is
             * wrapped as a string literal, while {1} and {2} go in raw and must already be SQL
             * expressions or quoted literals.
             */
            String INSERT_OR_UPDATE =
                    "replace into " + TAB_NAME + " ("
                            + COLUMN.CID+ ","
                            + COLUMN.TOPSORT +","
                            + COLUMN.DRAFT + ") "
                            + "values (''{0}'',{1},{2})";
            /**
             * Inner join on cid: conversations without a member row are left out, and one with
             * several member rows (different ids) appears once per member row.
             */
            String SELECT_ALL = "select CC."+ COLUMN.CID + "," +
                    "CC."+ COLUMN.TOPSORT + ",CC."+ COLUMN.DRAFT + "," +
                    "MM." + MEMBER.COLUMN.NAME + "," + "MM." + MEMBER.COLUMN.IMG + "," + "MM." + MEMBER.COLUMN.TYPE +" from " + CONVERSATION.TAB_NAME + " CC, " + MEMBER.TAB_NAME + " MM " +
                    " where CC." + COLUMN.CID + "=MM." + MEMBER.COLUMN.CID;
            /**
             * The %s is filled by String.format, so the caller escapes the cid.
             */
            String SELECT_BY_CID = "select CC."+ COLUMN.CID + "," +
                    "CC."+ COLUMN.TOPSORT + ",CC."+ COLUMN.DRAFT + "," +
                    "MM." + MEMBER.COLUMN.NAME + "," + "MM." + MEMBER.COLUMN.IMG + "," + "MM." + MEMBER.COLUMN.TYPE +" from " + CONVERSATION.TAB_NAME + " CC, " + MEMBER.TAB_NAME + " MM " +
                    " where ( CC." + COLUMN.CID + "=MM." + MEMBER.COLUMN.CID + " and CC." +
                    COLUMN.CID + " = '%s' )" ;
        }
    }

}
