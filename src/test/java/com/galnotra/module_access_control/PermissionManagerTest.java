/*
 * Checks PermissionManager's rules. The first user initialised gets every flag, later unknown
 * users get none, and an empty id or an index past the flags is denied. An updated flag must
 * survive a later init.
 */
package com.galnotra.module_access_control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galnotra.module_access_control.database.UserPermissionDao;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    @Test
    public void firstLoginGrantsAllLaterUnknownUsersNoneAndIndexPastFlagsDenies() {
        // The access-control screen's own permission store is written first.
        new UserPermissionDao(RuntimeEnvironment.getApplication()).savePermissions("9", new JSONObject());
        PermissionManager manager = new PermissionManager(RuntimeEnvironment.getApplication());
        manager.initPermissions("1");
        manager.initPermissions("2");
        assertTrue(manager.hasPermission("1", 10));
        assertFalse(manager.hasPermission("2", 0));
        // Index 11 is past the flags, which run from 0 to 10, as the eleven-item string below
        // shows.
        assertFalse(manager.hasPermission("1", 11));
        assertFalse(manager.hasPermission("", 0));

        manager.updatePermission("2", 2, true);
        // Only index 2 is set, and it is shown as a comma-separated list of 0/1 flags.
        assertEquals("0,0,1,0,0,0,0,0,0,0,0", manager.getUserPermissions("2"));
        // Initialising again must keep user 2's stored flags rather than reset them.
        manager.initPermissions("2");
        assertTrue(manager.hasPermission("2", 2));
    }
}
