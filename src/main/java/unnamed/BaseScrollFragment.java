package unnamed;

/** Base of the fragments of scrolling tab pages (the app's base fragment). */
public abstract class BaseScrollFragment extends BaseFragment {
}
