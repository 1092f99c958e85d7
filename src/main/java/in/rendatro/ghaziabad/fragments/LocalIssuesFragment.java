package in.rendatro.ghaziabad.fragments;



public class LocalIssuesFragment extends BaseFragment {

}
