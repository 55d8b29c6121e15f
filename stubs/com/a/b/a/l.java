// Stands in for Volley's RequestFuture (com.android.volley.toolbox.RequestFuture, volley 1.0.19)
// under its obfuscated name: a() = newFuture, get(). RequestFuture can't be subclassed (private
// constructor), so this holds one; each VolleyError is handed on to it as a com.a.b.z.
package com.a.b.a;

import com.a.b.z;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;

import java.util.concurrent.ExecutionException;

public class l<T> implements Response.Listener<T>, Response.ErrorListener {
    private final RequestFuture<T> future = RequestFuture.newFuture();

    public static <E> l<E> a() {
        return new l<E>();
    }

    public T get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    @Override
    public void onResponse(T response) {
        future.onResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        future.onErrorResponse(new z(error));
    }
}
