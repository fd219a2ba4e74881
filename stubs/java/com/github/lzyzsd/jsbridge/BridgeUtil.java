// Stand-in for the JsBridge library fork (com.github.lzyzsd.jsbridge, not served by any registry): the URL protocol
// between page and native ("yy://" iframe URLs from the page, WebViewJavascriptBridge._handleMessageFromNative /
// _fetchQueue calls to the page) and the page-side bridge script.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class BridgeUtil {

    public static final String YY_OVERRIDE_SCHEMA = "yy://";
    public static final String YY_RETURN_DATA = YY_OVERRIDE_SCHEMA + "return/";
    public static final String YY_FETCH_QUEUE = YY_RETURN_DATA + "_fetchQueue/";
    public static final String EMPTY_STR = "";
    public static final String SPLIT_MARK = "/";
    public static final String CALLBACK_ID_FORMAT = "JAVA_CB_%s";
    public static final String JS_HANDLE_MESSAGE_FROM_JAVA = "javascript:WebViewJavascriptBridge._handleMessageFromNative(%s);";
    public static final String JS_FETCH_QUEUE_FROM_JAVA = "javascript:WebViewJavascriptBridge._fetchQueue();";
    public static final String JAVASCRIPT_STR = "javascript:";
    /** Name under which the bridge script reports uncaught page script errors. */
    public static final String JS_ERROR_HANDLER = "_jsError";

    /**
     * The page side of the bridge: window.WebViewJavascriptBridge with init, send, registerHandler, callHandler, and the
     * two entry points the native side calls. Page to native goes through a hidden iframe whose URL the
     * WebViewClient intercepts.
     */
    public static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var messagingIframe;var sendMessageQueue=[];var receiveMessageQueue=[];var messageHandlers={};"
            + "var responseCallbacks={};var uniqueId=1;"
            + "function createIframe(doc){var f=doc.createElement('iframe');f.style.display='none';"
            + "doc.documentElement.appendChild(f);return f;}"
            + "function init(messageHandler){if(WebViewJavascriptBridge._messageHandler){return;}"
            + "WebViewJavascriptBridge._messageHandler=messageHandler;var queued=receiveMessageQueue;"
            + "receiveMessageQueue=null;for(var i=0;i<queued.length;i++){_dispatchMessageFromNative(queued[i]);}}"
            + "function send(data,responseCallback){_doSend({data:data},responseCallback);}"
            + "function registerHandler(handlerName,handler){messageHandlers[handlerName]=handler;}"
            + "function callHandler(handlerName,data,responseCallback){"
            + "_doSend({handlerName:handlerName,data:data},responseCallback);}"
            + "function _doSend(message,responseCallback){if(responseCallback){"
            + "var callbackId='cb_'+(uniqueId++)+'_'+new Date().getTime();"
            + "responseCallbacks[callbackId]=responseCallback;message.callbackId=callbackId;}"
            + "sendMessageQueue.push(message);messagingIframe.src='yy://__QUEUE_MESSAGE__/';}"
            + "function _fetchQueue(){var s=JSON.stringify(sendMessageQueue);sendMessageQueue=[];"
            + "messagingIframe.src='yy://return/_fetchQueue/'+encodeURIComponent(s);}"
            + "function _dispatchMessageFromNative(messageJSON){setTimeout(function(){"
            + "var message=JSON.parse(messageJSON);var responseCallback;"
            + "if(message.responseId){responseCallback=responseCallbacks[message.responseId];"
            + "if(!responseCallback){return;}responseCallback(message.responseData);"
            + "delete responseCallbacks[message.responseId];}else{"
            + "if(message.callbackId){var callbackResponseId=message.callbackId;"
            + "responseCallback=function(responseData){_doSend({responseId:callbackResponseId,responseData:responseData});};}"
            + "var handler=WebViewJavascriptBridge._messageHandler;"
            + "if(message.handlerName){handler=messageHandlers[message.handlerName];}"
            + "if(!handler){return;}"
            + "try{handler(message.data,responseCallback);}catch(e){"
            + "if(typeof console!='undefined'){console.log('WebViewJavascriptBridge: handler threw',message,e);}}}});}"
            + "function _handleMessageFromNative(messageJSON){"
            + "var m=JSON.parse(messageJSON);"
            + "if(receiveMessageQueue&&!m.handlerName&&!m.responseId){receiveMessageQueue.push(messageJSON);}"
            + "else{_dispatchMessageFromNative(messageJSON);}}"
            + "window.WebViewJavascriptBridge={init:init,send:send,registerHandler:registerHandler,"
            + "callHandler:callHandler,_fetchQueue:_fetchQueue,_handleMessageFromNative:_handleMessageFromNative};"
            + "messagingIframe=createIframe(document);"
            + "window.addEventListener('error',function(e){_doSend({handlerName:'" + JS_ERROR_HANDLER + "',"
            + "data:String(e&&e.message)});});"
            + "var readyEvent=document.createEvent('Events');readyEvent.initEvent('WebViewJavascriptBridgeReady');"
            + "readyEvent.bridge=WebViewJavascriptBridge;document.dispatchEvent(readyEvent);"
            + "})();";

    /** "javascript:WebViewJavascriptBridge._fetchQueue();" gives "_fetchQueue". */
    public static String parseFunctionName(String jsUrl) {
        return jsUrl.replace("javascript:WebViewJavascriptBridge.", "").replaceAll("\\(.*\\);", "");
    }

    /** "yy://return/_fetchQueue/[...]" gives "[...]"; "yy://return/fn/data" gives "data". */
    public static String getDataFromReturnUrl(String url) {
        if (url.startsWith(YY_FETCH_QUEUE)) {
            return url.replace(YY_FETCH_QUEUE, EMPTY_STR);
        }
        String temp = url.replace(YY_RETURN_DATA, EMPTY_STR);
        int split = temp.indexOf(SPLIT_MARK);
        if (split >= 0 && split + 1 < temp.length()) {
            return temp.substring(split + 1);
        }
        return null;
    }

    /** "yy://return/fn/data" gives "fn". */
    public static String getFunctionFromReturnUrl(String url) {
        String temp = url.replace(YY_RETURN_DATA, EMPTY_STR);
        int split = temp.indexOf(SPLIT_MARK);
        return split >= 0 ? temp.substring(0, split) : temp;
    }

    /** A JSON text as a single-quoted JavaScript string literal. */
    public static String toJsStringLiteral(String text) {
        StringBuilder sb = new StringBuilder(text.length() + 16).append('\'');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.append('\'').toString();
    }

    /** The script of a "javascript:" URL, for evaluateJavascript. */
    public static String stripJavascriptScheme(String jsUrl) {
        return jsUrl.startsWith(JAVASCRIPT_STR) ? jsUrl.substring(JAVASCRIPT_STR.length()) : jsUrl;
    }

    /** A "javascript:" URL for loadUrl, which percent-decodes what follows the scheme. */
    public static String toLoadableJsUrl(String script) {
        return JAVASCRIPT_STR + script.replace("%", "%25");
    }

    /**
     * Runs a script from the app's assets in the page; when the APK has no such asset, the built-in bridge script
     * ({@link #BRIDGE_JS}) is run instead.
     */
    public static void webViewLoadLocalJs(android.webkit.WebView view, String path) {
        String script = assetFile2Str(view.getContext(), path);
        if (script == null) script = BRIDGE_JS;
        if (Build.VERSION.SDK_INT >= 19) {
            view.evaluateJavascript(script, null);
        } else {
            view.loadUrl(toLoadableJsUrl(script));
        }
    }

    public static void webViewLoadLocalJs(com.tencent.smtt.sdk.WebView view, String path) {
        String script = assetFile2Str(view.getContext(), path);
        if (script == null) script = BRIDGE_JS;
        view.evaluateJavascript(script, null);
    }

    /** The asset's text without whole-line "//" comments, or null when there is no such asset. */
    public static String assetFile2Str(Context c, String urlStr) {
        if (urlStr == null) return null;
        InputStream in = null;
        try {
            in = c.getAssets().open(urlStr);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            StringBuilder sb = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                if (!line.matches("^\\s*//.*")) {
                    sb.append(line).append('\n');
                }
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
