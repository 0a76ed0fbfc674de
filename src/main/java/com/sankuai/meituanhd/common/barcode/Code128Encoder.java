/*
 * Encodes text as a Code 128 barcode, returned as an array of bar patterns. encode picks a start
 * code from the first two bytes, then walks the bytes. It emits each pair of ASCII digits as one
 * value and any other byte as a single value, and inserts a switch symbol whenever it moves
 * between the two modes. Each value is weighted by its position for a modulo-103 checksum. The
 * result ends with the checksum, pattern 106 and stopPattern, and the pattern table is filled once
 * in a static block and shared by the single lazily made instance.
 */
package com.sankuai.meituanhd.common.barcode;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Crée au besoin un tableau de barres vectorielles selon le standard Code 128.
 */
public final class Code128Encoder {
	/**
	 * Indexed by symbol value from 0 to 106, so every index encode uses must stay in this range.
	 */
	protected static final BarcodePattern[] patterns = new BarcodePattern[107];

	/**
	 * Appended after pattern 106 as the final bars of every result.
	 */
	protected static final BarcodePattern stopPattern = new BarcodePattern("11");


	private static Code128Encoder instance;


	/**
	 * Created on first call, and the private constructor makes this the only way to get an
	 * encoder.
	 */
	public static Code128Encoder getInstance() {
		if (instance == null) {
			instance = new Code128Encoder();
		}
		return instance;
	}

	static {
		patterns[0] = new BarcodePattern("11011001100");
		patterns[1] = new BarcodePattern("11001101100");
		patterns[2] = new BarcodePattern("11001100110");
		patterns[3] = new BarcodePattern("10010011000");
		patterns[4] = new BarcodePattern("10010001100");
		patterns[5] = new BarcodePattern("10001001100");
		patterns[6] = new BarcodePattern("10011001000");
		patterns[7] = new BarcodePattern("10011000100");
		patterns[8] = new BarcodePattern("10001100100");
		patterns[9] = new BarcodePattern("11001001000");
		patterns[10] = new BarcodePattern("11001000100");
		patterns[11] = new BarcodePattern("11000100100");
		patterns[12] = new BarcodePattern("10110011100");
		patterns[13] = new BarcodePattern("10011011100");
		patterns[14] = new BarcodePattern("10011001110");
		patterns[15] = new BarcodePattern("10111001100");
		patterns[16] = new BarcodePattern("10011101100");
		patterns[17] = new BarcodePattern("10011100110");
		patterns[18] = new BarcodePattern("11001110010");
		patterns[19] = new BarcodePattern("11001011100");
		patterns[20] = new BarcodePattern("11001001110");
		patterns[21] = new BarcodePattern("11011100100");
		patterns[22] = new BarcodePattern("11001110100");
		patterns[23] = new BarcodePattern("11101101110");
		patterns[24] = new BarcodePattern("11101001100");
		patterns[25] = new BarcodePattern("11100101100");
		patterns[26] = new BarcodePattern("11100100110");
		patterns[27] = new BarcodePattern("11101100100");
		patterns[28] = new BarcodePattern("11100110100");
		patterns[29] = new BarcodePattern("11100110010");
		patterns[30] = new BarcodePattern("11011011000");
		patterns[31] = new BarcodePattern("11011000110");
		patterns[32] = new BarcodePattern("11000110110");
		patterns[33] = new BarcodePattern("10100011000");
		patterns[34] = new BarcodePattern("10001011000");
		patterns[35] = new BarcodePattern("10001000110");
		patterns[36] = new BarcodePattern("10110001000");
		patterns[37] = new BarcodePattern("10001101000");
		patterns[38] = new BarcodePattern("10001100010");
		patterns[39] = new BarcodePattern("11010001000");
		patterns[40] = new BarcodePattern("11000101000");
		patterns[41] = new BarcodePattern("11000100010");
		patterns[42] = new BarcodePattern("10110111000");
		patterns[43] = new BarcodePattern("10110001110");
		patterns[44] = new BarcodePattern("10001101110");
		patterns[45] = new BarcodePattern("10111011000");
		patterns[46] = new BarcodePattern("10111000110");
		patterns[47] = new BarcodePattern("10001110110");
		patterns[48] = new BarcodePattern("11101110110");
		patterns[49] = new BarcodePattern("11010001110");
		patterns[50] = new BarcodePattern("11000101110");
		patterns[51] = new BarcodePattern("11011101000");
		patterns[52] = new BarcodePattern("11011100010");
		patterns[53] = new BarcodePattern("11011101110");
		patterns[54] = new BarcodePattern("11101011000");
		patterns[55] = new BarcodePattern("11101000110");
		patterns[56] = new BarcodePattern("11100010110");
		patterns[57] = new BarcodePattern("11101101000");
		patterns[58] = new BarcodePattern("11101100010");
		patterns[59] = new BarcodePattern("11100011010");
		patterns[60] = new BarcodePattern("11101111010");
		patterns[61] = new BarcodePattern("11001000010");
		patterns[62] = new BarcodePattern("11110001010");
		patterns[63] = new BarcodePattern("10100110000");
		patterns[64] = new BarcodePattern("10100001100");
		patterns[65] = new BarcodePattern("10010110000");
		patterns[66] = new BarcodePattern("10010000110");
		patterns[67] = new BarcodePattern("10000101100");
		patterns[68] = new BarcodePattern("10000100110");
		patterns[69] = new BarcodePattern("10110010000");
		patterns[70] = new BarcodePattern("10110000100");
		patterns[71] = new BarcodePattern("10011010000");
		patterns[72] = new BarcodePattern("10011000010");
		patterns[73] = new BarcodePattern("10000110100");
		patterns[74] = new BarcodePattern("10000110010");
		patterns[75] = new BarcodePattern("11000010010");
		patterns[76] = new BarcodePattern("11001010000");
		patterns[77] = new BarcodePattern("11110111010");
		patterns[78] = new BarcodePattern("11000010100");
		patterns[79] = new BarcodePattern("10001111010");
		patterns[80] = new BarcodePattern("10100111100");
		patterns[81] = new BarcodePattern("10010111100");
		patterns[82] = new BarcodePattern("10010011110");
		patterns[83] = new BarcodePattern("10111100100");
		patterns[84] = new BarcodePattern("10011110100");
		patterns[85] = new BarcodePattern("10011110010");
		patterns[86] = new BarcodePattern("11110100100");
		patterns[87] = new BarcodePattern("11110010100");
		patterns[88] = new BarcodePattern("11110010010");
		patterns[89] = new BarcodePattern("11011011110");
		patterns[90] = new BarcodePattern("11011110110");
		patterns[91] = new BarcodePattern("11110110110");
		patterns[92] = new BarcodePattern("10101111000");
		patterns[93] = new BarcodePattern("10100011110");
		patterns[94] = new BarcodePattern("10001011110");
		patterns[95] = new BarcodePattern("10111101000");
		patterns[96] = new BarcodePattern("10111100010");
		patterns[97] = new BarcodePattern("11110101000");
		patterns[98] = new BarcodePattern("11110100010");
		patterns[99] = new BarcodePattern("10111011110");
		patterns[100] = new BarcodePattern("10111101110");
		patterns[101] = new BarcodePattern("11101011110");
		patterns[102] = new BarcodePattern("11110101110");
		patterns[103] = new BarcodePattern("11010000100");
		patterns[104] = new BarcodePattern("11010010000");
		patterns[105] = new BarcodePattern("11010011100");
		patterns[106] = new BarcodePattern("11000111010");
	}

	private Code128Encoder() {

	}

	/**
	 * True for the ASCII digits '0' to '9' (0x30 to 0x39).
	 */
	private static boolean isDigit(byte c) {
		return (c >= 0x30) && (c <= 0x39);
	}

	public final BarcodePattern[] encode(String str)
			throws BarcodeException {
		// Null or empty text throws before any pattern is added.
		if (TextUtils.isEmpty(str)) {
			throw new BarcodeException( "[Code128] Invalid text (" + str + ").");
		}
		List<BarcodePattern> list = new ArrayList<BarcodePattern>();
		// getBytes() uses the platform default charset, so a non-ASCII character can become
		// several bytes, each negative as a Java byte.
		byte[] str_bytes = str.getBytes();
		boolean startIsB;
		int startCode;
		// Starts with 105 when the text begins with two digits and with 104 otherwise, and
		// startIsB tracks the current mode. A single digit such as "7" has length 1, so it starts
		// with 104.
		if ((str_bytes.length > 1) && (isDigit(str_bytes[0])) && (isDigit(str_bytes[1]))) {
			startIsB = false;
			startCode = 105;
		} else {
			startIsB = true;
			startCode = 104;
		}
		list.add(patterns[startCode]);

		// The start code enters the checksum with weight 1, and count holds the weight of the next
		// symbol, which also begins at 1.
		int sum = startCode;
		int count = 1;
		int i = 0;
		for (int size = str_bytes.length; i < size; i++) {
			int pos;
			// Two adjacent digits are packed into one value from 00 to 99, and the i < length - 1
			// test keeps the lookahead in bounds.
			if ((i < str_bytes.length - 1)
					&& (isDigit(str_bytes[i]))
					&& (isDigit(str_bytes[(i + 1)]))) {
				// Leaving character mode costs symbol 99, which is itself weighted. Example "A12":
				// start 104, then 'A' adds 33 (sum 137), 99 at weight 2 (sum 335), and 12 at
				// weight 3 (sum 371, checksum 62).
				if (startIsB) {
					sum += 99 * count;
					count++;
					list.add(patterns[99]);
					startIsB = false;
				}
				String tmp = new String(str_bytes, i, 2);
				pos = Integer.parseInt(tmp);
				sum += pos * count;
				count++;
				list.add(patterns[pos]);
				// Skips the second digit of the pair just consumed.
				i++;
			} else {
				// Symbol 100 switches back to character mode, so "123" encodes as 105, 12, 100,
				// and then '3' as 19.
				if (!startIsB) {
					sum += 100 * count;
					count++;
					list.add(patterns[100]);
					startIsB = true;
				}
				// Bytes 32 to 127 map to 0 to 95. A control byte or a negative non-ASCII byte
				// gives a negative index and throws ArrayIndexOutOfBoundsException rather than
				// BarcodeException.
				pos = str_bytes[i] - 32;
				sum += pos * count;
				count++;
				list.add(patterns[pos]);
			}
		}
		// The checksum is always 0 to 102. For "1234": 105 + 12*1 + 34*2 = 185, and 185 % 103 =
		// 82. For "A1": 104 + 33*1 + 17*2 = 171, which gives 68.
		int lastCode = sum % 103;

		list.add(patterns[lastCode]);
		list.add(patterns[106]);
		list.add(stopPattern);
		return list.toArray(new BarcodePattern[0]);
	}

	@Override
	public final String toString() {
		return "CODE 128";
	}
}
