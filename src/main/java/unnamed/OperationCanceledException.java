/*
 * Unchecked exception for a cancelled operation; a null message, including the one from the
 * no-argument constructor, becomes a fixed default text.
 */
package unnamed;

public class OperationCanceledException extends RuntimeException {
    public OperationCanceledException() {
        this(null);
    }

    public OperationCanceledException(String message) {
        super(message != null ? message : "The operation has been canceled.");
    }
}
