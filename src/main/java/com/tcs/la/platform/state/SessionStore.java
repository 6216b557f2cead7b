package com.tcs.la.platform.state;

import android.content.Context;

import com.tcs.la.platform.settings.SettingsException;
import com.tcs.la.platform.settings.SettingsStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * The "LG_SESSION" store: the saved sessions, a Vector written to a private file. The key is
 * ignored. get hands back a copy, so the caller may change its own Vector, and throws
 * SettingsException while nothing is saved.
 */
public class SessionStore implements SettingsStore {
	private final File file;
	private Vector<?> sessions;

	public SessionStore(Context context) {
		file = new File(context.getFilesDir(), "lg_session");
	}

	@Override
	public synchronized Object get(String key) throws SettingsException {
		if (sessions == null) {
			sessions = read();
		}
		return new Vector<Object>(sessions);
	}

	/** Keeps a copy and writes it to the file; a write failure throws, the copy is still served. */
	@Override
	public synchronized void set(String key, Object value) throws SettingsException {
		sessions = new Vector<Object>((Vector<?>) value);
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			try {
				out.writeObject(sessions);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			file.delete();
			throw new SettingsException("Unable to save sessions: " + e);
		}
	}

	private Vector<?> read() throws SettingsException {
		if (!file.exists()) {
			throw new SettingsException("Session file not found");
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try {
				return (Vector<?>) in.readObject();
			} finally {
				in.close();
			}
		} catch (IOException | ClassNotFoundException e) {
			throw new SettingsException("Unable to read sessions: " + e);
		}
	}
}
