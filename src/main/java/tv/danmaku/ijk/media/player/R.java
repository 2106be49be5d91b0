package tv.danmaku.ijk.media.player;

/**
 * @hide
 */
public final class R {

    private R() {
    }
    /**
     * @hide
     */
    public final static class string {
        private string() {
        }

        /**
         * Default String do nothing
         *
         * @hide
         */
        public final static int ijkplayer_dummy = 0x7f0e0143;
    }

}
