package apps.orangebd.lgdsheba.Fragment;

/**
 * The site's terms and conditions page.
 */
public class TermsAndConditionsCitizenFragment extends PrivacyPolicyCitizenFragment {
    public TermsAndConditionsCitizenFragment() {
        page = "terms-and-conditions";
    }
}
