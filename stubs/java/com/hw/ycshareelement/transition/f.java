// Stand-in for YcShareElement (com.hw.ycshareelement, not served by any registry): what supplies the shared views
// (IShareElements) under the minified name com.hw.ycshareelement.transition.f.
package com.hw.ycshareelement.transition;

public interface f {

    ShareElementInfo[] getShareElements();
}
