/*
 * Declares the warrant fragment with BaseInfoFragment's behaviour unchanged.
 */
package warrant;

import base.BaseInfoFragment;

public class WarrantFragment extends BaseInfoFragment {
}
