/*
 * Computes an uppercase hexadecimal MD5-style digest of a string's bytes. digest resets the four
 * state words and the two-word bit counter, then feeds the input through update, which buffers
 * partial 64-byte blocks and calls transform on each full one. The padding and the 8-byte bit
 * length are then fed in the same way. transform mixes one block into the state through four
 * groups of sixteen steps, each group built on its own bit function and round helper, and the
 * final state is written out little-endian as 32 hex characters, also kept in hexDigest.
 */
package com.zalsalin.melvivio.util;

public final class Md5Digest {
	/**
	 * Four chaining words; longs are used, but only the low 32 bits of each matter, since md5Core
	 * and encodeLongs read no more.
	 */
	private long[] state = new long[4];
	/**
	 * Message length in bits, low word first, then high word; carries from the low word go into
	 * the high word.
	 */
	private long[] bitCount = new long[2];
	/**
	 * Holds input bytes that do not yet fill a 64-byte block between update calls.
	 */
	private byte[] buffer = new byte[64];
	private byte[] digestBytes = new byte[16];

	/**
	 * Result of the latest digest call, overwritten each time.
	 */
	public String hexDigest;

	/**
	 * A 0x80 byte followed by 63 zeros; digest feeds a prefix of it so the message ends with one
	 * set bit and then zero fill.
	 */
	final static byte[] PADDING;

	static {
		final byte[] padding = new byte[64];
		padding[0] = (byte) 0x80;
		PADDING = padding;
	}

	public Md5Digest() {
		this.reset();
	}

	/**
	 * Widens a byte without sign extension, so (byte) 0x80, which is -128, becomes 128 rather than
	 * a negative long.
	 */
	private static long toUnsignedLong(final byte b) {
		if (b >= 0) {
			return (long) b;
		} else {
			return ((long) b & 0xff);
		}
	}

	/**
	 * One step of the first group: adds a, FF of the other three words, the message word and the
	 * step constant, rotates the sum left by s bits and adds b.
	 */
	private static long ffRound(final long a, final long b,
    		final long c, final long d,
			final long x, final long s,
			final long ac) {
		return md5Core(FF(b, c, d) + x + ac + a, s, b);
	}

	/**
	 * Clears the bit count and loads the fixed starting state, so each digest call starts from the
	 * same point.
	 */
	private void reset() {
		this.bitCount[0] = 0L;
		this.bitCount[1] = 0L;
		this.state[0] = 0x67452301L;
		this.state[1] = 0xefcdab89L;
		this.state[2] = 0x98badcfeL;
		this.state[3] = 0x10325476L;
	}

	/**
	 * Reads the block as sixteen words, runs 64 steps in which each result replaces one of the
	 * four rolling words, then adds the final words into the state.
	 */
	private void transform(final byte[] block) {
		final long a = this.state[0];
		final long b = this.state[1];
		final long c = this.state[2];
		final long d = this.state[3];
		final long[] x = new long[16];
		// Each word takes bytes i to i+3 with the first byte lowest; bytes 01 02 03 04 give
		// 0x04030201.
		for (int i = 0, j = 0; i < 64; i += 4, j += 1) {
			x[j] = toUnsignedLong(block[i])
					| (toUnsignedLong(block[i+1]) << 8)
					| (toUnsignedLong(block[i+2]) << 16)
					| (toUnsignedLong(block[i+3]) << 24);
		}

		final long a1 = ffRound(a, b, c, d, x[0], 7, 0xd76aa478L);
		final long d1 = ffRound(d, a1, b, c, x[1], 12, 0xe8c7b756L);
		final long c1 = ffRound(c, d1, a1, b, x[2], 17, 0x242070dbL);
		final long b1 = ffRound(b, c1, d1, a1, x[3], 22, 0xc1bdceeeL);
		final long a2 = ffRound(a1, b1, c1, d1, x[4], 7, 0xf57c0fafL);
		final long d2 = ffRound(d1, a2, b1, c1, x[5], 12, 0x4787c62aL);
		final long c2 = ffRound(c1, d2, a2, b1, x[6], 17, 0xa8304613L);
		final long b2 = ffRound(b1, c2, d2, a2, x[7], 22, 0xfd469501L);
		final long a3 = ffRound(a2, b2, c2, d2, x[8], 7, 0x698098d8L);
		final long d3 = ffRound(d2, a3, b2, c2, x[9], 12, 0x8b44f7afL);
		final long c3 = ffRound(c2, d3, a3, b2, x[10], 17, 0xffff5bb1L);
		final long b3 = ffRound(b2, c3, d3, a3, x[11], 22, 0x895cd7beL);
		final long a4 = ffRound(a3, b3, c3, d3, x[12], 7, 0x6b901122L);
		final long d4 = ffRound(d3, a4, b3, c3, x[13], 12, 0xfd987193L);
		final long c4 = ffRound(c3, d4, a4, b3, x[14], 17, 0xa679438eL);
		final long b4 = ffRound(b3, c4, d4, a4, x[15], 22, 0x49b40821L);

		// The second group reads message words starting at 1 and stepping by 5 modulo 16: 1, 6,
		// 11, 0, 5, and so on.
		final long a5 = ggRound(a4, b4, c4, d4, x[1], 5, 0xf61e2562L);
		final long d5 = ggRound(d4, a5, b4, c4, x[6], 9, 0xc040b340L);
		final long c5 = ggRound(c4, d5, a5, b4, x[11], 14, 0x265e5a51L);
		final long b5 = ggRound(b4, c5, d5, a5, x[0], 20, 0xe9b6c7aaL);
		final long a6 = ggRound(a5, b5, c5, d5, x[5], 5, 0xd62f105dL);
		final long d6 = ggRound(d5, a6, b5, c5, x[10], 9, 0x2441453L);
		final long c6 = ggRound(c5, d6, a6, b5, x[15], 14, 0xd8a1e681L);
		final long b6 = ggRound(b5, c6, d6, a6, x[4], 20, 0xe7d3fbc8L);
		final long a7 = ggRound(a6, b6, c6, d6, x[9], 5, 0x21e1cde6L);
		final long d7 = ggRound(d6, a7, b6, c6, x[14], 9, 0xc33707d6L);
		final long c7 = ggRound(c6, d7, a7, b6, x[3], 14, 0xf4d50d87L);
		final long b7 = ggRound(b6, c7, d7, a7, x[8], 20, 0x455a14edL);
		final long a8 = ggRound(a7, b7, c7, d7, x[13], 5, 0xa9e3e905L);
		final long d8 = ggRound(d7, a8, b7, c7, x[2], 9, 0xfcefa3f8L);
		final long c8 = ggRound(c7, d8, a8, b7, x[7], 14, 0x676f02d9L);
		final long b8 = ggRound(b7, c8, d8, a8, x[12], 20, 0x8d2a4c8aL);

		// The third group starts at 5 and steps by 3: 5, 8, 11, 14, 1, and so on.
		final long a9 = hhRound(a8, b8, c8, d8, x[5], 4, 0xfffa3942L);
		final long d9 = hhRound(d8, a9, b8, c8, x[8], 11, 0x8771f681L);
		final long c9 = hhRound(c8, d9, a9, b8, x[11], 16, 0x6d9d6122L);
		final long b9 = hhRound(b8, c9, d9, a9, x[14], 23, 0xfde5380cL);
		final long a10 = hhRound(a9, b9, c9, d9, x[1], 4, 0xa4beea44L);
		final long d10 = hhRound(d9, a10, b9, c9, x[4], 11, 0x4bdecfa9L);
		final long c10 = hhRound(c9, d10, a10, b9, x[7], 16, 0xf6bb4b60L);
		final long b10 = hhRound(b9, c10, d10, a10, x[10], 23, 0xbebfbc70L);
		final long a11 = hhRound(a10, b10, c10, d10, x[13], 4, 0x289b7ec6L);
		final long d11 = hhRound(d10, a11, b10, c10, x[0], 11, 0xeaa127faL);
		final long c11 = hhRound(c10, d11, a11, b10, x[3], 16, 0xd4ef3085L);
		final long b11 = hhRound(b10, c11, d11, a11, x[6], 23, 0x4881d05L);
		final long a12 = hhRound(a11, b11, c11, d11, x[9], 4, 0xd9d4d039L);
		final long d12 = hhRound(d11, a12, b11, c11, x[12], 11, 0xe6db99e5L);
		final long c12 = hhRound(c11, d12, a12, b11, x[15], 16, 0x1fa27cf8L);
		final long b12 = hhRound(b11, c12, d12, a12, x[2], 23, 0xc4ac5665L);

		// The fourth group starts at 0 and steps by 7: 0, 7, 14, 5, and so on.
		final long a13 = iiRound(a12, b12, c12, d12, x[0], 6, 0xf4292244L);
		final long d13 = iiRound(d12, a13, b12, c12, x[7], 10, 0x432aff97L);
		final long c13 = iiRound(c12, d13, a13, b12, x[14], 15, 0xab9423a7L);
		final long b13 = iiRound(b12, c13, d13, a13, x[5], 21, 0xfc93a039L);
		final long a14 = iiRound(a13, b13, c13, d13, x[12], 6, 0x655b59c3L);
		final long d14 = iiRound(d13, a14, b13, c13, x[3], 10, 0x8f0ccc92L);
		final long c14 = iiRound(c13, d14, a14, b13, x[10], 15, 0xffeff47dL);
		final long b14 = iiRound(b13, c14, d14, a14, x[1], 21, 0x85845dd1L);
		final long a15 = iiRound(a14, b14, c14, d14, x[8], 6, 0x6fa87e4fL);
		final long d15 = iiRound(d14, a15, b14, c14, x[15], 10, 0xfe2ce6e0L);
		final long c15 = iiRound(c14, d15, a15, b14, x[6], 15, 0xa3014314L);
		final long b15 = iiRound(b14, c15, d15, a15, x[13], 21, 0x4e0811a1L);
		final long a16 = iiRound(a15, b15, c15, d15, x[4], 6, 0xf7537e82L);
		final long d16 = iiRound(d15, a16, b15, c15, x[11], 10, 0xbd3af235L);
		final long c16 = iiRound(c15, d16, a16, b15, x[2], 15, 0x2ad7d2bbL);
		final long b16 = iiRound(b15, c16, d16, a16, x[9], 21, 0xeb86d391L);

		// Adds this block's result into the chaining state; only the low 32 bits of the sums are
		// used later.
		this.state[0] += a16;
		this.state[1] = b16 + this.state[1];
		this.state[2] += c16;
		this.state[3] += d16;
	}

	/**
	 * Appends inputLen bytes: first tops up the buffered partial block, then transforms whole
	 * 64-byte blocks straight from input, and leaves any tail in buffer.
	 */
	private void update(final byte[] input, final int inputLen) {
		byte[] block = new byte[64];
        // Bytes already buffered: the byte count modulo 64, taken from the bit count.
        int index = (int) (this.bitCount[0] >>> 3) & 0x3f;
        // Adds the new bit count to the low word and carries one into the high word when the sum
        // comes out smaller than what was added.
        if ((this.bitCount[0] += (inputLen << 3)) < (inputLen << 3)) {
            this.bitCount[1] += 1;
        }

        // inputLen >>> 29 is the part of inputLen * 8 that does not fit in 32 bits; it is 0 for
        // inputs under 512 MiB.
        this.bitCount[1] += (inputLen >>> 29);
        int partLen = 64 - index;
        int i = 0;
        // With 10 bytes buffered and 100 new, partLen is 54, so 54 bytes complete the buffer and
        // it is transformed; 54 + 63 < 100 fails, so no more whole blocks follow, and the last 46
        // bytes go into buffer from offset 0.
        if (inputLen >= partLen) {
            copyBytes(this.buffer, input, index, i, partLen);

            this.transform(this.buffer);
            i = partLen;
            while (i + 63 < inputLen) {
                copyBytes(block, input, 0, i, 64);
                this.transform(block);
                i += 64;
            }
            index = 0;
        }
        // When the block was not filled, i stays 0 and the whole input is appended after the
        // existing bytes at index.
        copyBytes(this.buffer, input, index, i, inputLen - i);
	}

	private static void copyBytes(
			final byte[] destination,
			final byte[] source, final int destinationOffset,
			final int sourceOffset, final int length) {
		for (int i = 0; i < length; i += 1) {
			destination[destinationOffset + i] = source[sourceOffset + i];
		}
	}

	private static void encodeLongs(
			final byte[] output,
			final long[] input, final int outputLen) {
		// Writes the low 32 bits of each long as four little-endian bytes; outputLen must be a
		// multiple of 4 and at most four times input.length.
		for (int i = 0, j = 0; i < outputLen; i += 4, j += 1) {
			output[i] = (byte) (input[j] & 0xffL);
			output[i+1] = (byte) ((input[j] >>> 8) & 0xffL);
			output[i+2] = (byte) ((input[j] >>> 16) & 0xffL);
			output[i+3] = (byte) ((input[j] >>> 24) & 0xffL);
		}
	}

    static private long ggRound(long a, long b, long c, long d,
    		long x, long s, long t){
		return md5Core(GG(b, c, d) + x + t + a, s, b);
	}

    static private long hhRound(long a, long b, long c, long d,
			long x, long s, long t) {
		return md5Core(HH(b, c, d) + x + t + a, s, b);
	}

    static private long iiRound(long a, long b, long c, long d,
			long x, long s, long t) {
		return md5Core(II(b, c, d) + x + t + a, s, b);
	}

    // rotates the low 32 bits left and adds the addend
    static private long md5Core(final long input, final long shiftLeft,
			final long addend) {
		// For s = 7 the right shift is 25, so the two shifted parts together form a 32-bit left
		// rotation; the int result is sign-extended before the long addend is added.
		final int shiftRight = (int) (32L - shiftLeft);
		return (((int) input >>> shiftRight) | ((int) input << (int) shiftLeft))
				+ addend;
	}

    //xb and xc or (not xb) and xd
    static private long FF(long xb, long xc, long xd){
    	return (xb & xc) | ((0xffffffffffffffffL ^ xb) & xd);
    }
	
    //xb and xd or xc and (not xd)
    static private long GG(long xb, long xc, long xd) {
    	return (xb & xd) | ((0xffffffffffffffffL ^ xd) & xc);
    }

    //xb xor xc xor xd
	static private long HH(long xb, long xc, long xd) {
		return xb ^ xc ^ xd;
	}
	
    //xc xor (xb or (not xd))
	static private long II(long xb, long xc, long xd) {
		return ((0xffffffffffffffffL ^ xd) | xb) ^ xc;
	}

	public String digest(final String someField) {
		this.reset();
		// getBytes uses the platform default charset, so the same text can give different digests
		// under different defaults.
		final byte[] input = someField.getBytes();
		this.update(input, input.length);

		byte[] bits = new byte[8];
		// The length is encoded before the padding is fed in, because the padding updates change
		// bitCount.
		encodeLongs(bits, this.bitCount, 8);

        int index = (int) (this.bitCount[0] >>> 3) & 0x3f;
        // Pads until the buffered length reaches 56 mod 64, leaving room for the 8 length bytes: 3
        // bytes buffered gives padLen 53 and one final block, while 60 buffered gives padLen 60
        // and two final blocks.
        int padLen = (index < 56) ? (56 - index) : (120 - index);
        this.update(PADDING, padLen);
        this.update(bits, 8);
        encodeLongs(this.digestBytes, this.state, 16);
        this.hexDigest = "";
        for (int i = 0; i < 16; i += 1) {
        	char[] hexDigits = "0123456789ABCDEF".toCharArray();
        	// Each byte gives two characters, high nibble first; the & 0xf after >>> 4 drops the
        	// sign bits left by widening a negative byte, so (byte) 0xAB yields A then B.
        	this.hexDigest += new String(new char[] {
        						hexDigits[this.digestBytes[i] >>> 4 & 0xf],
        						hexDigits[this.digestBytes[i] & 0xf] });
        }
        return this.hexDigest;
	}
}
