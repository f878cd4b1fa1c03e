package com.zennomex.hdsp.driver.sqlserver;

import com.zennomex.hdsp.driver.common.AbstractSessionFactory;
import com.zennomex.hdsp.driver.rdbms.AbstractRdbmsSession;

import java.util.Properties;

/**
 * sql server 工厂
 *
 */
public class SqlServerSessionFactory extends AbstractSessionFactory {

    /**
     * 创建sql server会话
     *
     * @param serviceSourceId 服务id
     * @param properties 这里为配置的属性，包括着用户名密码等，按需进行配置
     * @return rdbms数据源类型
     */
    @Override
    protected AbstractRdbmsSession createSession(String serviceSourceId, Properties properties) {
        return new SqlServerSession(serviceSourceId, properties);
    }

}
