/*
 * Persists app settings in one private SharedPreferences file named APPLICATION_SP, reached
 * through a singleton that is built on first use. getInstance creates the instance on its first
 * call. The constructor opens the file from PumpkinManager.mContext and stores it in a static
 * field that every getter and saver reads, so that context must be set before the first
 * getInstance. Primitive getters fall back to false, 0, 0L or an empty string unless a default is
 * passed. saveObject and readObject work as a pair: objects pass through Java serialization and
 * Base64 into a string entry.
 */
package com.belrafen.vcinemalibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrafen.vcinemalibrary.singleton.PumpkinManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import org.apache.commons.codec.binary.Base64;

/**
 * SharedPreferences工具类
 */
public class SPUtils {
	//文件名
	private static final String prefsName = "APPLICATION_SP";
	/**
	 * Stays null until the first getInstance runs the constructor, so any instance method reached
	 * through getInstance finds it set.
	 */
	public static SharedPreferences sharedPreferences;
	public static SPUtils sharedPrefHelper;

	/**
	 * Synchronized so that two threads calling at once cannot both see null and build two
	 * instances.
	 */
	public synchronized static SPUtils getInstance() {
		if (sharedPrefHelper == null) {
			sharedPrefHelper = new SPUtils();
		}
		return sharedPrefHelper;
	}

	private SPUtils() {
		sharedPreferences = PumpkinManager.mContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	public void deleteData(String key) {
		sharedPreferences.edit().remove(key).apply();
	}

	public boolean getBoolean(String key) {
		return sharedPreferences.getBoolean(key, false);
	}

	public int getInt(String key) {
		return sharedPreferences.getInt(key, 0);
	}

	public long getLong(String key) {
		return sharedPreferences.getLong(key, 0l);
	}

	public String getString(String key) {
		return sharedPreferences.getString(key, "");
	}

	/**
	 * Reverses saveObject: reads the Base64 string under keyname, decodes it and deserializes one
	 * object. Returns null when the key is missing or empty, when the stored object was null, or
	 * when any exception is thrown. In that last case the exception goes to the error collector
	 * and the byte stream is closed.
	 */
	public Object readObject(String keyname) {
		Object temp = null;
		//获取base64
		String bytes = sharedPreferences.getString(keyname, "");
		//解析
		if (bytes != null && !bytes.equals("")) {
			byte[] buffer = Base64.decodeBase64(bytes.getBytes());
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);
			try {
				ObjectInputStream readObj = new ObjectInputStream(byteArrayInputStream);
				temp = readObj.readObject();
				readObj.close();
				byteArrayInputStream.close();
			} catch (StreamCorruptedException e) {
				ExceptionErrorCollectManager.getInstance().collectError(e);
				try {
					byteArrayInputStream.close();
				} catch (IOException e1) {
					ExceptionErrorCollectManager.getInstance().collectError(e);
					e1.printStackTrace();
				}
				e.printStackTrace();
			} catch (IOException e) {
				ExceptionErrorCollectManager.getInstance().collectError(e);
				try {
					byteArrayInputStream.close();
				} catch (IOException e1) {
					ExceptionErrorCollectManager.getInstance().collectError(e);
					e1.printStackTrace();
				}
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				ExceptionErrorCollectManager.getInstance().collectError(e);
				try {
					byteArrayInputStream.close();
				} catch (IOException e1) {
					ExceptionErrorCollectManager.getInstance().collectError(e);
					e1.printStackTrace();
				}
				e.printStackTrace();
			} catch (Exception e) {
				ExceptionErrorCollectManager.getInstance().collectError(e);
				try {
					byteArrayInputStream.close();
				} catch (IOException e1) {
					ExceptionErrorCollectManager.getInstance().collectError(e);
					e1.printStackTrace();
				}
				e.printStackTrace();
			}
		}
		return temp;
	}

	public void saveBoolean(String key, boolean value) {
		sharedPreferences.edit().putBoolean(key, value).apply();
	}

	public void saveInt(String key, int value) {
		sharedPreferences.edit().putInt(key, value).apply();
	}

	public void saveLong(String key, long value) {
		sharedPreferences.edit().putLong(key, value).apply();
	}

	public void saveFloat(String key, float value) {
		sharedPreferences.edit().putFloat(key, value).apply();
	}

	public float getFloat(String key, float defaultValue) {
		return sharedPreferences.getFloat(key, defaultValue);
	}

	/**
	 * Serializes object with ObjectOutputStream, Base64-encodes the bytes and stores the text
	 * under keyName for readObject to restore. The object graph must be Serializable. Otherwise
	 * writeObject throws NotSerializableException, an IOException, and nothing is stored. A null
	 * object is stored and is later read back as null.
	 */
	public void saveObject(String keyName, Object object) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			String bytes = new String(Base64.encodeBase64(baos.toByteArray()));

			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(keyName, bytes);
			// commit writes synchronously and blocks until the file is written, unlike the apply
			// used by the other savers.
			editor.commit();
			oos.close();
		} catch (IOException e) {
			ExceptionErrorCollectManager.getInstance().collectError(e);
			try {
				baos.close();
			} catch (IOException e1) {
				ExceptionErrorCollectManager.getInstance().collectError(e);
				e1.printStackTrace();
			}
		}
	}

	public void saveString(String key, String value) {
		sharedPreferences.edit().putString(key, value).apply();
	}

	public void saveStringInMainThread(String key, String value) {
		sharedPreferences.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return sharedPreferences.getBoolean(key, defaultValue);
	}

	public int getInt(String key, int defaultValue) {
		return sharedPreferences.getInt(key, defaultValue);
	}

	public String getString(String key, String defaultValue) {
		return sharedPreferences.getString(key, defaultValue);
	}
}
