/*
 * Deletes, in one bulk JPQL statement, the stored room guests that no room node links to any more.
 * A single lazily created instance holds the smart office entity manager factory. The delete runs
 * on that factory's shared common entity manager, in a transaction of its own.
 */
package com.selvevio.smartOffice.controller;

import com.selvevio.log.NmpLogManager;

import javax.persistence.EntityManager;

/**
 * Keeps the stored room guests. A check-out only unlinks the guest from its room, so guests no
 * room refers to any more are removed when the server starts.
 */
public class RoomGuestController
{
    private static RoomGuestController roomGuestController = null;

    private SmartOfficeModelJpaEntityManagerFactory jpaEntityManagerFactory = null;

    private RoomGuestController()
    {
        jpaEntityManagerFactory = SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory();
    }

    /**
     * The instance is built on the first call. Its constructor fetches the factory singleton, so
     * that factory is created then if it does not exist yet.
     */
    public static RoomGuestController getRoomGuestController()
    {
        if (roomGuestController == null)
        {
            roomGuestController = new RoomGuestController();
        }
        return roomGuestController;
    }

    public void cleanRoomGuestsOnStartup()
    {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        try
        {
            entitymanager.getTransaction().begin();
            // A guest survives only if its id is the roomGuest of some room node. Rooms without a
            // guest are filtered out of the subquery, because a null in a NOT IN list makes the
            // condition unknown for every guest, and then none would be removed. Example: guests
            // 1, 2 and 3, with rooms linking 1 and 3, removes guest 2 and reports 1.
            int removed = entitymanager.createQuery("delete from RoomGuest g where g.id not in "
                    + "(select r.roomGuest.id from RoomNode r where r.roomGuest is not null)").executeUpdate();
            entitymanager.getTransaction().commit();
            SmartOfficeController.logInfo("RoomGuestController.cleanRoomGuestsOnStartup -> removed " + removed + " checked out guests");
        }
        catch (Exception e)
        {
            // The rollback runs only while a transaction is still open. The exception is logged
            // and not rethrown, so the caller carries on.
            if (entitymanager.getTransaction().isActive())
                entitymanager.getTransaction().rollback();
            NmpLogManager.getLogManager().debugLog(e);
        }
    }
}
