package apps.orangebd.lgdsheba.Fragment;

/**
 * The site's refund policy page.
 */
public class RefundPolicyCitizenFragment extends PrivacyPolicyCitizenFragment {
    public RefundPolicyCitizenFragment() {
        page = "refund-policy";
    }
}
