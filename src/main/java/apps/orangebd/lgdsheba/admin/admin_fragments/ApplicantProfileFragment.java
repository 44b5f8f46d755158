package apps.orangebd.lgdsheba.admin.admin_fragments;

/**
 * The applicant's profile as DecisionFragment opens it: the same application details screen.
 */
public class ApplicantProfileFragment extends ApplicantDetailsFragment {
}
