// Stand-in for the JsBridge library fork (com.github.lzyzsd.jsbridge, not served by any registry): the native side of
// the bridge protocol, shared by the bridge web views (system WebView and X5 WebView). It keeps the handlers the app
// registers, sends messages to the page script, fetches the page's message queue when the page signals it, runs the
// named handlers and routes answers back to the callbacks that wait for them.
package com.github.lzyzsd.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeCore implements WebViewJavascriptBridge {

    /** How a bridge web view runs a script in its page. */
    public interface ScriptRunner {
        void runScript(String script);
    }

    /** Called when the page reports an uncaught script error. */
    public interface OnJsErrorListener {
        void onJsError();
    }

    private final ScriptRunner runner;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private BridgeHandler defaultHandler = new BridgeHandler() {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (function != null) function.onCallBack("DefaultHandler response data");
        }
    };
    private List<Message> startupMessage = new ArrayList<>();
    private long uniqueId = 0;
    private OnJsErrorListener onJsErrorListener;

    public BridgeCore(ScriptRunner runner) {
        this.runner = runner;
        messageHandlers.put(BridgeUtil.JS_ERROR_HANDLER, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (onJsErrorListener != null) onJsErrorListener.onJsError();
            }
        });
    }

    public void setOnJsErrorListener(OnJsErrorListener listener) {
        this.onJsErrorListener = listener;
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        if (handlerName != null) {
            messageHandlers.remove(handlerName);
        }
    }

    @Override
    public void setMessageHandlers(Map<String, BridgeHandler> handlers) {
        if (handlers == null) return;
        for (Map.Entry<String, BridgeHandler> entry : handlers.entrySet()) {
            registerHandler(entry.getKey(), entry.getValue());
        }
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    private void doSend(String handlerName, String data, CallBackFunction responseCallback) {
        Message m = new Message();
        if (!TextUtils.isEmpty(data)) {
            m.setData(data);
        }
        if (responseCallback != null) {
            String callbackStr = String.format(BridgeUtil.CALLBACK_ID_FORMAT,
                    ++uniqueId + "_" + System.currentTimeMillis());
            responseCallbacks.put(callbackStr, responseCallback);
            m.setCallbackId(callbackStr);
        }
        if (!TextUtils.isEmpty(handlerName)) {
            m.setHandlerName(handlerName);
        }
        queueMessage(m);
    }

    /** Before the first page has finished loading, messages wait and go out with the bridge script. */
    private void queueMessage(Message m) {
        if (startupMessage != null) {
            startupMessage.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    public List<Message> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<Message> startupMessage) {
        this.startupMessage = startupMessage;
    }

    /** Hands a message to the page script's WebViewJavascriptBridge._handleMessageFromNative. */
    public void dispatchMessage(Message m) {
        String messageJson = m.toJson();
        if (messageJson == null) return;
        final String command = String.format(BridgeUtil.JS_HANDLE_MESSAGE_FROM_JAVA,
                BridgeUtil.toJsStringLiteral(messageJson));
        runOnMain(new Runnable() {
            @Override
            public void run() {
                runner.runScript(BridgeUtil.stripJavascriptScheme(command));
            }
        });
    }

    /** The page has queued messages ("yy://__QUEUE_MESSAGE__/"): ask it for the queue, then handle each. */
    public void flushMessageQueue() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                loadUrl(BridgeUtil.JS_FETCH_QUEUE_FROM_JAVA, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        handleQueue(data);
                    }
                });
            }
        });
    }

    private void handleQueue(String data) {
        List<Message> list = Message.toArrayList(data);
        for (Message m : list) {
            String responseId = m.getResponseId();
            if (!TextUtils.isEmpty(responseId)) {
                // An answer of the page to a native callHandler/send.
                CallBackFunction function = responseCallbacks.remove(responseId);
                if (function != null) {
                    function.onCallBack(m.getResponseData());
                }
                continue;
            }
            CallBackFunction responseFunction;
            final String callbackId = m.getCallbackId();
            if (!TextUtils.isEmpty(callbackId)) {
                responseFunction = new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        Message responseMsg = new Message();
                        responseMsg.setResponseId(callbackId);
                        responseMsg.setResponseData(data);
                        queueMessage(responseMsg);
                    }
                };
            } else {
                responseFunction = new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        // the page asked for no answer
                    }
                };
            }
            BridgeHandler handler = !TextUtils.isEmpty(m.getHandlerName())
                    ? messageHandlers.get(m.getHandlerName()) : defaultHandler;
            if (handler != null) {
                handler.handler(m.getData(), responseFunction);
            }
        }
    }

    private void loadUrl(String jsUrl, CallBackFunction returnCallback) {
        responseCallbacks.put(BridgeUtil.parseFunctionName(jsUrl), returnCallback);
        runner.runScript(BridgeUtil.stripJavascriptScheme(jsUrl));
    }

    /** A "yy://return/<function>/<data>" URL from the page: the answer to a script call made by loadUrl above. */
    public void handlerReturnData(String url) {
        String functionName = BridgeUtil.getFunctionFromReturnUrl(url);
        CallBackFunction f = responseCallbacks.remove(functionName);
        String data = BridgeUtil.getDataFromReturnUrl(url);
        if (f != null) {
            f.onCallBack(data);
        }
    }

    /** After a page has loaded: the bridge script goes in, then the messages that waited for it. */
    public void onPageFinished(Runnable injectScript) {
        injectScript.run();
        List<Message> pending = startupMessage;
        startupMessage = null;
        if (pending != null) {
            for (Message m : pending) {
                dispatchMessage(m);
            }
        }
    }

    /**
     * A URL that the page loads: true when it belongs to the bridge protocol and was handled here.
     */
    public boolean handleUrl(String url) {
        if (url == null) return false;
        String decoded;
        try {
            decoded = java.net.URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            decoded = url;
        }
        if (decoded.startsWith(BridgeUtil.YY_RETURN_DATA)) {
            handlerReturnData(decoded);
            return true;
        } else if (decoded.startsWith(BridgeUtil.YY_OVERRIDE_SCHEMA)) {
            flushMessageQueue();
            return true;
        }
        return false;
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}
