package cn.belrafen.cinema.network;

/**
 * The answer of a request whose result the caller takes as one entity: onSuccess with the server's
 * message and the entity, or onFail when the request failed.
 */
public abstract class NormalCallBack<T> {

    public abstract void onSuccess(String message, T response);

    public abstract void onFail();
}
