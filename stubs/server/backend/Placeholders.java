/*
 * Part of the backend stand-in: plain placeholder files for the URLs it hands out. An image is one
 * solid colour (taken from its name, so different images look different), audio is a short silent WAV,
 * anything else a few bytes.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Placeholders {

    static String type(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg")) return "image/jpeg";
        // A name ending in .mp3 is reported as audio/wav, and file() gives it a silent WAV, where
        // a real MP3 file holds MPEG audio.
        if (name.endsWith(".wav") || name.endsWith(".mp3")) return "audio/wav";
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    static byte[] file(String name) throws IOException {
        // A .jpg name also gets PNG bytes, although type() labels it image/jpeg.
        if (name.endsWith(".png") || name.endsWith(".jpg")) {
            return png(160, 120, 0x406080 + (name.hashCode() & 0x7f7f7f));
        }
        if (name.endsWith(".wav") || name.endsWith(".mp3")) {
            return wav(2);
        }
        return ("placeholder " + name).getBytes("UTF-8");
    }

    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(ihdr);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    static byte[] wav(int seconds) throws IOException {
        int rate = 8000, size = rate * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("RIFF".getBytes("US-ASCII"));
        le(out, 36 + size);
        out.write("WAVEfmt ".getBytes("US-ASCII"));
        le(out, 16);
        out.write(new byte[]{1, 0, 1, 0});
        le(out, rate);
        le(out, rate);
        out.write(new byte[]{1, 0, 8, 0});
        out.write("data".getBytes("US-ASCII"));
        le(out, size);
        for (int i = 0; i < size; i++) {
            out.write(0x80);
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }
}
