/*
 * Checks that SessionStore writes a Vector of sessions where a new store over the same context can
 * read it back, and that get fails when nothing was saved.
 */
package com.tcs.la.platform.state;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.tcs.la.platform.settings.SettingsException;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void savedSessionsLoadAgainAsACopy() throws SettingsException {
		Vector<Object> sessions = new Vector<Object>();
		// A null element is kept and still counts in the size read back.
		sessions.add(null);
		sessions.add("session 1");
		new SessionStore(context).set("", sessions);
		// Clearing the caller's vector after set does not change what was saved.
		sessions.clear();

		// A new store reads the file, as after a restart.
		SessionStore store = new SessionStore(context);
		Vector<?> loaded = (Vector<?>) store.get("");
		assertEquals(2, loaded.size());
		assertEquals("session 1", loaded.get(1));
		loaded.clear();
		// Clearing the loaded vector leaves the store's contents intact, so a second get again has
		// 2 elements.
		assertEquals(2, ((Vector<?>) store.get("")).size());
	}

	@Test(expected = SettingsException.class)
	public void nothingSavedThrows() throws SettingsException {
		// Nothing was set in this test, so get throws.
		new SessionStore(context).get("");
	}
}
