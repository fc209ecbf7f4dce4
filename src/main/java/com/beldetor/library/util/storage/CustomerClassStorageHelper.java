/*
 * Saves a map from class to class as one Java-serialized object in the file at the path given to
 * the constructor, and reads it back. write and read are synchronized on the helper, so calls
 * through one instance never overlap, and a null map is ignored. Every I/O error is printed and
 * swallowed: a failed write is not reported to the caller, and a failed read returns an empty map.
 */
package com.beldetor.library.util.storage;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 将Class映射序列化保存到文件的缓存类
 *
 */
public class CustomerClassStorageHelper {
    private final String mBuffPath;

    public CustomerClassStorageHelper(final String buffPath) {
        mBuffPath = buffPath;
    }

    public synchronized void write(final Map<Class, Class> map) {
        if (map != null) {
            put(map);
        }
    }

    public synchronized Map<Class, Class> read() {
        return get();
    }

    /**
     * 缓存HashMap
     */
    private void put(final Map<Class, Class> map) {
        try {
            File file = new File(mBuffPath);
            // The old file is deleted with one retry; if both attempts fail, only a log line is
            // written, and the stream below still truncates the file because append is false.
            if (file.exists()) {
                boolean deleted = file.delete();
                if (!deleted) {
                    deleted = file.delete();
                }
                if (!deleted) {
                    Log.i("删除旧缓存", "失败");
                }
            }
            try (FileOutputStream fos = new FileOutputStream(mBuffPath, false);
                 ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                // Class objects serialize by name, so reading the map back needs the same classes
                // to be loadable again.
                oos.writeObject(map);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取缓存
     */
    private Map<Class, Class> get() {
        // Starts as an empty map, so a missing file or any caught read failure returns an empty
        // map instead of null.
        Map<Class, Class> map = new HashMap<>();
        try {
            File file = new File(mBuffPath);
            if (!file.exists()) {
                return map;
            }
            try (FileInputStream fis = new FileInputStream(mBuffPath);
                 ObjectInputStream ois = new ObjectInputStream(fis)) {
                // Unchecked cast: whatever object the file holds is returned as this map type
                // without checking its contents.
                map = (Map<Class, Class>) ois.readObject();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return map;
    }
}
