/**
 * Encrypts and decrypts byte arrays with a four-word key made from a 64-bit seed. encrypt packs
 * the data big-endian into words after a length word, runs 32 rounds over each pair of words, and
 * unpacks the result. decrypt reverses the rounds and uses the length word, which stays
 * unencrypted, to cut off the padding.
 */
public final class XxteaCipher {
    private int[] k;

    public XxteaCipher(long seed) {
        this.k = new int[4];
        long l = seed;
        int b0 = (int) (BYTE_MASK & l >> 56);
        int b1 = (int) (BYTE_MASK & l >> 48);
        int b2 = (int) (BYTE_MASK & l >> 40);
        int b3 = (int) (BYTE_MASK & l >> 32);
        int b4 = (int) (BYTE_MASK & l >> 24);
        int b5 = (int) (BYTE_MASK & l >> 16);
        int b6 = (int) (BYTE_MASK & l >> 8);
        int b7 = (int) (BYTE_MASK & l);
        byte data[] = new byte[16];
        data[0] = (byte) b0;
        data[1] = (byte) b1;
        data[2] = (byte) b2;
        data[3] = (byte) b3;
        data[4] = (byte) b4;
        data[5] = (byte) b5;
        data[6] = (byte) b6;
        data[7] = (byte) b7;
        data[8] = (byte) b0;
        data[9] = (byte) b1;
        data[10] = (byte) b2;
        data[11] = (byte) b3;
        data[12] = (byte) b4;
        data[13] = (byte) b5;
        data[14] = (byte) b6;
        data[15] = (byte) b7;
        int offset = 0;
        // The key repeats the seed's eight bytes twice, and each group of four is read
        // little-endian, so k[2] equals k[0] and k[3] equals k[1]. For example, seed
        // 0x0102030405060708 gives k[0] 0x04030201 and k[1] 0x08070605.
        for (int r = 0; r < 4; r++) {
            this.k[r] = data[offset++] & BYTE_MASK | (data[offset++] & BYTE_MASK) << 8 | (data[offset++] & BYTE_MASK) << 16 | (data[offset++] & BYTE_MASK) << 24;
        }

    }

    // word 0 holds the plaintext length, pairs of words follow
    public final byte[] encrypt(byte data[]) {
        // Pads up to whole 8-byte pairs: 10 bytes give 2 pairs, which means 5 words with the
        // length in word 0 and 20 output bytes.
        int pairs = (data.length >> 3) + (data.length % 8 == 0 ? 0 : 1);
        int words[] = new int[(pairs << 1) + 1];
        words[0] = data.length;
        writeWords(data, words, 1);
        int blocks[] = words;
        int rounds = 32;
        if ((blocks.length & 1) == 1) {
            for (int j = 1; j < blocks.length; j += 2) {
                rounds = 32;
                int v0 = blocks[j];
                int v1 = blocks[j + 1];
                for (int sum = 0; rounds-- > 0; v1 += ((v0 << 4) + k[2] ^ v0) + (sum ^ v0 >>> 5) + k[3]) {
                    // Each round steps the sum before mixing v0, and the loop update mixes v1 with
                    // that same sum.
                    sum -= 1640531527;
                    v0 += ((v1 << 4) + k[0] ^ v1) + (sum ^ v1 >>> 5) + k[1];
                }

                blocks[j] = v0;
                blocks[j + 1] = v1;
            }

        }
        return readBytes(words, 0, words.length << 2);
    }

    public final byte[] decrypt(byte data[]) {
        if (data.length % 4 != 0) {
            return null;
        }
        // Rejects input that is not a whole, odd number of words, which is the shape encrypt
        // produces.
        if ((data.length >> 2) % 2 != 1) {
            return null;
        } else {
            int words[] = new int[data.length >> 2];
            writeWords(data, words, 0);
            int blocks[] = words;
            int rounds = 32;
            if ((blocks.length & 1) == 1) {
                for (int j = 1; j < blocks.length; j += 2) {
                    rounds = 32;
                    int v0 = blocks[j];
                    int v1 = blocks[j + 1];
                    // Starts at the sum that encrypt reaches after 32 steps and adds the step
                    // back, undoing v1 and then v0.
                    for (int sum = 0xc6ef3720; rounds-- > 0; sum += 1640531527) {
                        v1 -= ((v0 << 4) + k[2] ^ v0) + (sum ^ v0 >>> 5) + k[3];
                        v0 -= ((v1 << 4) + k[0] ^ v1) + (sum ^ v1 >>> 5) + k[1];
                    }

                    blocks[j] = v0;
                    blocks[j + 1] = v1;
                }

            }
            // Trims the padding by returning only the length stored in word 0; readBytes gives
            // null if that length is negative or longer than the data.
            return readBytes(blocks, 1, words[0]);
        }
    }

    private static final int BYTE_MASK = 0xff;

    /**
     * Packs bytes big-endian into words starting at offset and leaves the last partial word
     * zero-filled; it returns without writing if the whole words do not fit.
     */
    private static void writeWords(byte data[], int words[], int offset) {
        if (offset + (data.length >> 2) > words.length) {
            return;
        }
        int index = 0;
        int shift = 24;
        int word = offset;
        words[offset] = 0;
        do {
            if (index >= data.length) {
                break;
            }
            words[word] |= (data[index] & BYTE_MASK) << shift;
            if (shift == 0) {
                shift = 24;
                word++;
                if (word < words.length) {
                    words[word] = 0;
                }
            } else {
                shift -= 8;
            }
            index++;
        } while (true);
    }

    private static byte[] readBytes(int words[], int offset, int length) {
        // The shift binds more loosely than the minus, so this compares against the byte count of
        // the words from offset on.
        if (length < 0 || length > (words.length - offset << 2)) {
            return null;
        }
        int byteInWord = 0;
        byte data[] = new byte[length];
        for (int index = 0; index < length; index++) {
            // Takes the most significant byte of each word first, matching writeWords.
            data[index] = (byte) (words[offset] >> 24 - (byteInWord << 3));
            byteInWord++;
            if (byteInWord == 4) {
                byteInWord = 0;
                offset++;
            }
        }

        return data;
    }
}
