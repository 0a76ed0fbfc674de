/*
 * Pins Code128Encoder's output module by module for a letter string and a digit string, and checks
 * that empty text is refused. modules flattens the BarcodePattern array into a 1/0 string, which
 * BarcodeClickListenerTest also uses as its expected bars.
 */
package com.sankuai.meituanhd.common.barcode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Code128EncoderTest {

    /**
     * Each pattern adds pattern.length() characters in order, with '1' where get(i) is true and
     * '0' otherwise.
     */
    static String modules(BarcodePattern[] patterns) {
        StringBuilder out = new StringBuilder();
        for (BarcodePattern pattern : patterns) {
            for (int i = 0; i < pattern.length(); i++) {
                out.append(pattern.get(i) ? '1' : '0');
            }
        }
        return out.toString();
    }

    @Test
    public void lettersUseCodeBWithWeightedCheckSymbol() throws Exception {
        // start B (104), 'A' = 33, 'B' = 34, check (104 + 33 + 2*34) % 103 = 102, stop
        assertEquals("11010010000" + "10100011000" + "10001011000" + "11110101110" + "1100011101011",
                modules(Code128Encoder.getInstance().encode("AB")));
    }

    /**
     * Odd-length digit input: the pairs 12 and 34 are encoded in Code C, and the trailing 5 forces
     * a switch to Code B rather than a padded pair.
     */
    @Test
    public void digitPairsUseCodeCAndSwitchToBForALoneDigit() throws Exception {
        // start C (105), 12, 34, code B (100) at weight 3, '5' = 21 at weight 4,
        // check (105 + 12 + 2*34 + 3*100 + 4*21) % 103 = 569 % 103 = 54, stop
        assertEquals("11010011100" + "10110011100" + "10001011000" + "10111101110" + "11011100100"
                        + "11101011000" + "1100011101011",
                modules(Code128Encoder.getInstance().encode("12345")));
    }

    @Test(expected = BarcodeException.class)
    public void emptyTextIsRefused() throws Exception {
        Code128Encoder.getInstance().encode("");
    }
}
