package in.rendatro.ghaziabad.fragments;



public class TwitterFeedsFragment extends BaseFragment {

}
