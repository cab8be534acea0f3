/*
 * An IllegalStateException that carries another throwable as its cause.
 */
package unnamed;

public final class WrappedStateException extends IllegalStateException
{

  private static final long serialVersionUID = 1644750035281290266L;

  public WrappedStateException(Throwable th)
  {
    super(th);
  }
}
