package co.belrabex.hyperkyc;

/** The KYC SDK's resource ids the generated bindings use, taken from its aapt-generated R. */
public final class HkResourceIds {
    private HkResourceIds() {
    }

    public static final class layout {
        public static final int hk_rv_item_country = R.layout.hk_rv_item_country;
        public static final int hk_fragment_video_statement = R.layout.hk_fragment_video_statement;
        public static final int hk_fragment_video_statement_v2 = R.layout.hk_fragment_video_statement_v2;
        public static final int hk_activity_main = R.layout.hk_activity_main;
        public static final int hk_activity_workflow_loading = R.layout.hk_activity_workflow_loading;
        public static final int hk_fragment_loading = R.layout.hk_fragment_loading;
        public static final int hk_layout_top_bar = R.layout.hk_layout_top_bar;
    }

    public static final class ViewIds {
        public static final int ivCheck = R.id.ivCheck;
        public static final int ivFlag = R.id.ivFlag;
        public static final int tvName = R.id.tvName;
        public static final int tvTitle = R.id.tvTitle;
        public static final int btnSecondary = R.id.btnSecondary;
        public static final int lavLoader = R.id.lavLoader;
        public static final int lavWorkflowLoader = R.id.lavWorkflowLoader;
        public static final int btnCancel = R.id.btnCancel;
        public static final int hkLayoutTopBar = R.id.hkLayoutTopBar;
        public static final int includeBranding = R.id.includeBranding;
        public static final int lottieAnimView = R.id.lottieAnimView;
        public static final int tvDesc = R.id.tvDesc;
        public static final int tvBranding = R.id.tvBranding;
        public static final int hkClientLogo = R.id.hkClientLogo;
        public static final int ivBack = R.id.ivBack;
        public static final int ivClose = R.id.ivClose;
    }
}
