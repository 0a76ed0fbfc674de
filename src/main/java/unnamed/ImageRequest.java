/*
 * Image load request holding a URL, an optional progress listener and a creation sequence number
 * used for ordering. Equality depends on the URL alone.
 */
package unnamed;

public final class ImageRequest implements Comparable {
    private static int nextSequence = 0;
    private final String url;
    private final int sequence;
    private ProgressListener progress;

    public ImageRequest(String url, ProgressListener progress) {
        this.url = url;
        this.progress = progress;
        this.sequence = ImageRequest.nextSequence;
        // The static counter wraps to 0 after Integer.MAX_VALUE instead of going negative.
        ImageRequest.nextSequence = ImageRequest.nextSequence < 2147483647 ? ImageRequest.nextSequence + 1 : 0;
    }

    public final String getUrl() {
        return this.url;
    }

    public final ProgressListener getProgress() {
        return this.progress;
    }

    /**
     * Returns the other's sequence minus this one, so later requests sort first. For example, this
     * = 5 and other = 7 gives 2, which places 7 ahead. A null argument gives 1.
     */
    @Override
    public final int compareTo(Object another) {
        ImageRequest req1 = (ImageRequest)another;
        int cmp = req1 == null?1:req1.sequence - this.sequence;
        return cmp;
    }

    @Override
    public final boolean equals(Object o) {
        boolean ret = false;
        if(o instanceof ImageRequest) {
            ImageRequest r = (ImageRequest)o;
            if(this.url == null) {
                ret = r.url == null;
            } else {
                ret = this.url.equals(r.url);
            }
        }

        return ret;
    }
}
