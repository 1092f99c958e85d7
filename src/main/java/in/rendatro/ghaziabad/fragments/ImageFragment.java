package in.rendatro.ghaziabad.fragments;



public class ImageFragment extends BaseFragment {

}
