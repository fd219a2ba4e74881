// Stand-in for the Lark share SDK parts missing from the tree (not served by any registry): the share message under the minified
// name com.ss.android.lark.share.message.d_2 that the code uses.
package com.ss.android.lark.share.message;

public class d_2 extends ShareMessage {
}
