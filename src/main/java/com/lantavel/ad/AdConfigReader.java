/*
 * Reads the ad configuration text and turns its JSON into entry lists keyed by place id. The text
 * comes from ad.json at the root of mounted external storage or from ad.json in the app's assets,
 * and AdLoader picks one of the two readers before handing the parsed JSONObject to parseAds.
 * Neither reader throws: the external reader returns an empty string when the file is absent, and
 * the asset reader returns whatever bytes it read before an error.
 */
package com.lantavel.ad;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.util.SparseArray;

import com.lantavel.common.io.FileUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfigReader {

    public static String readExternalConfig() {

        String ret = "";
        File dir = getExternalDir();
        File file = new File(dir, "ad.json");
        // Only an existing file is read; otherwise the empty string stands, which AdLoader reports
        // as no ad.
        if (file != null && file.exists()) {
            ret = FileUtils.readFile(file);
        }
        return ret;
    }

    /**
     * Each place id maps to its info entries in JSON order. Info items that are not objects are
     * skipped, and priority defaults to 0. A position missing placeid or info, or an info object
     * missing parameter or name, throws and aborts the whole parse. A repeated placeid replaces
     * the earlier list. For example, poslist [{placeid:3, info:[{name:"fb_native_h",
     * parameter:"x"}]}] gives 3 -> one entry with priority 0.
     */
    public static SparseArray<List<AdConfigEntry>> parseAds(JSONObject json) throws Exception{

        if(json == null) return null;

        SparseArray<List<AdConfigEntry>> ret = new SparseArray<>();
        JSONArray posArray = json.optJSONArray("poslist");

        // return an empty map if no ad supported
        if (posArray == null) return ret;

        int posCount = posArray.length();
        for (int posIndex = 0; posIndex < posCount; posIndex++) {
            JSONObject pos = posArray.getJSONObject(posIndex);
            int placeId = pos.getInt("placeid");

            JSONArray infoArray = pos.getJSONArray("info");
            int infoCount = infoArray.length();

            // entries for one place
            List<AdConfigEntry> posEntries = new ArrayList<>();
            for(int infoIndex = 0; infoIndex < infoCount; infoIndex++) {

                JSONObject info = infoArray.optJSONObject(infoIndex);
                if(info == null) continue;

                AdConfigEntry entry = new AdConfigEntry();
                entry.parameter = info.getString("parameter");
                entry.placeId = placeId;
                entry.name = info.getString("name");
                entry.priority = info.optInt("priority");
                posEntries.add(entry);
            }

            // one place id maps to one entry list
            ret.put(placeId, posEntries);
        }

        return ret;
    }

    public static File getExternalDir() {
        boolean canRead = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        return canRead ? Environment.getExternalStorageDirectory() : null;
    }

    public static String readAssetConfig(Context context) {
        BufferedInputStream bi = null;

        ByteArrayOutputStream bo = new ByteArrayOutputStream();

        try {
            bi = new BufferedInputStream(context.getAssets().open(
                    "ad.json"));
            byte[] buffer = new byte[4096];
            int len = -1;
            // read returns -1 at end of stream, and the loop also stops on a zero-byte read.
            while ((len = bi.read(buffer)) > 0) {
                bo.write(buffer, 0, len);
            }
        } catch (IOException e) {
            Log.w("", "IOException :" + e.getMessage());
        } finally {
            closeQuietly(bi);
        }

        // whatever was read so far
        return bo.toString();
    }

    /**
     * Close errors are swallowed so they cannot replace the content already collected.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
