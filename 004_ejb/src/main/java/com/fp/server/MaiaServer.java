/*
 * Starts an embedded EJB container with a JTA-managed PostgreSQL data source and remote ejbd
 * access, then keeps the process alive. Each connection setting reads a system property and falls
 * back to a built-in default when that property is absent.
 */
package com.fp.server;

import com.fp.common.logger.APPLogger;

import java.util.Properties;

import javax.ejb.embeddable.EJBContainer;

/**
 * Arranque del servidor: el contenedor Java EE (OpenEJB embebido) con la base maiadb y el acceso remoto ejbd.
 * Parametros (propiedades del sistema): maia.db.url, maia.db.user, maia.db.password, maia.ejbd.port.
 */
public class MaiaServer {

    /**
     * Also the application segment of the "java:global/..." JNDI names looked up in
     * MaiaWorkItemHandler and TaskCleaner, so changing it breaks those lookups.
     */
    public static final String APP_NAME = "maiaear-2.1";

    public static EJBContainer start() {
        Properties p = new Properties();
        p.put(EJBContainer.APP_NAME, APP_NAME);
        p.put("jdbc/maiaDS", "new://Resource?type=DataSource");
        p.put("jdbc/maiaDS.JdbcDriver", "org.postgresql.Driver");
        p.put("jdbc/maiaDS.JdbcUrl", System.getProperty("maia.db.url", "jdbc:postgresql://127.0.0.1:5432/maiadb"));
        p.put("jdbc/maiaDS.UserName", System.getProperty("maia.db.user", "maia"));
        p.put("jdbc/maiaDS.Password", System.getProperty("maia.db.password", "maia"));
        p.put("jdbc/maiaDS.JtaManaged", "true");
        p.put("tomee.jpa.cdi", "false");
        // The container scan skips jars whose names start with these prefixes.
        p.put("openejb.additional.exclude", "jbpm-,drools-,kie-");
        p.put("openejb.embedded.remotable", "true");
        p.put("ejbd.bind", "127.0.0.1");
        p.put("ejbd.port", System.getProperty("maia.ejbd.port", "4201"));
        p.put("ejbd.disabled", "false");
        p.put("ejbds.disabled", "true");
        p.put("admin.disabled", "true");
        return EJBContainer.createEJBContainer(p);
    }

    public static void main(String[] pArgs) throws Exception {
        start();
        APPLogger.getLogger().info("SERVIDOR MAIA INICIADO");
        // Joining the current thread never returns, so the server runs until the process is
        // stopped.
        Thread.currentThread().join();
    }
}
