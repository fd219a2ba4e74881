// Stand-in for FragmentBackHandler (com.github.ikidou, not served by any registry): a fragment that may consume the
// back key; BackHandlerHelper asks the visible ones.
package com.github.ikidou.fragmentBackHandler;

public interface FragmentBackHandler {

    /** True when the fragment consumed the back key. */
    boolean onBackPressed();
}
