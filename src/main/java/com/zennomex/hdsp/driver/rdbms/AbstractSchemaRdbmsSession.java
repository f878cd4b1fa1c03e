/*
 * Supplies the schema-related hooks of AbstractRdbmsSession for databases that group tables by
 * schema: a connection switches with Connection.setSchema, and each metadata lookup passes a null
 * catalog and the schema as the schema pattern. Subclasses still provide the driver class, the
 * test query, the primary-key setter and the paging SQL.
 */
package com.zennomex.hdsp.driver.rdbms;

import com.zennomex.hdsp.driver.rdbms.function.SchemaExtractor;
import com.zennomex.hdsp.driver.rdbms.function.SchemaSetter;
import com.zennomex.hdsp.driver.rdbms.function.TableExtractor;
import com.zennomex.hdsp.driver.rdbms.function.TableIndexExtractor;
import com.zennomex.hdsp.driver.rdbms.function.TablePkExtractor;
import com.zennomex.hdsp.driver.rdbms.function.TableStructureExtractor;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.util.Properties;

/**
 * 以 schema 组织表的关系型数据库会话，元数据按 schema 获取
 *
 */
public abstract class AbstractSchemaRdbmsSession extends AbstractRdbmsSession {

    protected AbstractSchemaRdbmsSession(String serviceSourceId, Properties properties) {
        super(serviceSourceId, properties);
    }

    @Override
    protected SchemaSetter schemaSetter() {
        return Connection::setSchema;
    }

    @Override
    protected SchemaExtractor schemaExtractor() {
        return DatabaseMetaData::getSchemas;
    }

    @Override
    protected TableExtractor tableExtractor() {
        // The pattern "%" matches every table name, and the types array narrows the result to
        // TABLE or VIEW.
        return (meta, schema, types) -> meta.getTables(null, schema, "%", types);
    }

    @Override
    protected TableStructureExtractor tableStructureExtractor() {
        // The pattern "%" returns every column of the table.
        return (meta, schema, table) -> meta.getColumns(null, schema, table, "%");
    }

    @Override
    protected TablePkExtractor tablePkExtractor() {
        return (meta, schema, table) -> meta.getPrimaryKeys(null, schema, table);
    }

    @Override
    protected TableIndexExtractor tableIndexExtractor() {
        // unique=false lists all indexes, not only unique ones, and approximate=false asks for
        // exact statistics.
        return (meta, schema, table) -> meta.getIndexInfo(null, schema, table, false, false);
    }
}
