/*
 * Wraps the app's default SharedPreferences to hold account data: phone numbers, password, a cid
 * key, user and department ids, and company, admin and other-account flags. Each setter hands its
 * write to an AsyncTask, which commits it with apply on a background thread, so a getter called
 * right after a setter may still return the previous value. Getters read synchronously and fall
 * back to null for strings, 0 for longs and false for booleans.
 */
package com.briberix.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

public final class PreferencesUtility {
    private static final String CID_KEY = "cid_key";
    private static final String MY_ACCOUNT = "my_account";
    /**
     * getInstance caches this instance. mPreferences is static, so every constructor call,
     * including a direct call to the public constructor, rebinds the store that all instances
     * read.
     */
    private static PreferencesUtility sInstance;
    private static SharedPreferences mPreferences;

    public PreferencesUtility(final Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static final PreferencesUtility getInstance(final Context context) {
        if (sInstance == null) {
            // Only the first call's context matters: its application context is kept and later
            // contexts are ignored.
            sInstance = new PreferencesUtility(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * The listener is registered on the whole preferences file, so it hears changes to any key,
     * including writes made by the setters here.
     */
    public void setOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void setCidKey(final String key) {
        // This runs on an AsyncTask worker, and apply then queues the disk write. The new value
        // becomes visible once doInBackground has run, not when this method returns.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                final SharedPreferences.Editor editor = mPreferences.edit();
                editor.putString(CID_KEY, key);
                editor.apply();
                return null;
            }
        }.execute();
    }

    public String getPhone() {
        // These key strings are literals, unlike CID_KEY and MY_ACCOUNT; renaming one leaves data
        // saved under the old key unread.
        return mPreferences.getString("phone", null);
    }

    public void setPhone(final String key) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                final SharedPreferences.Editor editor = mPreferences.edit();
                editor.putString("phone", key);
                editor.apply();
                return null;
            }
        }.execute();
    }

    public String getPersonalPhone() {
        return mPreferences.getString("personal_phone", null);
    }

    public void setPersonalPhone(final String key) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                final SharedPreferences.Editor editor = mPreferences.edit();
                editor.putString("personal_phone", key);
                editor.apply();
                return null;
            }
        }.execute();
    }

    public String getEntPhone() {
        return mPreferences.getString("ent_phone", null);
    }

    public void setEntPhone(final String key) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                final SharedPreferences.Editor editor = mPreferences.edit();
                editor.putString("ent_phone", key);
                editor.apply();
                return null;
            }
        }.execute();
    }

    public String getPwd() {
        return mPreferences.getString("pwd", null);
    }

    public void setPwd(final String key) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                final SharedPreferences.Editor editor = mPreferences.edit();
                editor.putString("pwd", key);
                editor.apply();
                return null;
            }
        }.execute();
    }

    public String getCidKey() {
        return mPreferences.getString(CID_KEY, null);
    }

    public void setAccount(final long userId) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                final SharedPreferences.Editor editor = mPreferences.edit();
                // getAccount returns 0 when nothing was saved, so an unset account and an id of 0
                // read the same.
                editor.putLong(MY_ACCOUNT, userId);
                editor.apply();
                return null;
            }
        }.execute();
    }

    public long getAccount() {
        return mPreferences.getLong(MY_ACCOUNT, 0);
    }

    public void setCompany(final boolean company) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                final SharedPreferences.Editor editor = mPreferences.edit();
                editor.putBoolean("company", company);
                editor.apply();
                return null;
            }
        }.execute();
    }

    public boolean isCompany() {
        return mPreferences.getBoolean("company", false);
    }


    public void setAdmin(final boolean isAdmin) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                final SharedPreferences.Editor editor = mPreferences.edit();
                // The "isAdmin" key keeps camel case, unlike "departid" and "otheraccount", so a
                // change listener comparing keys must match each one exactly.
                editor.putBoolean("isAdmin", isAdmin);
                editor.apply();
                return null;
            }
        }.execute();
    }

    public void setDepartid(final long departid) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                final SharedPreferences.Editor editor = mPreferences.edit();
                editor.putLong("departid", departid);
                editor.apply();
                return null;
            }
        }.execute();
    }

    public long getDepartid() {
        // As with the account, a missing department id and an id of 0 are indistinguishable.
        return mPreferences.getLong("departid", 0);
    }

    public boolean isAdmin() {
        return mPreferences.getBoolean("isAdmin", false);
    }


    public void setOtherAccount(final boolean otherAccount) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                final SharedPreferences.Editor editor = mPreferences.edit();
                editor.putBoolean("otheraccount", otherAccount);
                editor.apply();
                return null;
            }
        }.execute();
    }

    public boolean isOtherAccount() {
        // This reads the lowercase "otheraccount" key written by setOtherAccount; a listener must
        // use that exact spelling rather than the method name.
        return mPreferences.getBoolean("otheraccount", false);
    }

}
