// Stand-in for FragmentBackHandler (com.github.ikidou, not served by any registry) under the name com.github.a.a.c_2 that
// the code uses: the same back-key interface, so BackHandlerHelper finds fragments that implement either name.
package com.github.a.a;

import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;

public interface c_2 extends FragmentBackHandler {
}
