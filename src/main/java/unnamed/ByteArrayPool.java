/*
 * Holds byte arrays for reuse under a total byte budget, tracking each array in two lists: one in
 * insertion order for eviction and one in length order. put adds to both lists and then calls
 * trim, which evicts the oldest arrays until the total is within sizeLimit. The shared instance
 * has a limit of 5.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ByteArrayPool {
    public static ByteArrayPool instance = new ByteArrayPool(5);
    public final List<byte[]> lruBuffers;
    public final List<byte[]> sizeSortedBuffers;
    public int currentSize;
    public final int sizeLimit;
    public static final Comparator<byte[]> sizeComparator = new Comparator<byte[]>() {
        @Override
        public int compare(byte[] lhs, byte[] rhs) {
            // Subtracting lengths cannot overflow because array lengths are non-negative.
            return lhs.length - rhs.length;
        }
    };

    public ByteArrayPool(int sizeLimit) {
        this.lruBuffers = new LinkedList<>();
        this.sizeSortedBuffers = new ArrayList<>(64);
        currentSize = 0;

        this.sizeLimit = sizeLimit;
    }

    public static ByteArrayPool getInstance() {
        return instance;
    }

    public synchronized void put(byte[] buf) {
        if (buf == null || buf.length > this.sizeLimit) {
            return; // 为空或超过上限时不缓存
        }

        lruBuffers.add(buf);

        int pos = Collections.binarySearch(sizeSortedBuffers, buf, sizeComparator);
        if (pos < 0) {
            // A miss returns -(insertion point) - 1. Example: lengths [1, 3] and a new length 2
            // give -2, so the array goes in at index 1.
            pos = -pos - 1;
        }
        sizeSortedBuffers.add(pos, buf);
        currentSize += buf.length;

        trim();
    }

    public final synchronized void trim() {
        while (currentSize > sizeLimit) {
            // Index 0 holds the array put earliest.
            byte[] buf = lruBuffers.remove(0);
            // Arrays compare by identity, so this removes exactly the evicted array.
            sizeSortedBuffers.remove(buf);
            currentSize -= buf.length;
        }
    }
}
