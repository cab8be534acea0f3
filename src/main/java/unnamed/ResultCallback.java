/*
 * Reports an outcome to a caller; success and error both carry a value of the same type S.
 */
package unnamed;

public interface ResultCallback<S> {

    void onSuccess(S success);

    void onError(S error);
}
