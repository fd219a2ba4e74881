// Stand-in for FragmentBackHandler (com.github.ikidou, not served by any registry) under the name com.github.navigation.BackPressListener that
// the code uses: the same back-key interface, so BackHandlerHelper finds fragments that implement either name.
package com.github.navigation;

import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;

public interface BackPressListener extends FragmentBackHandler {
}
