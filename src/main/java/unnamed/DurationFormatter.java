/*
 * Formats a signed millisecond duration as compact day, hour, minute, second and millisecond parts
 * and prints it to a PrintWriter. formatDuration splits the value into units and then calls
 * writeUnit once per unit, appending digits and a suffix into one shared static char buffer; that
 * sharing is why the work runs under LOCK. Leading units that are zero are left out, but once any
 * unit has been written every smaller unit follows, even when it is zero.
 */
package unnamed;

import java.io.PrintWriter;

/**
 * 将以毫秒为单位的时间差格式化输出的工具类
 * <p>
 * 输出形如：+1h15m6s0ms。
 */
public final class DurationFormatter {
    private static char[] buffer = new char[24];
    private static final Object LOCK = new Object();

    private static int computeWidth(int val, int prefix, boolean zeroPad, int dataWidth) {
        if ((zeroPad && dataWidth >= 3) || val > 99) {
            return prefix + 3;
        } else if ((zeroPad && dataWidth >= 2) || val > 9) {
            return prefix + 2;
        } else if (zeroPad || val > 0) {
            return prefix + 1;
        } else {
            return 0;
        }
    }

    /**
     * Appends val as up to three digits plus the unit letter at pos and returns the new end; with
     * zeroPad false and val 0 nothing is written and pos comes back unchanged. A hundreds digit
     * forces the tens digit, so 105 is written as "105" and not "15".
     */
    private static int writeUnit(final char[] buffer, int val, char unit, int pos, boolean zeroPad,
            int dataUnit) {
        if (zeroPad || val > 0) {
            int index = pos;
            if ((zeroPad && dataUnit >= 3) || val > 99) {
                int digit = val / 100;
                buffer[index] = (char) (digit + '0');
                index++;
                val -= digit * 100;
            }
            if ((zeroPad && dataUnit >= 2) || val > 9 || pos != index) {
                int bit = val / 10;
                buffer[index] = (char) (bit + '0');
                index++;
                val -= bit * 10;
            }
            buffer[index] = (char) (val + '0');
            index++;
            buffer[index] = unit;
            index++;
            return index;
        }
        return pos;
    }

    private static void formatDuration(final long duration, final PrintWriter pw,
            final int fieldLength) {

        synchronized (LOCK) {
            if (buffer.length < 0) {
                buffer = new char[0];
            }
            char[] tmpBuffer = buffer;
            int len = 0;
            // Zero prints just "0", with no sign and no unit.
            if (duration == 0) {
                tmpBuffer[len++] = '0';
            } else {
                char prefix;
                long diff = duration;
                if (diff > 0) {
                    prefix = '+';
                } else {
                    prefix = '-';
                    diff = -diff;
                }
                // Example: -61001 gives prefix '-', ms 1 and sec 61; the minute step then makes
                // min 1 and sec 1, printed as "-1m1s1ms".
                int ms = (int) (diff % 1000);
                int sec = (int) Math.floor(diff / 1000);
                int day = 0, hour = 0, min = 0;
                if (sec >= 86400) {
                    day = sec / 86400;
                    sec -= day * 86400;
                }
                if (sec >= 3600) {
                    hour = sec / 3600;
                    sec -= hour * 3600;
                }
                if (sec >= 60) {
                    min = sec / 60;
                    sec -= min * 60;
                }
                tmpBuffer[len++] = prefix;
                // Days use zeroPad false, so they appear only when there is at least one whole
                // day.
                len = writeUnit(tmpBuffer, day, 'd', len, false, 0);
                // len != 1 becomes true once anything besides the sign has been written, so
                // 3600000 prints "+1h0m0s0ms".
                len = writeUnit(tmpBuffer, hour, 'h', len, len != 1, 0);
                len = writeUnit(tmpBuffer, min, 'm', len, len != 1, 0);
                len = writeUnit(tmpBuffer, sec, 's', len, len != 1, 0);
                // Milliseconds are always written; this 'm' and the 's' added next together form
                // "ms".
                len = writeUnit(tmpBuffer, ms, 'm', len, true, 0);
                tmpBuffer[len++] = 's';
            }
            pw.print(new String(buffer, 0, len));
        }
    }

    public static void printDuration(final long elapsedMs, final PrintWriter pw) {
        formatDuration(elapsedMs, pw, 0);
    }

    public static void printElapsed(final long end, final long start, final PrintWriter pw) {
        // An end of 0 prints "--" instead of a duration computed from it.
        if (end == 0) {
            pw.print("--");
        } else {
            formatDuration(end - start, pw, 0);
        }
    }
}
