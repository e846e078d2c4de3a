/*
 * An IOException whose getMessage and getCause read its own final fields; the only constructor
 * keeps the message, ignores the mask and leaves the cause null.
 */
package app.domain.result;

import java.io.IOException;

public final class MessageException extends IOException {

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

  // Defaults-mask constructor: the cause is always left empty.
  public MessageException(String message, Throwable cause, int mask) {
    super(message, null);
    this.message = message;
    this.cause = null;
  }
}
