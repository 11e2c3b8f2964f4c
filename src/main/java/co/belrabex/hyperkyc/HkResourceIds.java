package co.belrabex.hyperkyc;

/** The KYC SDK's resource ids the generated bindings use, taken from its aapt-generated R. */
public final class HkResourceIds {
    private HkResourceIds() {
    }

    public static final class layout {
        public static final int hk_rv_item_country = R.layout.hk_rv_item_country;
        public static final int hk_fragment_video_statement = R.layout.hk_fragment_video_statement;
        public static final int hk_fragment_video_statement_v2 = R.layout.hk_fragment_video_statement_v2;
    }

    public static final class ViewIds {
        public static final int ivCheck = R.id.ivCheck;
        public static final int ivFlag = R.id.ivFlag;
        public static final int tvName = R.id.tvName;
        public static final int tvTitle = R.id.tvTitle;
        public static final int btnSecondary = R.id.btnSecondary;
    }
}
