/*
 * Keeps small named settings in the private SharedPreferences file "jduc", shared by the whole
 * process through one instance. Each setter writes one key with apply, and each getter reads that
 * key back with the caller's default. Per-adapter values use keys that include the id, such as
 * "tt-3" for adapterId 3. Strings are stored as Base64 of their UTF-8 bytes and decoded on read.
 * The increment methods read the current value, add one and write it back.
 */
package talnora;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class PrefsStore {

    private Context context;
    private static volatile PrefsStore instance;

    /**
     * Fixed when the class loads, like the flag in AdLog, so the debug logging of stored strings
     * follows the marker file as it stood then.
     */
    private final static boolean debugEnabled = DebugMode.isDebug();
    private final static String tag = PrefsStore.class.getSimpleName();

    /**
     * Double-checked locking over the volatile instance creates a single store. It keeps the
     * application Context, so passing an Activity here does not keep that Activity alive.
     */
    public static PrefsStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private PrefsStore(Context context) {
        this.context = context;
    }

    /**
     * Each setter maps to one fixed key. Ints, longs and booleans are stored as they are, while
     * strings go through encode first.
     */
    public void setOit(int val) {
        putInt("oit", val);
    }

    /**
     * A missing key counts as 0, so the first call stores 1; for example, a stored 4 becomes 5.
     */
    public void incrementOit() {
        int old = getOit(0);
        setOit(++old);
    }


    /**
     * The key includes the adapter id; for example, adapterId 7 uses "tt-7", so each adapter keeps
     * its own value.
     */
    public void setTt(int adapterId, int val) {
        putInt("tt-" + adapterId, val);
    }

    public void incrementTt(int adapterId) {
        int old = getTt(adapterId, 0);
        setTt(adapterId, ++old);
    }

    public void setDt(int adapterId, int val) {
        putInt("dt-" + adapterId, val);
    }

    public void setFst(int adapterId, int val) {
        putInt("fst-" + adapterId, val);
    }

    public void incrementFst(int adapterId) {
        int old = getFst(adapterId, 0);
        setFst(adapterId, ++old);
    }

    public void setFt(long val) {
        putLong("ft", val);
    }

    public void setIlst(long val) {
        putLong("ilst", val);
    }

    public void setRlst(long val) {
        putLong("rlst", val);
    }

    public void setPl(String pl) {
        putString("pl", pl);
    }

    public void setC(String c) {
        putString("c", c);
    }

    public void setAe(boolean val) {
        putBoolean("ae", val);
    }

    public void setJe(boolean val) {
        putBoolean("je", val);
    }

    public void setFe(boolean val) {
        putBoolean("fe", val);
    }

    public void setGp(int val) {
        putInt("gp", val);
    }

    public void setEt(long val) {
        putLong("et", val);
    }

    public void setIi(long val) {
        putLong("ii", val);
    }

    public void setOe(boolean val) {
        putBoolean("oe", val);
    }

    public void setCs(int val) {
        putInt("cs", val);
    }

    public void setCd(int val) {
        putInt("cd", val);
    }

    public void setUid(String val) {
        putString("uid", val);
    }

    public int getOit(int defVal) {
        return getInt("oit", defVal);
    }

    public int getTt(int adapterId, int defVal) {
        return getInt("tt-" + adapterId, defVal);
    }

    public int getDt(int adapterId, int defVal) {
        return getInt("dt-" + adapterId, defVal);
    }

    public int getFst(int adapterId, int defVal) {
        return getInt("fst-" + adapterId, defVal);
    }

    /**
     * defVal is an int here and is widened to long for the lookup; it is returned as is when the
     * key is missing.
     */
    public long getFt(int defVal) {
        return getLong("ft", defVal);
    }

    public long getIlst(int defVal) {
        return getLong("ilst", defVal);
    }

    public long getRlst(int defVal) {
        return getLong("rlst", defVal);
    }

    public String getPl(String defVal) {
        return getString("pl", defVal);
    }

    public String getC(String defVal) {
        return getString("c", defVal);
    }

    public boolean getAe(boolean defVal) {
        return getBoolean("ae", defVal);
    }

    public boolean getJe(boolean defVal) {
        return getBoolean("je", defVal);
    }

    public boolean getFe(boolean defVal) {
        return getBoolean("fe", defVal);
    }

    public int getGp(int defVal) {
        return getInt("gp", defVal);
    }

    public long getEt(long defVal) {
        return getLong("et", defVal);
    }

    public long getIi(long defVal) {
        return getLong("ii", defVal);
    }

    public boolean getOe(boolean defVal) {
        return getBoolean("oe", defVal);
    }

    public int getCs(int defVal) {
        return getInt("cs", defVal);
    }

    public int getCd(int defVal) {
        return getInt("cd", defVal);
    }

    /**
     * Unlike the other getters there is no default parameter; it returns null when no uid has been
     * stored.
     */
    public String getUid() {
        return getString("uid", null);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * following getInt already sees the new value.
     */
    private void putInt(final String key, final int val) {
        SharedPreferences prefs = context.getSharedPreferences("jduc", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, val);
        editor.apply();
    }

    private void putLong(final String key, final long val) {
        SharedPreferences prefs = context.getSharedPreferences("jduc", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, val);
        editor.apply();
    }

    private void putBoolean(final String key, final boolean val) {
        SharedPreferences prefs = context.getSharedPreferences("jduc", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, val);
        editor.apply();
    }

    /**
     * A null value stays null through encode, and putString with null removes the key, so a later
     * getString returns the caller's default.
     */
    private void putString(final String key, final String val) {
        String encoded = encode(val);
        // In debug mode the encoded form is logged, so stored strings can be checked on the
        // device.
        if (debugEnabled) {
            AdLog.debug(tag, "encrypted string: " + encoded);
        }
        SharedPreferences prefs = context.getSharedPreferences("jduc", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, encoded);
        editor.apply();
    }

    private int getInt(final String key, int defVal) {
        SharedPreferences prefs = context.getSharedPreferences("jduc", Context.MODE_PRIVATE);
        return prefs.getInt(key, defVal);
    }

    private long getLong(final String key, long defVal) {
        SharedPreferences prefs = context.getSharedPreferences("jduc", Context.MODE_PRIVATE);
        return prefs.getLong(key, defVal);
    }

    private boolean getBoolean(final String key, boolean defVal) {
        SharedPreferences prefs = context.getSharedPreferences("jduc", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defVal);
    }

    private String getString(final String key, final String defVal) {
        SharedPreferences prefs = context.getSharedPreferences("jduc", Context.MODE_PRIVATE);
        String val = prefs.getString(key, defVal);
        // Decoding is skipped when the value is null or equals defVal, which covers a missing key
        // returning the caller's default unchanged; for example, getPl("x") returns "x" when "pl"
        // is absent.
        if (val != null && !TextUtils.equals(val, defVal)) {
            val = decode(val);
        }
        if (debugEnabled) {
            AdLog.debug(tag, "decrypted string: " + val);
        }
        return val;
    }

    private String encode(final String val) {
        String enVal = val;
        if (enVal != null) {
            try {
                byte[] bytes = enVal.getBytes("UTF-8");
                // Base64.DEFAULT ends the text with a newline, and decode accepts it; for example,
                // "ab" is stored as "YWI=" plus a newline and read back as "ab".
                enVal = Base64.encodeToString(bytes, Base64.DEFAULT);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return enVal;
    }

    private String decode(final String val) {
        String deVal = val;
        if (deVal != null) {
            // Malformed Base64 makes this throw IllegalArgumentException, which is not caught here
            // and reaches the getter's caller.
            byte[] bytes = android.util.Base64.decode(deVal, Base64.DEFAULT);
            try {
                deVal = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return deVal;
    }
}
