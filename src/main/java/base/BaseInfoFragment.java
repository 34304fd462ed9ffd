package base;

import androidx.fragment.app.Fragment;

/** Base of the app's pages. */
public class BaseInfoFragment extends Fragment {
}
