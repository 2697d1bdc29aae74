/*
 * A full-screen splash Canvas that loads an encrypted image resource and shows it centred on black
 * for about two seconds. It then calls restart and resume on the parent MIDlet. Loading derives an
 * RC4 key from a SHA-1 digest, decrypts the payload, and checks a SHA-1 tag before the image is
 * built. The RC4 state and the SHA-1 state are per-instance fields shared by these steps. Because
 * of that, resetHash must come before hashUpdate, and digest closes the hash. The timing loop runs
 * on its own thread started by start2.
 */
package unnamed;

import com.ir.awnutz.AwNutzMIDlet;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class SplashScreen extends Canvas implements Runnable {
    private Image splashImage;
    private int frameDelay;
    private long timeLimit;
    private long elapsedTime;
    public static MIDlet midlet;
    private byte version = 2;
    
    /**
     * RC4 permutation; initKey must fill it before rc4Crypt uses it.
     */
    private final byte[] sBox = new byte[256];
    private int sboxI;
    private int sboxJ;
    private int hash0;
    private int hash1;
    private int hash2;
    private int hash3;
    private int hash4;
    /**
     * Counts bits, not bytes: processBlock adds 512 per 64-byte block.
     */
    private long byteCount;
    private int bufferLength;
    private byte[] buffer;
    private int[] words;

    public static int[] keyTable = new int[20];

    private final void initKey(byte[] key) {
        for (int i = 0; i < 256; i++)
            sBox[i] = (byte) i;
        for (int i = 0, j = 0; i < 256; i++) {
            // sBox holds signed bytes, but masking with 0xFF makes the sum the same modulo 256 as
            // with unsigned values.
            j = (j + sBox[i] + key[i % key.length]) & 0xFF;
            byte temp = sBox[i];
            sBox[i] = sBox[j];
            sBox[j] = temp;
        }
        sboxI = 0;
        sboxJ = 0;
    }

    private final void cryptInPlace(byte[] data, int offset, int length) {
        rc4Crypt(data, offset, data, offset, length);
    }

    // RC4 keystream XOR from input into output
    private final void rc4Crypt(byte[] input, int inputOffset, byte[] output, int outputOffset, int length) {
        // Starts from the saved indices, so successive calls continue one keystream instead of
        // restarting it.
        int i = sboxI, j = sboxJ;
        for (int n = 0; n < length; n++) {
            i = (i + 1) & 0xFF;
            j = (j + sBox[i]) & 0xFF;
            byte si = sBox[i];
            sBox[i] = sBox[j];
            sBox[j] = si;
            output[outputOffset + n] = (byte) (input[inputOffset + n] ^ sBox[(sBox[i] + sBox[j]) & 0xFF]);
        }
        sboxI = i;
        sboxJ = j;
    }

    /**
     * Loads the SHA-1 starting words and allocates a new buffer and word array; writeDigest sets
     * both to null.
     */
    private final void resetHash() {
        hash0 = 0x67452301;
        hash1 = 0xefcdab89;
        hash2 = 0x98badcfe;
        hash3 = 0x10325476;
        hash4 = 0xc3d2e1f0;
        byteCount = 0;
        bufferLength = 0;
        buffer = new byte[64];
        words = new int[80];
    }

    /**
     * First fills a partly used buffer up to 64 bytes and compresses it, then compresses whole
     * blocks straight from data, then keeps the rest. For example, with 10 bytes buffered and 100
     * new bytes, 54 bytes complete a block and 46 are kept.
     */
    private final void hashUpdate(byte[] data, int offset, int length) {
        if (bufferLength > 0) {
            int gap = 64 - bufferLength;
            if (length >= gap) {
                System.arraycopy(data, offset, buffer, bufferLength, gap);
                processBlock(buffer, 0);
                bufferLength = 0;
                offset += gap;
                length -= gap;
            }
        }
        while (length >= 64) {
            processBlock(data, offset);
            offset += 64;
            length -= 64;
        }
        System.arraycopy(data, offset, buffer, bufferLength, length);
        bufferLength += length;
    }

    private final byte[] digest() {
        byte[] out = new byte[20];
        writeDigest(out, 0);
        return out;
    }

    private final void writeDigest(byte[] sink, int offset) {
        if (buffer != null) {
            int footer = this.bufferLength;
            // byteCount is already in bits, so the buffered tail is added as bytes times 8.
            long bits = byteCount + (footer << 3);
            buffer[footer++] = (byte) 0x80;
            // If the 0x80 marker leaves no room for the 8-byte length, this block is zero-padded
            // and compressed first. For example, 60 buffered bytes give footer 61, which needs one
            // extra block.
            if (footer > 56) {
                for (int i = footer; i < 64; i++) {
                    buffer[i] = 0;
                }
                processBlock(buffer, 0);
                footer = 0;
            }
            for (int i = footer; i < 56; i++) {
                buffer[i] = 0;
            }
            writeInt(buffer, 56, (int) (bits >> 32));
            writeInt(buffer, 60, (int) bits);
            processBlock(buffer, 0);
            // Once the buffers are null, later calls skip padding and just copy out the same hash;
            // hashing again needs resetHash.
            this.buffer = null;
            this.words = null;
        }
        writeInt(sink, offset, hash0);
        writeInt(sink, offset + 4, hash1);
        writeInt(sink, offset + 8, hash2);
        writeInt(sink, offset + 12, hash3);
        writeInt(sink, offset + 16, hash4);
    }

    // SHA-1 compression of one 64-byte block
    private final void processBlock(byte[] hTO, int offset) {
        int[] w = this.words;
        for (int t = 0; t < 16; t++) {
            // The first byte is not masked because shifting it 24 places drops its sign extension.
            w[t] = ((hTO[offset] << 24) | ((hTO[offset + 1] & 0xff) << 16) | ((hTO[offset + 2] & 0xff) << 8) | (hTO[offset + 3] & 0xff));
            offset += 4;
        }
        for (int t = 16; t < 80; t++) {
            int x = w[t - 3] ^ w[t - 8] ^ w[t - 14] ^ w[t - 16];
            w[t] = (x << 1) | (x >>> 31);
        }

        int a = hash0;
        int b = hash1;
        int c = hash2;
        int d = hash3;
        int e = hash4;
        int t = 0;

        // The four loops of 20 steps each use their own mixing function and round constant.
        for (; t < 20; ++t) {
            int temp = ((a << 5) | (a >>> (32 - 5))) + ((b & c) | ((~b) & d)) + e + w[t] + 1518500249;
            e = d;
            d = c;
            c = (b << 30) | (b >>> (32 - 30));
            b = a;
            a = temp;
        }
        for (; t < 40; ++t) {
            int temp = ((a << 5) | (a >>> (32 - 5))) + (b ^ c ^ d) + e + w[t] + 1859775393;
            e = d;
            d = c;
            c = (b << 30) | (b >>> (32 - 30));
            b = a;
            a = temp;
        }
        for (; t < 60; ++t) {
            int temp = ((a << 5) | (a >>> (32 - 5))) + ((b & c) | (b & d) | (c & d)) + e + w[t] + -1894007588;
            e = d;
            d = c;
            c = (b << 30) | (b >>> (32 - 30));
            b = a;
            a = temp;
        }
        for (; t < 80; ++t) {
            int temp = ((a << 5) | (a >>> (32 - 5))) + (b ^ c ^ d) + e + w[t] + -899497514;
            e = d;
            d = c;
            c = (b << 30) | (b >>> (32 - 30));
            b = a;
            a = temp;
        }

        hash0 += a;
        hash1 += b;
        hash2 += c;
        hash3 += d;
        hash4 += e;

        byteCount += 512;
    }

    private static void writeInt(byte[] out, int offset, int value) {
        out[offset] = (byte) (value >>> 24);
        out[offset + 1] = (byte) (value >>> 16);
        out[offset + 2] = (byte) (value >>> 8);
        out[offset + 3] = (byte) value;
    }

    public SplashScreen() {
    }

    /**
     * Fills keyTable with fixed values that decodeKey rewrites one entry per frame. A 50 ms frame
     * delay and a 2000 ms limit give the splash its roughly two-second run.
     */
    public SplashScreen(MIDlet parent) {
        keyTable[0] = 467601566;
        keyTable[1] = 144626413;
        keyTable[2] = 642804955;
        keyTable[3] = 642804955;
        keyTable[4] = -553083182;
        keyTable[5] = -415987399;
        keyTable[6] = -1992718433;
        keyTable[7] = 387770063;
        keyTable[8] = 1993879041;
        keyTable[9] = -553083182;
        keyTable[10] = 1993879041;
        keyTable[11] = 642804955;
        keyTable[12] = 881408391;
        keyTable[13] = -2019566011;
        keyTable[14] = -835079684;
        keyTable[15] = 1900772230;
        keyTable[16] = 2037382921;
        keyTable[17] = 881408391;
        keyTable[18] = -553083182;
        keyTable[19] = 254135260;
        this.frameDelay = 50;
        this.timeLimit = 2000;
        this.elapsedTime = 0;
        midlet = parent;
        loadSplash();
        setFullScreenMode(true);
        Display.getDisplay(midlet).setCurrent(this);
    }

    /**
     * Returns null when nothing is current or when a SplashScreen is current; otherwise it returns
     * the current displayable.
     */
    public static Displayable getOtherDisplayable() {
        if (Display.getDisplay(midlet).getCurrent() == null) {
            return null;
        } else if (Display.getDisplay(midlet).getCurrent() instanceof SplashScreen) {
            return null;
        } else {
            return Display.getDisplay(midlet).getCurrent();
        }
    }

    public final void start2() {
        (new Thread(this)).start();
    }

    public final void run() {
        // Time accrues only while the canvas is shown. Each frame adds the time slept, or 50 when
        // painting took 50 ms or more; for example, a 12 ms frame adds 38. An exception from
        // launch is ignored.
        while (elapsedTime <= timeLimit) {
            if (isShown()) {
                long startTime = System.currentTimeMillis();
                decodeKey();
                repaint();
                serviceRepaints();
                int timeDelta = (int) (System.currentTimeMillis() - startTime);
                if (timeDelta < frameDelay) {
                    try {
                        Thread.sleep(frameDelay - timeDelta);
                    } catch (Exception e) {
                    }
                    elapsedTime += (frameDelay - timeDelta);
                } else {
                    elapsedTime += frameDelay;
                }
            }
        }
        onStop();
        try {
            launch();
        } catch (Exception e) {
        }
    }

    private final void onStop() {
    }

    private final void loadSplash() {
        try {
            // The resource is looked up through the class of the String that decodeText returns.
            // If readResource returns null, reading buffer.length throws, which also lands in the
            // catch.
            byte[] buffer = readResource(decodeText("").getClass().getResourceAsStream(decodeText("0mlnnwj\u007fh({kh")));
            splashImage = Image.createImage(buffer, 0, buffer.length);
        } catch (Exception e) {
            e.printStackTrace();
            midlet.notifyDestroyed();
        }
    }

    public final byte[] readResource(InputStream s) {
        byte[] buffer = new byte[1024];
        int length;
        byte[] key;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Reads the whole stream into memory in 1 KB chunks.
            while ((length = s.read(buffer)) > 0) {
                bos.write(buffer, 0, length);
            }
            key = new byte[16];
            // The 16-byte key is made from two decoded 8-character strings, using the platform's
            // default encoding.
            System.arraycopy(decodeText("nimkxk\u0080i").getBytes(), 0, key, 0, 8);
            System.arraycopy(decodeText("iaqh7bpc").getBytes(), 0, key, 8, 8);
            return verifyAndDecrypt(key, bos.toByteArray());
        } catch (Exception e) {
            return null;
        }
    }

    private static int readInt(byte[] buf, int offset) {
        return (buf[offset] & 0xff) << 24
                | (buf[offset + 1] & 0xff) << 16
                | (buf[offset + 2] & 0xff) << 8
                | (buf[offset + 3] & 0xff);
    }

    private int keyIndex = 0;
    
    private final void decodeKey() {
        if (keyIndex < 20) {
            // The entry's low 16 bits pass through decodeText as one character. After 20 calls
            // keyIndex keeps rising, but no more entries change.
            keyTable[keyIndex] = decodeText("" + (char) keyTable[keyIndex]).charAt(0);
        }
        keyIndex++;
    }

    public final void launch() throws Exception {
        ((AwNutzMIDlet) midlet).restart();
        ((AwNutzMIDlet) midlet).resume();
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xffffff);
        if (splashImage != null) {
            g.drawImage(splashImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    // Checks the header and SHA-1 tag, then returns the RC4-decrypted payload
    private final byte[] verifyAndDecrypt(byte[] key, byte[] data) {
        // Input layout: a version byte, 7 salt bytes, then ciphertext. The RC4 key is SHA-1 of the
        // salt followed by key. The minimum length of 36 covers the 8-byte header, an 8-byte inner
        // header and a 20-byte tag.
        int len = data.length;
        if (len < 36 || data[0] != version)
            throw new IllegalArgumentException();
        resetHash();
        hashUpdate(data, 1, 8 - 1);
        hashUpdate(key, 0, key.length);
        initKey(digest());
        byte[] ret = new byte[len - 8];
        rc4Crypt(data, 8, ret, 0, len - 8);
        resetHash();
        hashUpdate(data, 0, 8);
        // The tag covers the 8 header bytes plus the decrypted data without its last 20 bytes.
        // Those last 20 bytes start at index len - 28, because ret is 8 shorter than data.
        hashUpdate(ret, 0, ret.length - 20);
        byte[] h = digest();
        for (int i = 0; i < 20; ++i) {
            if (h[i] != ret[len - 28 + i])
                throw new IllegalArgumentException();
        }
        // The decrypted data begins with a big-endian size and a marker that must be -1; the
        // payload of len - 36 bytes follows.
        int size = readInt(ret, 0);
        int marker = readInt(ret, 4);
        byte[] bytes = new byte[size];
        if (marker != -1)
            throw new IllegalArgumentException();
        System.arraycopy(ret, 8, bytes, 0, len - 36);
        return bytes;
    }

    // Undoes the per-character XOR obfuscation of string literals
    public static String decodeText(String text) {
        // The key starts at 0 for each call and rises by one per character: each character has 1
        // subtracted and is then XORed with its index.
        int key = 0;
        char[] charArray = new char[text.length()];
        text.getChars(0, text.length(), charArray, 0);
        for (int i = 0; i < charArray.length; i++) {
            int ch = ((int) charArray[i]) - 1;
            ch ^= key;
            key++;
            charArray[i] = (char) ch;
        }
        return new String(charArray);
    }
}
