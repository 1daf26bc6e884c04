/*
 * Checks PermissionManager on a fresh instance. lacksPermission tests a single permission, while
 * lacksPermissions stays true while any of PERMISSIONS is missing. Once all are granted,
 * requestPermissions still asks for the full list but shows no toast, and hasAllPermissionsGranted
 * needs every result to be granted.
 */
package com.game.usdk.xutils.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.game.usdk.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    @Test
    public void checksEachPermissionAndRequestsWithoutToastOnceAllAreGranted() {
        TestSupport.forgetPermissionManager();
        Activity activity = TestSupport.activity();
        PermissionManager permissions = PermissionManager.getInstance(activity);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertFalse(permissions.lacksPermission(Manifest.permission.READ_PHONE_STATE));
        // Only READ_PHONE_STATE is granted, so at least one other entry of PERMISSIONS is still
        // missing.
        assertTrue(permissions.lacksPermissions(PermissionManager.PERMISSIONS));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionManager.PERMISSIONS);
        assertFalse(permissions.lacksPermissions(PermissionManager.PERMISSIONS));
        permissions.requestPermissions();
        assertNull(ShadowToast.getTextOfLatestToast());
        // Even with everything granted the request is still made, for exactly PERMISSIONS in the
        // same order.
        assertArrayEquals(PermissionManager.PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        assertTrue(permissions.hasAllPermissionsGranted(new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}));
        // A single denied entry is enough to make the result false.
        assertFalse(permissions.hasAllPermissionsGranted(new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}));
    }
}
