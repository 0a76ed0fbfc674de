package unnamed;

/**
 * Receive a byte count update
 *
 */
interface ByteCountListener {
    /**
     * Updates the byte count for the current request
     *
     * @param count number of bytes read
     */
    void onBytesRead(int count);
}
