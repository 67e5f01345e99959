package unnamed;

import android.webkit.JavascriptInterface;

/**
 * The page's MyXMLHttpRequestHelper object: it makes the native requests (WebXhr) that SCRIPT's
 * XMLHttpRequest, put in the page's place of the browser's own, hands its calls to. A request's
 * readyState is pushed into the page as XMLHttpRequest._requests[id].readyState.
 */
public class XmlHttpRequestHelper extends StbJsInterface {

    /** Set by the web view: false once a page with a host is loaded. */
    public static boolean localMode = true;

    /** Set by the web view for each portal host. */
    public static boolean fakeLocation = true;

    public static final String SCRIPT = "(function(){"
            + "var helper=window.MyXMLHttpRequestHelper;if(!helper||window.XMLHttpRequest._native)return;"
            + "var nextId=0;"
            + "function X(){this._id=String(++nextId);this._native=helper.create(this._id,String(window.location.href));"
            + "this._readyState=0;this.status=0;this.statusText='';this.responseText='';this.response='';"
            + "this.responseType='';this.withCredentials=false;this._listeners={};X._requests[this._id]=this;}"
            + "X._native=true;X._requests={};X.UNSENT=0;X.OPENED=1;X.HEADERS_RECEIVED=2;X.LOADING=3;X.DONE=4;"
            + "X.prototype._fire=function(t){var f=this['on'+t];if(typeof f==='function')f.call(this,{type:t,target:this});"
            + "var l=this._listeners[t]||[];for(var i=0;i<l.length;i++)l[i].call(this,{type:t,target:this});};"
            + "Object.defineProperty(X.prototype,'readyState',{get:function(){return this._readyState;},set:function(v){"
            + "if(v>=2){var d=JSON.parse(this._native.__getAllRequestData());this.status=d.statusCode;this.statusText=d.statusText;}"
            + "if(v===4){this.responseText=this._native.getResponseText();this.response=this.responseText;}"
            + "if(v===-1){this._readyState=4;this.status=0;this._fire('readystatechange');this._fire('error');this._fire('loadend');delete X._requests[this._id];return;}"
            + "this._readyState=v;this._fire('readystatechange');"
            + "if(v===4){this._fire('load');this._fire('loadend');delete X._requests[this._id];}}});"
            + "X.prototype.open=function(m,u,a){this._native.open(String(m),String(u),a!==false);};"
            + "X.prototype.send=function(b){this._native.send(b==null?'':String(b));};"
            + "X.prototype.abort=function(){this._native.abort();};"
            + "X.prototype.setRequestHeader=function(n,v){this._native.setRequestHeader(String(n),String(v));};"
            + "X.prototype.getResponseHeader=function(n){return this._native.getResponseHeader(String(n));};"
            + "X.prototype.getAllResponseHeaders=function(){return this._native.getAllResponseHeaders();};"
            + "X.prototype.overrideMimeType=function(m){this._native.overrideMimeType(String(m));};"
            + "X.prototype.addEventListener=function(t,f){(this._listeners[t]=this._listeners[t]||[]).push(f);};"
            + "X.prototype.removeEventListener=function(t,f){var l=this._listeners[t]||[];var i=l.indexOf(f);if(i>=0)l.splice(i,1);};"
            + "window.XMLHttpRequest=X;})()";

    public XmlHttpRequestHelper(JsCallback callback) {
        super(callback);
    }

    /** A native request for the page's request id, sent with the page's address as referrer. */
    @JavascriptInterface
    public WebXhr create(String requestId, String referrer) {
        return new WebXhr(callback, requestId, referrer);
    }
}
