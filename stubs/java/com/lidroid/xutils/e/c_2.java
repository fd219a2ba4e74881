// Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry): its HttpHandler under the minified name
// com.lidroid.xutils.e.c_2 that the code uses.
package com.lidroid.xutils.e;

import com.lidroid.xutils.http.HttpHandler;

public class c_2<T> extends HttpHandler<T> {
}
