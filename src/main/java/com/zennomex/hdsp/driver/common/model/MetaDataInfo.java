/*
 * Holds the metadata of one database table or view as a single flat bean. It carries fields shared
 * by all sources, such as schema, table name, row count, size and columns, plus fields that their
 * comments tie to MySQL, Oracle, PostgreSQL or Hive, and to partitions. All fields are object
 * types, so any field not filled stays null. An instance is either created empty and filled
 * through setters, or built at once with the Lombok builder. Jackson then leaves every null field
 * out of the JSON, so each source's output holds only what was set for it.
 */
package com.zennomex.hdsp.driver.common.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;
import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MetaDataInfo {
    /**
     * 字段列表
     */
    private List<ColumnDetail> columnList;

    /**
     * Like columnList, the setter stores the caller's list itself rather than a copy, so later
     * changes to that list show through this object; a null list is left out of the JSON.
     */
    private List<Index> indexList;

    /**
     * 数据库名
     */
    private String datasourceSchema;
    /**
     * 表、视图名
     */
    private String tableName;
    /**
     * 表行数
     */
    private Long dataCount;
    /**
     * 表大小
     */
    private Long tableSize;
    /**
     * 表注释
     */
    private String tableDesc;
    /**
     * 数据库表数量
     */
    private Integer tableNumber;
    /**
     * 数据库视图数量
     */
    private Integer viewNumber;
    /**
     * 表类型
     */
    private String tableType;
    /**
     * DatabaseType: MySQL
     * 存储引擎
     */
    private String engine;
    /**
     * DatabaseType: MySQL
     * 表配置选项
     */
    private String rowFormat;
    /**
     * DatabaseType: MySQL
     * 版本号
     */
    private Long version;
    /**
     * DatabaseType: MySQL
     * 行数
     */
    private Long tableRows;
    /**
     * DatabaseType: MySQL
     * 平均行大小
     */
    private Long avgRowLength;
    /**
     * DatabaseType: MySQL
     * 索引大小
     */
    private Long indexLength;
    /**
     * DatabaseType: MySQL
     * 自增标志
     */
    private Long autoIncrement;
    /**
     * DatabaseType: MySQL
     * 创建时间
     */
    private Date createTime;
    /**
     * DatabaseType: MySQL
     * 更新时间
     */
    private Date updateTime;
    /**
     * DatabaseType: MySQL
     */
    private String createOptions;
    /**
     * DatabaseType: Oracle
     * 表空间名
     */
    private String tablespaceName;
    /**
     * DatabaseType: Oracle
     * 平均行长
     */
    private String avgRowLen;
    /**
     * DatabaseType: Oracle
     * 块数
     */
    private String blocks;
    /**
     * DatabaseType: Oracle
     * 是否备份
     */
    private String backedUp;
    /**
     * DatabaseType: Oracle
     * 所属用户
     */
    private String owner;
    /**
     * DatabaseType: PostgreSQL
     * 表空间
     */
    private String tableSpace;
    /**
     * DatabaseType: PostgreSQL
     * 是否共享
     */
    private String relisShared;
    /**
     * DatabaseType: PostgreSQL
     * 持久性信息
     */
    private String relpersistence;
    /**
     * DatabaseType: PostgreSQL
     * 表大小
     */
    private String pgTableSize;
    /**
     * DatabaseType: HIVE
     * 查询Hive表存储最新元数据信息时间
     */
    private Date lastAccessTime;
    /**
     * 主键字段注释信息
     */
    private String pkeyComment;
    /**
     * 主键字段名
     */
    private String pkeyName;
    /**
     * 主键字段类型
     */
    private String pkeyType;
    /**
     * 常数索引编号
     */
    private String partkeysIntegerIdx;
    /**
     * 分区名
     */
    private String partName;
    /**
     * 分区创建时间
     */
    private Date partCreateTime;
    /**
     * 分区最新访问时间
     */
    private Date partLastAccessTime;
    /**
     * 分区字段：如按日期分区，分区值为日期‘20190429’
     */
    private String partKeyVal;
    /**
     * 常数索引编号
     */
    private String integerIdx;
    /**
     * 是否压缩
     */
    private String isCompressed;
    /**
     * 是否以子目录存储
     */
    private String isStoredassubdirectories;
    /**
     * 存放在hdfs上的location
     */
    private String location;
    /**
     * 分桶数
     */
    private String numBuckets;
    /**
     * 输出格式
     */
    private String outputFormat;


    /**
     * The setters from here to the end assign the argument as given, the same as Lombok's would.
     * They replace the generated ones by name, so any change made here affects every caller and
     * Jackson's deserialization alike.
     */
    public void setColumnList(List<ColumnDetail> columnList) {
        this.columnList = columnList;
    }

    public void setIndexList(List<Index> indexList) {
        this.indexList = indexList;
    }

    public void setDatasourceSchema(String datasourceSchema) {
        this.datasourceSchema = datasourceSchema;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setDataCount(Long dataCount) {
        this.dataCount = dataCount;
    }

    public void setTableSize(Long tableSize) {
        this.tableSize = tableSize;
    }

    public void setTableDesc(String tableDesc) {
        this.tableDesc = tableDesc;
    }

    public void setTableNumber(Integer tableNumber) {
        this.tableNumber = tableNumber;
    }

    public void setViewNumber(Integer viewNumber) {
        this.viewNumber = viewNumber;
    }

    public void setTableType(String tableType) {
        this.tableType = tableType;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public void setRowFormat(String rowFormat) {
        this.rowFormat = rowFormat;
    }

    /**
     * MySQL figures like this one are Longs, while the Oracle and PostgreSQL figures further down,
     * such as blocks and pgTableSize, are Strings, so numbers for those sources must be passed in
     * as text.
     */
    public void setVersion(Long version) {
        this.version = version;
    }

    public void setTableRows(Long tableRows) {
        this.tableRows = tableRows;
    }

    public void setAvgRowLength(Long avgRowLength) {
        this.avgRowLength = avgRowLength;
    }

    public void setIndexLength(Long indexLength) {
        this.indexLength = indexLength;
    }

    public void setAutoIncrement(Long autoIncrement) {
        this.autoIncrement = autoIncrement;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setCreateOptions(String createOptions) {
        this.createOptions = createOptions;
    }

    public void setTablespaceName(String tablespaceName) {
        this.tablespaceName = tablespaceName;
    }

    /**
     * avgRowLen (String) and avgRowLength (Long) are separate fields with separate JSON keys;
     * filling the wrong one leaves the other null and omitted from the output.
     */
    public void setAvgRowLen(String avgRowLen) {
        this.avgRowLen = avgRowLen;
    }

    public void setBlocks(String blocks) {
        this.blocks = blocks;
    }

    public void setBackedUp(String backedUp) {
        this.backedUp = backedUp;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * tableSpace and tablespaceName are likewise separate fields and keys, even though their names
     * differ only in case.
     */
    public void setTableSpace(String tableSpace) {
        this.tableSpace = tableSpace;
    }

    public void setRelisShared(String relisShared) {
        this.relisShared = relisShared;
    }

    public void setRelpersistence(String relpersistence) {
        this.relpersistence = relpersistence;
    }

    public void setPgTableSize(String pgTableSize) {
        this.pgTableSize = pgTableSize;
    }

    public void setLastAccessTime(Date lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

    public void setPkeyComment(String pkeyComment) {
        this.pkeyComment = pkeyComment;
    }

    public void setPkeyName(String pkeyName) {
        this.pkeyName = pkeyName;
    }

    public void setPkeyType(String pkeyType) {
        this.pkeyType = pkeyType;
    }

    /**
     * partkeysIntegerIdx and integerIdx carry the same field comment but are distinct fields, each
     * set and serialized on its own.
     */
    public void setPartkeysIntegerIdx(String partkeysIntegerIdx) {
        this.partkeysIntegerIdx = partkeysIntegerIdx;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public void setPartCreateTime(Date partCreateTime) {
        this.partCreateTime = partCreateTime;
    }

    public void setPartLastAccessTime(Date partLastAccessTime) {
        this.partLastAccessTime = partLastAccessTime;
    }

    public void setPartKeyVal(String partKeyVal) {
        this.partKeyVal = partKeyVal;
    }

    public void setIntegerIdx(String integerIdx) {
        this.integerIdx = integerIdx;
    }

    /**
     * The field is a String rather than a boolean, so Lombok's getter is getIsCompressed, which
     * matches this setter, and Jackson reads and writes the property as isCompressed.
     */
    public void setIsCompressed(String isCompressed) {
        this.isCompressed = isCompressed;
    }

    public void setIsStoredassubdirectories(String isStoredassubdirectories) {
        this.isStoredassubdirectories = isStoredassubdirectories;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNumBuckets(String numBuckets) {
        this.numBuckets = numBuckets;
    }

    /**
     * Any field added to the class later gets a Lombok setter automatically unless one is also
     * written here.
     */
    public void setOutputFormat(String outputFormat) {
        this.outputFormat = outputFormat;
    }
}
