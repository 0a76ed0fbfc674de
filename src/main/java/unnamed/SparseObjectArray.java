/*
 * Maps int keys to objects using two parallel arrays kept sorted by key and searched by binary
 * search. Removal only marks a slot with TOMBSTONE, and the arrays are compacted lazily when size,
 * keyAt or valueAt next need dense indexes, or when put needs room.
 */
package unnamed;

public final class SparseObjectArray<E> {
    private static final Object TOMBSTONE = new Object();
    private boolean needsCompaction;
    private int[] keys;
    private int size;
    private Object[] values;

    public SparseObjectArray() {
        this(10);
    }

    // The requested capacity is ignored; the arrays always start sized for 10 entries.
    private SparseObjectArray(int capacity) {
        needsCompaction = false;
        int i = idealIntArraySize(10);
        keys = new int[i];
        values = new Object[i];
        size = 0;
    }

    /**
     * Searches ai[0..j) and returns the index of k, or the bitwise complement of where k would be
     * inserted; i is not read. With keys 2, 5, 9 and j = 3, a search for 7 ends at l = 2 and
     * returns ~2 = -3, and a search for 10 returns ~3.
     */
    private static int binarySearch(int ai[], int i, int j, int k) {
        int l = j;
        int i1 = -1;
        while(l - i1 > 1) {
            int k1 = (l + i1) / 2;
            if(ai[k1] < k) {
                i1 = k1;
            } else {
                l = k1;
            }
        }
        if(l == j)
            return ~j;
        if(ai[l] != k)
            return ~l;
        return l;
    }

    /**
     * Slides the live entries left over the tombstones in one pass, which keeps the keys in order.
     */
    private void compact() {
        int i;
        int j;
        int ai[];
        Object aobj[];
        int i1;
        int k;
        i = size;
        j = 0;
        ai = keys;
        aobj = values;
        k = 0;
        i1 = j;
		do
        {
            if(k >= i)
                break;
            Object obj = aobj[k];
            if(obj != TOMBSTONE) {
                if(k != i1) {
                    ai[i1] = ai[k];
                    aobj[i1] = obj;
                }
                i1++;
            }
            k++;
        }
		while (true);
        needsCompaction = false;
        size = i1;
    }

    /**
     * Rounds a count up so that count*4 plus 12 is a power of two, then returns the count. For
     * example, 10 gives 40, which is raised to 52 (64 - 12), so the result is 13 entries.
     */
    private static int idealIntArraySize(int i) {
        int j = i * 4;
        for(int k = 4; k < 32; k++) {
            if(j <= (1 << k) - 12) {
                j = (1 << k) - 12;
                break;
            }
        }
        return j / 4;
    }

    /**
     * Keys are left in place; only the values up to size are nulled, and size drops to 0 so the
     * stale keys are never searched.
     */
    public final void clear() {
        int i;
        int j;
        Object aobj[];
        i = size;
        j = 0;
        aobj = values;
		do
        {
            if(j >= i)
                break;
            aobj[j] = null;
            j++;
        }
		while (true);
        size = 0;
        needsCompaction = false;
    }

    /**
     * get does not compact. Tombstoned keys stay in sorted order, so the search still works and a
     * tombstone reads as null.
     */
    public final E get(int i) {
        int k;
        k = binarySearch(keys, 0, size, i);
        if(k >= 0) {
            if(values[k] != TOMBSTONE)
                return (E)values[k];
        }
        return null;
    }

    public final int keyAt(int i) {
        if(needsCompaction)
            compact();
        return keys[i];
    }

    public final void put(int i, E e) {
        int j;
        int k;
        int l;
        j = binarySearch(keys, 0, size, i);
        if(j >= 0) {
            values[j] = e;
            return;
        }
        k = ~j;
        l = size;
        // If the slot at the insertion point holds a tombstone, it is reused. Its key lies between
        // the neighbouring keys, so replacing it keeps the keys sorted.
        if(k < l && values[k] == TOMBSTONE) {
            keys[k] = i;
            values[k] = e;
            return;
        }
        // When the arrays are full and hold tombstones, compacting first may free room, and the
        // search is redone because the indexes have moved.
        if(needsCompaction) {
            int i1 = size;
            int j1 = keys.length;
            if(i1 >= j1) {
                compact();
                int k1 = binarySearch(keys, 0, size, i);
                k = ~k1;
            }
        }
        int l1 = size;
        int i2 = keys.length;
        // If the arrays are still full, they grow to idealIntArraySize(size + 1); for example, 13
        // entries grow to 29.
        if(l1 >= i2) {
            int j2 = size + 1;
            int k2 = idealIntArraySize(j2);
            int ai[] = new int[k2];
            Object aobj[] = new Object[k2];
            int ai1[] = keys;
            byte byte0 = 0;
            int l2 = keys.length;
            System.arraycopy(ai1, 0, ai, 0, l2);
            Object aobj1[] = values;
            int i3 = values.length;
            System.arraycopy(aobj1, 0, aobj, byte0, i3);
            keys = ai;
            values = aobj;
        }
        int j3 = size - k;
        if(j3 != 0) {
            int l3 = size - k;
            System.arraycopy(keys, k, keys, k + 1, l3);
            int j4 = size - k;
            System.arraycopy(values, k, values, k + 1, j4);
        }
        keys[k] = i;
        values[k] = e;
        size = 1 + size;
    }

    public final void remove(int i) {
        int j = binarySearch(keys, 0, size, i);
        if(j >= 0) {
            if(values[j] != TOMBSTONE) {
                values[j] = TOMBSTONE;
                needsCompaction = true;
            }
        }
    }

    /**
     * Works on raw array indexes, which may still include tombstones.
     */
    public final void removeAt(int i) {
        if(values[i] != TOMBSTONE) {
            values[i] = TOMBSTONE;
            needsCompaction = true;
        }
    }

    public final int size() {
        if(needsCompaction)
            compact();
        return size;
    }

    public final E valueAt(int i) {
        if(needsCompaction)
            compact();
        return (E)values[i];
    }
}
