/*
 * An IOException with a message, a cause and an optional code. getMessage returns the given
 * message rather than the cause's, and the cause must be non-null.
 */
package app.domain.result;

import java.io.IOException;

public final class ResourceException extends IOException {

  public final String message;

  @Override
  public String getMessage() {
    return message;
  }
  public final Throwable cause;

  @Override
  public Throwable getCause() {
    return cause;
  }
  public final Integer code;

  public ResourceException(String message, Throwable cause, Integer code) {
    super(cause.getMessage(), cause);
    this.message = message;
    this.cause = cause;
    this.code = code;
  }
}
