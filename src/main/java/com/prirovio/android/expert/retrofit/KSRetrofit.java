/*
 * Turns an annotated request interface into a working object through a dynamic proxy, and builds
 * one KSRetrofitCall each time an interface method is invoked. The invocation handler collects
 * @Field arguments into a parameter map and picks a parser from the method's generic return type.
 * It reads @POST, @GET and @Cache for the verb, URL and cache flag, and fills a header map from
 * shared preferences and the device id. It then asks RetrofitOkHttpExecutor for a POST or GET with
 * those values. The result is wrapped with the parser, the cache flag and a cache key made of the
 * URL plus the parameters.
 */
package com.prirovio.android.expert.retrofit;

import android.text.TextUtils;

import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.net.okhttp.RetrofitOkHttpExecutor;
import com.prirovio.android.expert.retrofit.annotation.Cache;
import com.prirovio.android.expert.retrofit.parser.DataParser;
import com.prirovio.android.expert.retrofit.parser.IBaseParser;
import com.prirovio.android.expert.retrofit.parser.ListDataParser;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class KSRetrofit {

    /**
     * The service must be an interface, since Proxy.newProxyInstance rejects classes. Every method
     * invoked on the returned proxy runs the handler below, which builds a new request each time.
     */
    public static <T> T create(final Class<T> service) {

        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, (proxy, method, args) -> {

            //1 Parameter annotation
            Annotation[][] parameterAnnotations = method.getParameterAnnotations();

            //parameter keys
            Map<String, Object> params = new HashMap<>();

            // getParameterAnnotations has one entry per parameter, so index i matches args[i]. For
            // a method with no parameters the length is 0, and args is never read.
            for (int i = 0, count = parameterAnnotations.length; i < count; i++) {

                Annotation[] annotations = parameterAnnotations[i];

                if (annotations != null) {

                    for (Annotation annotation : annotations) {
                        if (annotation instanceof Field) {
                            // If two parameters share the same @Field name, the later one wins. A
                            // null argument is stored as a null value.
                            params.put(((Field) annotation).value(), args[i]);
                        }
                    }
                }

            }

            //2 annotations on methods.
            Annotation[] methodAnnotations = method.getAnnotations();

            //Request header key and value
            Map<String, String> header = new HashMap<>();

            //3 data parser.
            Type returnType = method.getGenericReturnType();

            // Remains null when the return type is parameterized but its first argument is neither
            // a parameterized type, a class nor a wildcard, for example a type variable.
            IBaseParser dataParser = null;

            // Examples: KSRetrofitCall<User> gives DataParser(User.class),
            // KSRetrofitCall<List<User>> gives ListDataParser(User.class), and KSRetrofitCall<?>
            // gives DataParser(Object.class).
            if (returnType instanceof ParameterizedType) {
                Type[] types = ((ParameterizedType) returnType).getActualTypeArguments();

                if (types != null && types.length != 0) {

                    Type type = types[0];

                    if (type instanceof ParameterizedType) {

                        // Any parameterized argument, not only List, takes this branch, using its
                        // first type argument. That argument must be a plain class, or the cast
                        // throws; List<List<User>> is one such case.
                        Class typeClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
                        dataParser = new ListDataParser(typeClass);

                    } else if (type instanceof Class) {
                        dataParser = new DataParser((Class) type);
                    } else if (type instanceof WildcardType) {
                        dataParser = new DataParser(Object.class);
                    }

                }

            } else {
                // A raw or non-generic return type parses into Object.
                dataParser = new DataParser(Object.class);
            }


            //annotation resolution
            int method_type = 0;

            // Stays empty when the method has neither @POST nor @GET.
            String url = "";

            boolean isCache = false;

            // Annotations are read in declaration order: the last of @POST and @GET decides
            // method_type (POST when neither is present), and @Cache only marks the call cached.
            for (Annotation annotation : methodAnnotations) {

                if (annotation instanceof POST) {
                    method_type = 0;
                    url = ((POST) annotation).value();
                } else if (annotation instanceof Cache) {
                    isCache = true;
                } else if (annotation instanceof GET) {
                    method_type = 1;
                    url = ((GET) annotation).value();
                }

            }

            //header
            header.put("Content-Type", "application/json");

            header.put("user_id", SharedPreferenceHelper.getString("userId", "0"));

            header.put("session_id", SharedPreferenceHelper.getString("session_id"));

            header.put("ak", "031100000050501");

            header.put("role", SharedPreferenceHelper.getString("role"));

            header.put("device_id", DeviceUtil.getUniqueId());

            // visitors without a stored user id fall back to the visitor id
            String uid = SharedPreferenceHelper.getString("userId");

            // Replaces the user_id put earlier. For example, an empty stored userId with a visitor
            // id of 42 sends "42".
            header.put("user_id", TextUtils.isEmpty(uid) ? String.valueOf(SharedPreferenceHelper.getInt("key_visitor_user_id")) : uid);

            header.put("session_id", SharedPreferenceHelper.getString("session_id"));

            header.put("ak", "031100000050501");

            header.put("role", SharedPreferenceHelper.getString("role"));

            header.put("device_id", DeviceUtil.getUniqueId());

            // Built from HashMap.toString, for example "user/info{id=5}". A call without @Field
            // parameters keys on the URL followed by "{}".
            String cacheKey = url + params.toString();

            KSRetrofitCall ret = null;

            if (method_type == 0) { //POST
                ret = new KSRetrofitCall(RetrofitOkHttpExecutor.getInstance().post(url, params, header), isCache, dataParser, returnType, cacheKey);
            } else { //GET
                // The GET request receives only the URL and headers, so @Field values affect only
                // its cache key.
                ret = new KSRetrofitCall(RetrofitOkHttpExecutor.getInstance().get(url, header), isCache, dataParser, returnType, cacheKey);
            }

            return ret;
        });


    }


}
