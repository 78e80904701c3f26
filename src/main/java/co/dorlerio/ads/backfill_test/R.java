package co.dorlerio.ads.backfill_test;

public final class R {

    private R() { }

    public static final class id {

        private id() {}

        public static final int enhBackfillTestAdTypeTF = 0x7f0e0217;
        public static final int enhBackfillTestAdTypeTF2 = 0x7f0e0218;
        public static final int enhBackfillTestCloseBtn = 0x7f0e0219;
        public static final int enhBackfillTestMainContainer = 0x7f0e021a;
    }
    
    public static final class layout {

        private layout() {}

        public static final int enh_backfill_test_banner_view = 0x7f0d00a2;
        public static final int enh_backfill_test_fullscreen_ad_view = 0x7f0d00a3;
    }

}
