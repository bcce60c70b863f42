// In-memory record shared by the device stand-ins (printers, scanners): what each device was
// asked to do, in order, for a run or a test to read back.
package devices;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public final class DeviceLog {
    /**
     * One request to a device. kind is "text", "barcode", "qr", "bitmap", "feed", "mark", "start",
     * "end", "raw" (bytes sent as they are) or "set" (a setting); value is the text, code, "WxH" of a
     * bitmap, line count or "name=value"; options the call's other arguments (or null); data the
     * Bitmap copy or the bytes of a bitmap (or null).
     */
    public static final class Entry {
        public final String device;
        public final String kind;
        public final String value;
        public final String options;
        public final Object data;

        Entry(String device, String kind, String value, String options, Object data) {
            this.device = device;
            this.kind = kind;
            this.value = value;
            this.options = options;
            this.data = data;
        }

        @Override
        public String toString() {
            return device + " " + kind + ": " + value + (options != null ? " (" + options + ")" : "");
        }
    }

    private static final List<Entry> ENTRIES = new ArrayList<>();

    private DeviceLog() {
    }

    public static synchronized void record(String device, String kind, String value, String options, Object data) {
        ENTRIES.add(new Entry(device, kind, value, options, data));
    }

    public static void record(String device, String kind, String value, String options) {
        record(device, kind, value, options, null);
    }

    /** Records a copy of the bitmap, so later changes or recycling by the caller do not touch it. */
    public static void bitmap(String device, Bitmap bitmap, String options) {
        if (bitmap == null) {
            record(device, "bitmap", "null", options);
        } else {
            record(device, "bitmap", bitmap.getWidth() + "x" + bitmap.getHeight(), options,
                    bitmap.copy(Bitmap.Config.ARGB_8888, false));
        }
    }

    public static synchronized List<Entry> entries() {
        return new ArrayList<>(ENTRIES);
    }

    /** All printed texts joined in order, on every printer. */
    public static synchronized String printedText() {
        StringBuilder sb = new StringBuilder();
        for (Entry e : ENTRIES) {
            if (e.kind.equals("text")) {
                sb.append(e.value);
            }
        }
        return sb.toString();
    }

    public static synchronized void clear() {
        ENTRIES.clear();
    }
}
