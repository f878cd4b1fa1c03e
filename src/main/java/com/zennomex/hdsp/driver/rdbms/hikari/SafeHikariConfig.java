/*
 * Builds a Hikari configuration by copying matching bean properties from the given Properties. It
 * then installs a SafeDriverDataSource built from the same properties as the pool's data source.
 * Because setDriverClassName does nothing, any driverClassName property is ignored during the
 * copy.
 */
package com.zennomex.hdsp.driver.rdbms.hikari;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.util.PropertyElf;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * hikari配置，使用安全的数据源
 *
 */
public class SafeHikariConfig extends HikariConfig {

    private static final Logger log = LoggerFactory.getLogger(SafeHikariConfig.class);

    /**
     * 需要在构造器中进行设置
     * @param properties 配置
     */
    public SafeHikariConfig(Properties properties) {
        // 根据配置设置对应的字段信息
        PropertyElf.setTargetFromProperties(this, properties);
        // 这里设置了一个安全的数据源
        super.setDataSource(new SafeDriverDataSource(properties));
    }

    /**
     * 忽略驱动类名的设置
     *
     * @param driverClassName 数据源连接类名
     */
    @Override
    public void setDriverClassName(String driverClassName) {
        // 重写这样什么也不去干
    }
}
