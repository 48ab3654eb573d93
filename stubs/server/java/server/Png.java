// Part of the stand-in for the app's backend server: plain PNG images made in code (placeholders for
// the image paths the app loads, and the login's image captcha).
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Png {
    private Png() {
    }

    /** A small image in one colour taken from the path, with a lighter border. */
    static byte[] placeholder(String path) {
        int w = 96, h = 96, c = path.hashCode();
        int r = 80 + (c & 0x7f), g = 80 + ((c >> 8) & 0x7f), b = 80 + ((c >> 16) & 0x7f);
        int[][] px = new int[h][w];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                boolean edge = x < 4 || y < 4 || x >= w - 4 || y >= h - 4;
                px[y][x] = edge ? 0xeeeeee : (r << 16) | (g << 8) | b;
            }
        return encode(px);
    }

    // 5x7 digits for the captcha, one row a string.
    private static final String[][] DIGITS = {
            {"01110", "10001", "10011", "10101", "11001", "10001", "01110"},
            {"00100", "01100", "00100", "00100", "00100", "00100", "01110"},
            {"01110", "10001", "00001", "00010", "00100", "01000", "11111"},
            {"11110", "00001", "00001", "01110", "00001", "00001", "11110"},
            {"00010", "00110", "01010", "10010", "11111", "00010", "00010"},
            {"11111", "10000", "11110", "00001", "00001", "10001", "01110"},
            {"00110", "01000", "10000", "11110", "10001", "10001", "01110"},
            {"11111", "00001", "00010", "00100", "01000", "01000", "01000"},
            {"01110", "10001", "10001", "01110", "10001", "10001", "01110"},
            {"01110", "10001", "10001", "01111", "00001", "00010", "01100"}};

    /** The digits drawn large on a light background, with a few noise dots. */
    static byte[] captcha(String digits, java.util.Random rnd) {
        int scale = 5, w = 20 + digits.length() * 6 * scale, h = 7 * scale + 20;
        int[][] px = new int[h][w];
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) px[y][x] = 0xf4f4f4;
        for (int d = 0; d < digits.length(); d++) {
            String[] glyph = DIGITS[digits.charAt(d) - '0'];
            int ox = 10 + d * 6 * scale, oy = 10 + rnd.nextInt(5) - 2, color = 0x202080 + rnd.nextInt(0x60) * 0x10000;
            for (int gy = 0; gy < 7; gy++)
                for (int gx = 0; gx < 5; gx++)
                    if (glyph[gy].charAt(gx) == '1')
                        for (int y = 0; y < scale; y++)
                            for (int x = 0; x < scale; x++) px[oy + gy * scale + y][ox + gx * scale + x] = color;
        }
        for (int i = 0; i < w * h / 30; i++) px[rnd.nextInt(h)][rnd.nextInt(w)] = 0x909090;
        return encode(px);
    }

    /** 8-bit RGB PNG, no filtering. */
    static byte[] encode(int[][] px) {
        int h = px.length, w = px[0].length;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int[] row : px) {
                    z.write(0);
                    for (int p : row) {
                        z.write(p >> 16);
                        z.write(p >> 8);
                        z.write(p);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
