// Stand-in for SelectTextHelper (com.xiaoguang.selecttext, not served by any registry): the touch-down listener under
// the minified name com.xiaoguang.selecttext.b_2 that a host activity tells about each touch-down (so a selection can
// be cleared).
package com.xiaoguang.selecttext;

public interface b_2 {

    void onPointDown();
}
