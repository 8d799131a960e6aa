/*
 * Checks whether the application's database can answer a count query against a monitor table whose
 * name comes from the system.monitor.table-name setting. Spring calls the instance setters, which
 * copy the table name, data source and application context into static fields, so the static
 * monitor() can be called without an instance once those setters have run. monitor() falls back to
 * the first DataSource bean in the context, reports true when there is still no data source, and
 * reports false when no connection is obtained or the query throws.
 */
package cn.com.pribevel.common.monitor;

import cn.com.pribevel.common.exception.GlobalException;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Repository;

/**
 * 功能描述: 检测数据库监控<br>
 */
@Repository
public class CheckMonitor {

    public static String monitorTableName;

    @Autowired
    private static DataSource dataSource;

    @Autowired
    private static ApplicationContext applicationContext;

    /**
     * 功能描述: 对监控表名赋值<br>
     */
    @Value("${system.monitor.table-name}")
    public void setMonitorTableName(String monitorTableName) {
        CheckMonitor.monitorTableName = monitorTableName;
    }

    @Autowired
    public void setDataSource(DataSource dataSource) {
        CheckMonitor.dataSource = dataSource;
    }

    @Autowired
    public void setApplicationContext(ApplicationContext applicationContext) {
        CheckMonitor.applicationContext = applicationContext;
    }

    /**
     * 功能描述: 检测监控表是否可访问；没有数据源时视为正常<br>
     *
     * @return : boolean
     */
    public static boolean monitor() {
        if (dataSource == null) {
            String[] dsNames = applicationContext.getBeanNamesForType(DataSource.class);
            if (!ArrayUtils.isEmpty(dsNames)) {
                // The first DataSource bean name is used and stored in the static field, so later
                // calls skip this lookup.
                dataSource = (DataSource) applicationContext.getBean(dsNames[0]);
            }
        }

        // Having no data source at all counts as healthy, so monitoring does not fail in setups
        // without a database.
        if (dataSource == null) {
            return true;
        }
        Connection conn = null;
        try {
            conn = dataSource.getConnection();
            if (conn == null) {
                return false;
            }

            System.out.println("监控表名："+monitorTableName);
            // The count itself is ignored; only whether the query runs without an exception
            // decides the result.
            conn.createStatement().executeQuery("SELECT count(*) FROM " + monitorTableName);
            return true;
        } catch (Exception e) {
            new GlobalException(e);
        } finally {
            // The connection is closed on both the success and the failure path.
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException e) {
                    new GlobalException(e);
                }
            }
        }
        return false;
    }
}
