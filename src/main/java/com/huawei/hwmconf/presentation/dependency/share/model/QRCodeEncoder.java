package com.huawei.hwmconf.presentation.dependency.share.model;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.charset.StandardCharsets;

/**
 * Minimal QR code encoder for the meeting link: byte mode, error correction level M, versions
 * 1 to 10 (up to 213 bytes), mask pattern 0. Follows ISO/IEC 18004.
 */
final class QRCodeEncoder {

    private static final int MAX_VERSION = 10;

    /** Data codewords per block (short blocks), per version 1..10, level M. */
    private static final int[][] BLOCKS = {
        // {number of short blocks, data codewords per short block, number of long blocks, ecc per block}
        {1, 16, 0, 10}, {1, 28, 0, 16}, {1, 44, 0, 26}, {2, 32, 0, 18}, {2, 43, 0, 24},
        {4, 27, 0, 16}, {4, 31, 0, 18}, {2, 38, 2, 22}, {3, 36, 2, 22}, {4, 43, 1, 26}
    };

    private static final int[][] ALIGNMENT = {
        {}, {6, 18}, {6, 22}, {6, 26}, {6, 30}, {6, 34}, {6, 22, 38}, {6, 24, 42}, {6, 26, 46}, {6, 28, 50}
    };

    private final int version;

    private final int size;

    private final boolean[][] modules;

    private final boolean[][] isFunction;

    private QRCodeEncoder(int version) {
        this.version = version;
        this.size = version * 4 + 17;
        this.modules = new boolean[size][size];
        this.isFunction = new boolean[size][size];
    }

    /**
     * Encodes the text; null when it is longer than version 10 holds.
     */
    static boolean[][] encode(String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        for (int version = 1; version <= MAX_VERSION; version++) {
            int[] b = BLOCKS[version - 1];
            int dataCodewords = b[0] * b[1] + b[2] * (b[1] + 1);
            int countBits = version < 10 ? 8 : 16;
            if (4 + countBits + data.length * 8 <= dataCodewords * 8) {
                QRCodeEncoder encoder = new QRCodeEncoder(version);
                encoder.drawFunctionPatterns();
                encoder.drawCodewords(encoder.addEccAndInterleave(encoder.buildData(data, countBits, dataCodewords)));
                return encoder.modules;
            }
        }
        return null;
    }

    /**
     * Draws the code with a quiet zone of four modules, scale pixels per module.
     */
    static Bitmap toBitmap(boolean[][] code, int scale) {
        int border = 4;
        int dim = (code.length + border * 2) * scale;
        Bitmap bitmap = Bitmap.createBitmap(dim, dim, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 0; y < code.length; y++) {
            for (int x = 0; x < code.length; x++) {
                if (code[y][x]) {
                    for (int dy = 0; dy < scale; dy++) {
                        for (int dx = 0; dx < scale; dx++) {
                            bitmap.setPixel((x + border) * scale + dx, (y + border) * scale + dy, Color.BLACK);
                        }
                    }
                }
            }
        }
        return bitmap;
    }

    private byte[] buildData(byte[] data, int countBits, int dataCodewords) {
        BitBuffer bits = new BitBuffer();
        bits.append(0x4, 4);
        bits.append(data.length, countBits);
        for (byte b : data) {
            bits.append(b & 0xFF, 8);
        }
        int capacity = dataCodewords * 8;
        bits.append(0, Math.min(4, capacity - bits.length));
        bits.append(0, (8 - bits.length % 8) % 8);
        for (int pad = 0xEC; bits.length < capacity; pad ^= 0xEC ^ 0x11) {
            bits.append(pad, 8);
        }
        byte[] result = new byte[dataCodewords];
        for (int i = 0; i < bits.length; i++) {
            if (bits.get(i)) {
                result[i >>> 3] |= (byte) (1 << (7 - (i & 7)));
            }
        }
        return result;
    }

    private byte[] addEccAndInterleave(byte[] data) {
        int[] b = BLOCKS[version - 1];
        int numBlocks = b[0] + b[2];
        int eccLen = b[3];
        int shortLen = b[1];
        byte[][] blocks = new byte[numBlocks][];
        byte[][] eccs = new byte[numBlocks][];
        byte[] divisor = rsDivisor(eccLen);
        for (int i = 0, k = 0; i < numBlocks; i++) {
            int len = shortLen + (i < b[0] ? 0 : 1);
            blocks[i] = new byte[len];
            System.arraycopy(data, k, blocks[i], 0, len);
            k += len;
            eccs[i] = rsRemainder(blocks[i], divisor);
        }
        byte[] result = new byte[data.length + numBlocks * eccLen];
        int k = 0;
        for (int i = 0; i <= shortLen; i++) {
            for (byte[] block : blocks) {
                if (i < block.length) {
                    result[k++] = block[i];
                }
            }
        }
        for (int i = 0; i < eccLen; i++) {
            for (byte[] ecc : eccs) {
                result[k++] = ecc[i];
            }
        }
        return result;
    }

    private void drawFunctionPatterns() {
        for (int i = 0; i < size; i++) {
            set(6, i, i % 2 == 0);
            set(i, 6, i % 2 == 0);
        }
        drawFinder(3, 3);
        drawFinder(size - 4, 3);
        drawFinder(3, size - 4);
        int[] pos = ALIGNMENT[version - 1];
        for (int i = 0; i < pos.length; i++) {
            for (int j = 0; j < pos.length; j++) {
                boolean nearFinder = (i == 0 && j == 0) || (i == 0 && j == pos.length - 1)
                        || (i == pos.length - 1 && j == 0);
                if (!nearFinder) {
                    drawAlignment(pos[i], pos[j]);
                }
            }
        }
        drawFormatBits();
        if (version >= 7) {
            int rem = version;
            for (int i = 0; i < 12; i++) {
                rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
            }
            int bits = version << 12 | rem;
            for (int i = 0; i < 18; i++) {
                boolean bit = ((bits >>> i) & 1) != 0;
                int a = size - 11 + i % 3;
                int c = i / 3;
                set(a, c, bit);
                set(c, a, bit);
            }
        }
    }

    /** Format bits of level M (00) and mask 0. */
    private void drawFormatBits() {
        int data = 0;
        int rem = data;
        for (int i = 0; i < 10; i++) {
            rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        }
        int bits = (data << 10 | rem) ^ 0x5412;
        for (int i = 0; i <= 5; i++) {
            set(8, i, bit(bits, i));
        }
        set(8, 7, bit(bits, 6));
        set(8, 8, bit(bits, 7));
        set(7, 8, bit(bits, 8));
        for (int i = 9; i < 15; i++) {
            set(14 - i, 8, bit(bits, i));
        }
        for (int i = 0; i < 8; i++) {
            set(size - 1 - i, 8, bit(bits, i));
        }
        for (int i = 8; i < 15; i++) {
            set(8, size - 15 + i, bit(bits, i));
        }
        set(8, size - 8, true);
    }

    private void drawFinder(int x, int y) {
        for (int dy = -4; dy <= 4; dy++) {
            for (int dx = -4; dx <= 4; dx++) {
                int dist = Math.max(Math.abs(dx), Math.abs(dy));
                int xx = x + dx;
                int yy = y + dy;
                if (xx >= 0 && xx < size && yy >= 0 && yy < size) {
                    set(xx, yy, dist != 2 && dist != 4);
                }
            }
        }
    }

    private void drawAlignment(int x, int y) {
        for (int dy = -2; dy <= 2; dy++) {
            for (int dx = -2; dx <= 2; dx++) {
                set(x + dx, y + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
            }
        }
    }

    private void drawCodewords(byte[] data) {
        int i = 0;
        for (int right = size - 1; right >= 1; right -= 2) {
            if (right == 6) {
                right = 5;
            }
            for (int vert = 0; vert < size; vert++) {
                for (int j = 0; j < 2; j++) {
                    int x = right - j;
                    boolean upward = ((right + 1) & 2) == 0;
                    int y = upward ? size - 1 - vert : vert;
                    if (!isFunction[y][x]) {
                        boolean dark = i < data.length * 8 && bit(data[i >>> 3], 7 - (i & 7));
                        i++;
                        // mask pattern 0
                        modules[y][x] = dark ^ ((x + y) % 2 == 0);
                    }
                }
            }
        }
    }

    private void set(int x, int y, boolean dark) {
        modules[y][x] = dark;
        isFunction[y][x] = true;
    }

    private static boolean bit(int value, int index) {
        return ((value >>> index) & 1) != 0;
    }

    private static byte[] rsDivisor(int degree) {
        byte[] result = new byte[degree];
        result[degree - 1] = 1;
        int root = 1;
        for (int i = 0; i < degree; i++) {
            for (int j = 0; j < result.length; j++) {
                result[j] = (byte) gfMultiply(result[j] & 0xFF, root);
                if (j + 1 < result.length) {
                    result[j] ^= result[j + 1];
                }
            }
            root = gfMultiply(root, 0x02);
        }
        return result;
    }

    private static byte[] rsRemainder(byte[] data, byte[] divisor) {
        byte[] result = new byte[divisor.length];
        for (byte b : data) {
            int factor = (b ^ result[0]) & 0xFF;
            System.arraycopy(result, 1, result, 0, result.length - 1);
            result[result.length - 1] = 0;
            for (int i = 0; i < result.length; i++) {
                result[i] ^= (byte) gfMultiply(divisor[i] & 0xFF, factor);
            }
        }
        return result;
    }

    private static int gfMultiply(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z;
    }

    /** Growable bit sequence, most significant bit first. */
    private static final class BitBuffer {
        private boolean[] bits = new boolean[64];

        private int length;

        void append(int value, int count) {
            for (int i = count - 1; i >= 0; i--) {
                if (length == bits.length) {
                    bits = java.util.Arrays.copyOf(bits, bits.length * 2);
                }
                bits[length++] = ((value >>> i) & 1) != 0;
            }
        }

        boolean get(int index) {
            return bits[index];
        }
    }
}
