/*
 * Runs chains of JointRequest calls through OkHttp on an RxJava io thread and delivers each parsed
 * ParserResponse to a subscriber on the Android main thread. request links the given requests into
 * a doubly linked chain and puts a host-distribution request in front when no host is stored.
 * requestStart wraps the head of the chain in an Observable. response then executes the requests
 * one after another, recursing to the next while each succeeds. Every subscriber is tracked in one
 * CompositeSubscription, which is unsubscribed when a lifecycle-aware context is destroyed.
 */
package com.velverio.zqzj.net.uitl;

import android.content.Context;
import android.text.TextUtils;

import com.calrinex.library.util.ArrayUtil;
import com.calrinex.library.util.DataCacheUtil;
import com.calrinex.library.util.LogUtil;
import com.calrinex.library.util.NetStateUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.velverio.zqzj.config.NetConfig;
import com.velverio.zqzj.framework.i.ILifeCycleObserved;
import com.velverio.zqzj.framework.i.IRequestManager;
import com.velverio.zqzj.framework.util.SimpleLifeCycleObserve;
import com.velverio.zqzj.net.api.ApiService;
import com.velverio.zqzj.net.connection.ConnectionClient;
import com.velverio.zqzj.net.exception.MsgException;
import com.velverio.zqzj.net.exception.NetStateException;
import com.velverio.zqzj.net.request.JointRequest;
import com.velverio.zqzj.net.request.ParserResponse;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 网络请求管理者
 */
@NBSInstrumented
public class RequestManagerUtil implements IRequestManager {

    public static final RequestManagerUtil newInstance(Context ctx){
        return new RequestManagerUtil(ctx);
    }
    /**
     * Holds every subscriber started by requestStart. response checks isUnsubscribed between
     * steps, so cancelling here stops a chain early.
     */
    CompositeSubscription mCompositeSubscription;
    Context mContext;

    public RequestManagerUtil(Context context) {
        if(context == null)
            throw new NullPointerException("请求Api必须设置上下文");
        mCompositeSubscription = new CompositeSubscription();
        mContext = context;
        // When the context reports lifecycle events, destroying it unsubscribes all pending
        // requests.
        if(mContext instanceof ILifeCycleObserved){
            ((ILifeCycleObserved) mContext).registerObserve(new SimpleLifeCycleObserve(){
                @Override
                public void onDestroy() {
                    super.onDestroy();
                    removeAllSubscription();
                }
            });
        }
    }

    @Override
    public Subscription addSubscription(Subscription subscriber) {
        mCompositeSubscription.add(subscriber);
        return subscriber;
    }

    @Override
    public Subscription removeSubscription(Subscription subscriber) {
        // In RxJava, CompositeSubscription.remove also unsubscribes the removed subscription, so
        // this cancels the request rather than just forgetting it.
        mCompositeSubscription.remove(subscriber);
        return subscriber;
    }

    @Override
    public void removeAllSubscription() {
        // Unsubscribing a CompositeSubscription is permanent: later adds are unsubscribed at once,
        // so this manager cannot run new requests afterwards.
        mCompositeSubscription.unsubscribe();
    }

    @Override
    public ApiService getRequestApi() {
        return ApiService.getInstace(mContext);
    }

    @Override
    public Subscription request(Subscriber<ParserResponse> subscriber, JointRequest... requests) {

        if(subscriber==null)
            return null;

        int l = requests.length;
        if(l == 0)
            throw new NullPointerException("至少传入1个请求.");

        // With no stored host, a host-distribution request is put in front and the caller's
        // requests shift by one place: A and B become [host, A, B].
        if(TextUtils.isEmpty(NetConfig.getHostService(mContext))){
            JointRequest[] tmp = new JointRequest[l+1];
            System.arraycopy(requests,0,tmp,1,l);
            tmp[0] = getRequestApi().requestDistributedHost();
            tmp[0].setFlag(3);
            requests=tmp;
        }
        l = requests.length;

        // For [H, A, B], H gets pre null and next A, A gets H and B, and B gets A and null. A
        // single request keeps the links it already had.
        if(l > 1){
            JointRequest request = null;
            for(int i=0;i<l;i++){
                request = requests[i];
                if(i==0){
                    request.setPre(null);
                    request.setNext(requests[i+1]);
                }else if(i==l-1){
                    request.setPre(requests[i-1]);
                    request.setNext(null);
                }else{
                    request.setPre(requests[i-1]);
                    request.setNext(requests[i+1]);
                }
            }
        }
        return requestStart(subscriber,requests[0]);
    }

    Subscription requestStart(final Subscriber<ParserResponse> subscriber, final JointRequest request){

        // Subscribers implementing OnRequestStart are told about the head request on the calling
        // thread, before anything is sent.
        if(subscriber instanceof OnRequestStart)
            ((OnRequestStart)subscriber).onStart(request);

        // The network work runs on Schedulers.io, and onNext, onError and onCompleted arrive on
        // the Android main thread.
        Observable.create(new Observable.OnSubscribe<ParserResponse>() {
            @Override
            public void call(Subscriber<? super ParserResponse> observer) {
                try {
                    // Connectivity is checked on the io thread before sending. Having no network
                    // becomes a MsgException, so it reaches onError with a readable message.
                    if(!NetStateUtil.getInstance(mContext).isConnectionedNet()){
                        throw new MsgException("网络不给力,请检查网络设置");
                    }
                    response((Subscriber) observer, request);
                } catch (Exception e) {
                    if(!observer.isUnsubscribed())
                        observer.onError(e);
                    if(LogUtil.isDebug())
                        e.printStackTrace();
                } finally {
                    try {
                        // This runs in finally, so completion is signalled after success and also
                        // tried after an error, as long as the observer is still subscribed.
                        if(!observer.isUnsubscribed())
                            observer.onCompleted();
                    } catch (Exception e) {
                        if(LogUtil.isDebug())
                            e.printStackTrace();
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<ParserResponse>() {
            @Override
            public void call(ParserResponse response) {

            }
        }).subscribe(subscriber);

        // The subscriber is tracked after subscribing, so removeSubscription or
        // removeAllSubscription can cancel it.
        addSubscription(subscriber);

        return subscriber;
    }

    /**
     * 请求数据
     */
    public void response(Subscriber<ParserResponse> subscriber, JointRequest request) throws Exception {
        // Unsubscription is checked before waiting, after waiting, after the call is created and
        // after parsing, so a cancelled chain does no further work.
        if(subscriber.isUnsubscribed())
            return;
        //等待更新完成
        while (request.isWaitingRefactor()){
            // Polls about 30 times a second (1000/30 is 33 ms with integer division) until the
            // request stops waiting.
            Thread.sleep(1000/30);
        }

        if(subscriber.isUnsubscribed())
            return;

        logRequest(request);

        OkHttpClient client = ConnectionClient.getInstace().getHttpClient();
        Call call = null;
        okhttp3.Request okrequest = request.request();
        if(!(client instanceof OkHttpClient))
            call = client.newCall(okrequest);
        else
            call = NBSOkHttp3Instrumentation.newCall((OkHttpClient) client, okrequest);

        if(subscriber.isUnsubscribed()){
            call.cancel();
            return;
        }

        if(call.isCanceled()){
            log(MessageFormat.format("请求[{0}]已被取消...",request.getApi()));
            return;
        }

        Response response = call.execute();

        ParserResponse resp = new ParserResponse();
        // A parse failure is rethrown only for 2xx or 404 responses. For other codes it is
        // swallowed, so a 500 with an unparsable body still ends as NetStateException("500")
        // below.
        try {
            resp.build(response);
        } catch (Exception e) {
            if(response.isSuccessful() || response.code()==404)
                throw e;
        }
        resp.attachRequest(request);
        resp.attachContext(mContext);
        logResponse(request,response,resp);

        // A 404 is handled like a success here, so its parsed body is delivered instead of
        // becoming a NetStateException.
        if(response.isSuccessful() || response.code()==404){
            // A successful host response saves the returned host in NetConfig and sets it on every
            // later request in the chain. An unsuccessful one ends the chain with its message as a
            // MsgException.
            if(request.isDisiributedHostRequest()){
                if(resp.isSuccessful()){
                    String host = resp.getModel();
                    NetConfig.setHostService(mContext,host);
                    JointRequest iterator = request;
                    do {
                        iterator = iterator.next();
                        iterator.setDisiributedHost(host);
                    } while (iterator.next()!=null);
                }else{
                    throw new MsgException(resp.getMsg());
                }
            }
        }else{
            LogUtil.getLogger().e(String.valueOf(response.code()));
            throw new NetStateException(String.valueOf(response.code()));
        }

        if(subscriber.isUnsubscribed())
            return;

        // Requests marked to ignore their event still run and can still pass on to the next
        // request, but they send no onNext.
        if(!request.isIgnoreNextEvent())
            subscriber.onNext(resp);

        if(request.hasNex()){
            // The chain stops after this request when it is marked to interrupt or its parsed
            // response is unsuccessful. Otherwise the next request runs on this same io thread
            // through recursion.
            if(request.isInierruptRequestChain() || !resp.isSuccessful())
                return;

            response(subscriber,request.next());
        }
    }

    /**
     * Level marker for the separate long-body log call in logResponse.
     */
    private static final char LOG_LEVEL_LONGER = 'l';

    /**
     * Formats the method, URL, remaining count, ignore flag and headers, and adds the body map
     * only when it is non-null. Any error here is caught, so logging cannot break the request.
     */
    private void logRequest(JointRequest request){

        if(request==null)
            return;

        try {
            final okhttp3.Request okrequest = request.request();
            final HashMap<String,String> map = request.getRequestBody();
            log(MessageFormat.format(
                    map!=null
                            ?"Request[method:{0},Api:{1} ,剩余请求:{2},忽略请求:{3}]\nHeaders[{4}]\nBody:[{5}]"
                            :"Request[method:{0},Api:{1} ,剩余请求:{2},忽略请求:{3}]\nHeaders[{4}]",
                    okrequest.method(),
                    okrequest.url().toString(),
                    request.nextCount(),
                    request.isIgnoreNextEvent(),
                    parse(okrequest.headers()),
                    ArrayUtil.join(map,":",",")));
        }catch (Exception e){
            LogUtil.getLogger().e("解析请求的时候出错了!");
            if(LogUtil.isDebug()){
                e.printStackTrace();
            }
        }
    }

    private void logResponse(JointRequest request,Response response,ParserResponse resp){

        if(response==null)
            return;

        try {
            String format = null;

            // With long-body display and no file output, the summary leaves out the body because
            // it is logged separately below. In every other case the body is included.
            if(request.isShowLongerBody() && !request.isOutPutLog()){
                format = "Response[Api:{0} ,Protocol:{1},IsRedirect:{2},code:{3}]\nMsg:{4},ElapsedTime:{5}ms\nHeader:[{6}]";
            }else{
                format = "Response[Api:{0} ,Protocol:{1},IsRedirect:{2},code:{3}]\nMsg:{4},ElapsedTime:{5}ms\nHeader:[{6}]\nBody[{7}]";
            }

            // Elapsed time comes from OkHttp's sent and received timestamp headers. If either is
            // missing, parseLong throws and the catch skips the whole response log.
            long end = Long.parseLong(response.header("OkHttp-Received-Millis"));
            long start = Long.parseLong(response.header("OkHttp-Sent-Millis"));
            String msg = MessageFormat.format(format,
                    response.request().url().toString(),
                    response.protocol().toString(),
                    response.isRedirect(),
                    response.code(),
                    response.message(),
                    end - start,
                    parse(response.headers()),
                    resp.getBody());

            if(resp.isSuccessful()){
                log(msg);
            }else{
                log(msg, 'e');
            }

            if(request.isShowLongerBody()){
                log(resp.getBody(),LOG_LEVEL_LONGER);
            }

            if(request.isOutPutLog()){
                // The full summary is written to the request's log file, and whether the write
                // succeeded is logged either way.
                boolean flag = DataCacheUtil.saveLog(request.getLogFileName(),msg);

                LogUtil.getLogger().e(MessageFormat.format("输出日志文件：{0} - [{1}]", request.getLogFileName(), flag?"成功":"失败"));
            }
        }catch (Exception e){
            LogUtil.getLogger().e("解析响应的时候出错了!");
            if(LogUtil.isDebug()){
                e.printStackTrace();
            }
        }
    }

    private void log(String msg){
        log(msg, 'i');
    }

    private void log(String msg,char level){
        // log output is disabled
    }

    /**
     * Joins the headers as name:value pairs, so two headers give "Host:a,Accept:b". The leading
     * comma is removed, and no headers give an empty string.
     */
    private String parse(Headers headers){
        if(headers==null)
            return "";
        StringBuffer buffer = new StringBuffer();
        int s = headers.size();
        String key = null,value = null;
        for(int i=0;i<s;i++){
            key = headers.name(i);
            value = headers.value(i);
            buffer.append(",");
            buffer.append(key);
            buffer.append(":");
            buffer.append(value);
        }
        if(buffer.length()>0)
            buffer.deleteCharAt(0);
        return buffer.toString();
    }

    /**
     * Joins the key/value pairs that ApiService extracts from a form body in the same way as the
     * headers.
     */
    private String parse(RequestBody body){
        if(body==null)
            return "";
        List<ApiService.SignObject> forms = ApiService.parseBody(body);
        StringBuilder stringBuilder = new StringBuilder();
        for(ApiService.SignObject obj : forms){
            stringBuilder.append(",");
            stringBuilder.append(obj.key());
            stringBuilder.append(":");
            stringBuilder.append(obj.value());
        }
        if(stringBuilder.length()>0)
            stringBuilder.deleteCharAt(0);
        return stringBuilder.toString();
    }

    /**
     * A subscriber can implement this to be told which request heads the chain before it is sent.
     */
    public interface OnRequestStart{
        void onStart(JointRequest request);
    }
}
