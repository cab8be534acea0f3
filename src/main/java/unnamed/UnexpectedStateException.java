/*
 * Final IllegalStateException subtype that carries only a message and no cause.
 */
package unnamed;

public final class UnexpectedStateException extends IllegalStateException {
  private static final long serialVersionUID = 1644750035281290266L;

  public UnexpectedStateException(String message) {
    super(message);
  }
}
