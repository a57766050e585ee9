package base.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {

    /**
     * The whole asset as UTF-8 text.
     */
    public static String readAsset(Context context, String name) throws IOException {
        // The opened asset stream is closed by read.
        return read(context.getAssets().open(name));
    }

    /**
     * The whole stream as UTF-8 text; the stream is closed.
     */
    public static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // All bytes are gathered first, so a UTF-8 character split across two 4096-byte reads
            // still decodes.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
