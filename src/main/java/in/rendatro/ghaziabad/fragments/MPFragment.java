package in.rendatro.ghaziabad.fragments;



public class MPFragment extends BaseFragment {

}
