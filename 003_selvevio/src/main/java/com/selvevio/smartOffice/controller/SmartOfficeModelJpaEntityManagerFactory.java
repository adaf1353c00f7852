package com.selvevio.smartOffice.controller;

import com.selvevio.client_server.server.launcher.DerbyDb;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.FlushModeType;
import javax.persistence.Persistence;

/**
 * JPA access to the smart office model (topology, data points, schedules, ...) kept in the
 * server's Derby database. The common entity manager is shared by the controllers; a local one is
 * a fresh persistence context that its caller closes.
 */
public class SmartOfficeModelJpaEntityManagerFactory
{
    private static final String PERSISTENCE_UNIT = "SmartOfficeModel";

    private static SmartOfficeModelJpaEntityManagerFactory smartTopologyEntityManagerFactory = null;

    private final EntityManagerFactory entityManagerFactory;
    private EntityManager commonEntityManager = null;

    private SmartOfficeModelJpaEntityManagerFactory()
    {
        Map<String, String> properties = new HashMap<>();
        properties.put("javax.persistence.jdbc.url", DerbyDb.getJdbcUrl());
        properties.put("javax.persistence.jdbc.user", DerbyDb.DB_USER);
        if (DerbyDb.getDbPassword() != null)
            properties.put("javax.persistence.jdbc.password", DerbyDb.getDbPassword());
        entityManagerFactory = Persistence.createEntityManagerFactory(PERSISTENCE_UNIT, properties);
    }

    public static synchronized SmartOfficeModelJpaEntityManagerFactory getSmartTopologyEntityManagerFactory()
    {
        if (smartTopologyEntityManagerFactory == null)
        {
            smartTopologyEntityManagerFactory = new SmartOfficeModelJpaEntityManagerFactory();
        }
        return smartTopologyEntityManagerFactory;
    }

    public synchronized EntityManager getCommonEntityManager()
    {
        if (commonEntityManager == null || !commonEntityManager.isOpen())
        {
            commonEntityManager = entityManagerFactory.createEntityManager();
            // shared by all threads: a query must not flush the changes of a transaction another thread has open
            commonEntityManager.setFlushMode(FlushModeType.COMMIT);
        }
        return commonEntityManager;
    }

    /** Closes the common entity manager and empties the shared cache: the next start reads the model from the database. */
    public synchronized void reset()
    {
        if (commonEntityManager != null && commonEntityManager.isOpen()) commonEntityManager.close();
        entityManagerFactory.getCache().evictAll();
    }

    public EntityManager getLocalEntityManager()
    {
        return entityManagerFactory.createEntityManager();
    }
}
