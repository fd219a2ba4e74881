/*
 * Holds one static RenderScript context and one blur intrinsic built on it. Both are created
 * lazily on first request and dropped together by destroySingletonRenderScript. Because the blur
 * script depends on the RenderScript instance, the next getSingletonScriptIntrinsicBlur call after
 * a destroy creates both anew.
 */
package com.ixratia.app.base.widget;

import android.content.Context;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * @describe: RenderScript 辅助类，用于高斯模糊
 */

public class RenderScriptHelper {
    private static RenderScript renderScript;
    private static ScriptIntrinsicBlur blurScript;

    /**
     * renderScript 单例模式
     */
    public static RenderScript getSingletonRenderScriptWithContext(Context context) {
        // Double-checked creation: the context passed in is used only when no instance exists yet,
        // and later calls ignore it.
        if (renderScript == null) {
            synchronized (RenderScript.class) {
                if (renderScript == null) {
                    renderScript = RenderScript.create(context);
                }
            }
        }
        return renderScript;
    }

    /**
     * 销毁 renderScript
     */
    public static void destroySingletonRenderScript() {
        // Any exception from destroy is swallowed. The fields are reset afterwards.
        try {
            if (renderScript != null) {
                renderScript.destroy();
            }
        } catch (Exception e) {
        }
        renderScript = null;
        // The blur script is cleared as well, since it was built on the destroyed context.
        blurScript = null;
    }

    public static ScriptIntrinsicBlur getSingletonScriptIntrinsicBlur(Context context) {
        if (blurScript == null) {
            synchronized (ScriptIntrinsicBlur.class) {
                if (blurScript == null) {
                    // U8_4 means four unsigned 8-bit channels per pixel; both arguments refer to
                    // the same shared RenderScript.
                    blurScript = ScriptIntrinsicBlur.create(
                            getSingletonRenderScriptWithContext(context),
                            Element.U8_4(getSingletonRenderScriptWithContext(context)));
                }
            }
        }
        return blurScript;
    }
}
