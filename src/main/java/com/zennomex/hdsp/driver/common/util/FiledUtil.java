/*
 * Maps an upper-case field key to its camelCase field name through the nested enum. For example,
 * "TABLENAME" becomes "tableName".
 */
package com.zennomex.hdsp.driver.common.util;

/**
 * 字段名转换
 */
public class FiledUtil {

    public static String convert(String filedName) {
        // valueOf needs the exact constant name, so "tableName" or any unknown key throws
        // IllegalArgumentException, and a null key throws NullPointerException.
        return FiledEnum.valueOf(filedName).getName();
    }
    enum   FiledEnum {

        /**
         * Each constant name is its camelCase value upper-cased, with no separators added.
         */
        DATASOURCESCHEMA("datasourceSchema"), TABLENAME("tableName"), TABLETYPE("tableType"), DATACOUNT("dataCount"), TABLESIZE("tableSize"),
        TABLEDESC("tableDesc"), TABLESCHEMA("tableSchema"), FIELDNAME("fieldName"), DEFAULTVALUE("defaultValue"), NULLFLAG("nullFlag"),
        FIELDTYPE("fieldType"), KEYFLAG("keyFlag"), FOREIGNKEYFLAG("foreignKeyFlag"), DECIMALS("decimals"), LENGTH("length"),
        TABLESPACENAME("tablespaceName"), OWNER("owner"), BACKEDUP("backedUp"), BLOCKS("blocks"), AVGROWLEN("avgRowLen"),
        CREATETIME("createTime"), UPDATETIME("updateTime"),
        FIELDDESC("fieldDesc");


        private String name;

        FiledEnum(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }


}
