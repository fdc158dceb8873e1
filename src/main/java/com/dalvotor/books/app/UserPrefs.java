/*
 * Lazily created singleton that stores user and device data as string pairs in the Properties file
 * user.data, inside the app's private config directory. Each getter reloads the whole file. Each
 * save reloads the file, changes one key and rewrites all of it, so nothing is cached in memory
 * and later calls see earlier writes. Member, SysSetting and ProvinceListEnt are stored as their
 * toString text and rebuilt with their from methods. All file access goes through App.getInstance,
 * so the Application must already exist.
 */
package com.dalvotor.books.app;

import android.content.Context;
import android.text.TextUtils;

import com.dalvotor.books.api.entity.ProvinceListEnt;
import com.dalvotor.books.bean.Member;
import com.dalvotor.books.bean.SysSetting;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class UserPrefs {

    private static UserPrefs instance;

    /**
     * Creates the instance on first use; the class lock means threads racing on the first call
     * still share one instance.
     */
    public static UserPrefs getInstance() {
        if (instance == null) {
            synchronized (UserPrefs.class) {
                if (instance == null) {
                    instance = new UserPrefs();
                }
            }
        }
        return instance;
    }

    /**
     * Properties.setProperty throws NullPointerException on a null value, so callers must pass
     * non-null strings; for example, saveClientId(null) would throw.
     */
    private void saveProperty(String name, String value) {
        Properties props = loadProperties();
        if (props != null) {
            props.setProperty(name, value);
            storeProperties(props);
        }
    }

    /**
     * Rewrites user.data with every property in props; IO errors are only printed, so a failed
     * save is silent to callers.
     */
    private void storeProperties(Properties props) {
        if (props != null) {
            FileOutputStream output = null;
            File dirConf = App.getInstance().getDir("config", Context.MODE_PRIVATE);
            try {
                output = new FileOutputStream(new File(dirConf, "user.data"));
                props.store(output, null);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private String getProperty(String name) {
        Properties props = loadProperties();
        // A missing key comes back as an empty string rather than null, which is why callers test
        // values with TextUtils.isEmpty.
        return props == null ? "" : props.getProperty(name, "");
    }

    /**
     * Creates the directory and an empty file on first use, so a fresh install loads an empty
     * Properties. Read errors are only printed, and the method returns whatever was loaded up to
     * that point.
     */
    private Properties loadProperties() {
        Properties props = new Properties();
        File dirConf = App.getInstance().getDir("config", Context.MODE_PRIVATE);
        if (!dirConf.exists())
            dirConf.mkdirs();
        File fileConf = new File(dirConf, "user.data");
        if (!fileConf.exists()) {
            try {
                fileConf.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(fileConf);
            props.load(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return props;
    }

    /**
     * Clears every key, such as member, token and the pattern lock, except device_id, setting,
     * provinces and client_id. isFirstLaunch is read before the clear because the clear removes
     * its key. It is written back after storeProperties because setFirstLaunch reloads the file
     * and would otherwise be overwritten.
     */
    private void resetKeepingIds() {
        Properties props = loadProperties();
        if (props != null) {
            String deviceId = props.getProperty("device_id");
            String settings = props.getProperty("setting");
            String provinces = props.getProperty("provinces");
            String clientId = props.getProperty("client_id");
            boolean isFirstLaunch = isFirstLaunch();
            props.clear();
            // Properties rejects null values, so only keys that were present are kept
            if (deviceId != null)
                props.put("device_id", deviceId);
            if (settings != null)
                props.put("setting", settings);
            if (provinces != null)
                props.put("provinces", provinces);
            if (clientId != null)
                props.put("client_id", clientId);
            storeProperties(props);
            setFirstLaunch(isFirstLaunch);
        }
    }

    public UserPrefs saveProvinces(ProvinceListEnt ent) {
        saveProperty("provinces", ent.toString());
        return this;
    }

    public UserPrefs saveMember(Member member) {
        saveProperty("member", member.toString());
        return this;
    }

    public UserPrefs saveSetting(SysSetting setting) {
        saveProperty("setting", setting.toString());
        return this;
    }

    public UserPrefs saveClientId(String clientId) {
        saveProperty("client_id", clientId);
        return this;
    }

    /**
     * The key carries the app version name, for example first_launch1.2.0, so each new version
     * starts unflagged. false stores an empty string, which isFirstLaunch reads as false.
     */
    public void setFirstLaunch(boolean firstLaunch) {
        String packageName = App.getInstance().getPackageName();
        String versionName = com.blankj.utilcode.util.AppUtils.getAppVersionName(packageName);
        saveProperty("first_launch" + versionName, firstLaunch ? "true" : "");
    }

    public UserPrefs saveDeviceId(String deviceId) {
        saveProperty("device_id", deviceId);
        return this;
    }

    public UserPrefs setPatternLockEnabled(boolean enabled) {
        saveProperty("enable_pattern_lock", enabled ? "true" : "false");
        return this;
    }

    public boolean hasDeviceId() {
        return !TextUtils.isEmpty(getDeviceId());
    }

    public UserPrefs saveToken(String token) {
        saveProperty("token", token);
        return this;
    }

    /**
     * Needs all three: a stored device id, a non-null member and a non-empty token. For example, a
     * token with no device id counts as logged out.
     */
    public boolean isLoggedIn() {
        boolean loggedIn = false;
        if (hasDeviceId()) {
            Member member = getMember();
            String token = getToken();
            if (!(member == null || TextUtils.isEmpty(token))) {
                loggedIn = true;
            }
        }
        return loggedIn;
    }

    public UserPrefs savePatternLock(String lock) {
        saveProperty("pattern_lock", lock);
        return this;
    }

    /**
     * A user who is not logged in is always unpaid; otherwise the stored member's isPay flag
     * decides.
     */
    public boolean isPaid() {
        if (!isLoggedIn()) {
            return false;
        }
        return getMember().isPay();
    }

    public String getClientId() {
        return getProperty("client_id");
    }

    public String getDeviceId() {
        return getProperty("device_id");
    }

    public boolean isFirstLaunch() {
        String packageName = App.getInstance().getPackageName();
        String versionName = com.blankj.utilcode.util.AppUtils.getAppVersionName(packageName);
        // Only the exact text true counts, so an empty or missing value for this version reads as
        // false.
        return "true".equals(getProperty("first_launch" + versionName));
    }

    public Member getMember() {
        String memberStr = getProperty("member");
        if (TextUtils.isEmpty(memberStr)) {
            return null;
        }
        return Member.from(memberStr);
    }

    public ProvinceListEnt getProvinces() {
        String provinceStr = getProperty("provinces");
        if (TextUtils.isEmpty(provinceStr)) {
            return null;
        }
        return ProvinceListEnt.from(provinceStr);
    }

    public SysSetting getSetting() {
        String settingStr = getProperty("setting");
        if (TextUtils.isEmpty(settingStr)) {
            return null;
        }
        return SysSetting.from(settingStr);
    }

    /**
     * Returns an empty string, never null, when no member is stored or the member's id is empty.
     */
    public String getMemberId() {
        String memberId = "";
        Member member = getMember();
        if (member == null) {
            return memberId;
        } else if (TextUtils.isEmpty(member.getId())) {
            return memberId;
        } else {
            return member.getId();
        }
    }

    public String getToken() {
        return getProperty("token");
    }

    public boolean isPatternLockEnabled() {
        // Only the exact text true enables the lock; a missing value or false reads as disabled.
        return TextUtils.equals("true", getProperty("enable_pattern_lock"));
    }

    public String getPatternLock() {
        return getProperty("pattern_lock");
    }

    /**
     * Public entry point for clearing user data; resetKeepingIds decides which keys survive.
     */
    public void reset() {
        resetKeepingIds();
    }
}
