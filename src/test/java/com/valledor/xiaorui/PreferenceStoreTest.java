/*
 * Checks the values PreferenceStore's shared instance gives for keys never written, then that
 * written values replace them.
 */
package com.valledor.xiaorui;

import com.valledor.xiaorui.utils.sp.IPreference;
import com.valledor.xiaorui.utils.sp.PreferenceStore;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** PreferenceStore's answers for keys never stored, which the routing and settings rely on. */
public class PreferenceStoreTest extends AppTestBase {

    @Test
    public void missingKeysGiveTheirDefaults() {
        IPreference store = PreferenceStore.getInstance();
        // Unwritten keys: getString gives null and getStoredBoolean gives false, while getInt and
        // getBoolean give the default passed in (1 and true).
        assertNull(store.getString("ip_port"));
        assertFalse(store.getStoredBoolean("is_first_choose_version"));
        assertEquals(1, store.getInt("voice_type", 1));
        assertTrue(store.getBoolean("is_can_speak", true));

        // The written values are chosen to differ from those answers. An empty string is not null,
        // and false overrides the default true.
        store.put("ip_port", "");
        store.put("is_first_choose_version", true);
        store.put("voice_type", 3);
        store.put("is_can_speak", false);
        assertEquals("", store.getString("ip_port"));
        assertTrue(store.getStoredBoolean("is_first_choose_version"));
        assertEquals(3, store.getInt("voice_type", 1));
        assertFalse(store.getBoolean("is_can_speak", true));
    }
}
