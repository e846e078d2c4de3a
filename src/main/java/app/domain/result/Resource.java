/*
 * Immutable result of a one-shot load: a ResourceStatus with optional data, numeric code, message
 * and error. Callers build it through success, which goes through the Companion and the mask
 * constructor, or through error, which copies the throwable's message. equals and hashCode compare
 * all five fields, and toString lists them in declaration order.
 */
package app.domain.result;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A generic class that contains data and status about loading this data.
 */
public final class Resource<T> {

  public final Integer code;
  public final ResourceStatus status;
  public final T data;
  public final String message;
  public final Throwable error;

  public enum ResourceStatus {
    SUCCESS, ERROR, LOADING
  }

  /**
   * A single shared Companion; the static success method below delegates to it.
   */
  public static final Companion Companion = new Companion(null);

  public static final class Companion {

    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
    }

    /**
     * Creates a {@link ResourceStatus#SUCCESS} resource holding the given data.
     */
    public final <T> Resource<T> success(T data) {
      // Mask 28 is 4+8+16, which nulls code, message and error and keeps data, since bit 2 is
      // clear.
      return new Resource<T>(ResourceStatus.SUCCESS, data, null, null, null, 28);
    }
  }

  // Defaults-mask constructor: code, message and error are always left empty.
  @SuppressWarnings("unchecked")
  public Resource(ResourceStatus status, Object data, Integer code, String message, Throwable error,
      int mask) {
    // These checks only rewrite the parameters. The fields take status and the possibly nulled
    // data, and always leave code, message and error null.
    data = (mask & 2) != 0 ? null : data;
    code = (mask & 4) != 0 ? null : code;
    message = (mask & 8) != 0 ? null : message;
    error = (mask & 16) != 0 ? null : error;
    this.status = status;
    this.data = (T) data;
    this.code = null;
    this.message = null;
    this.error = null;
  }

  public Resource(ResourceStatus status) {
    this(status, null, null, null, null);
  }

  public Resource(ResourceStatus status, T data) {
    this(status, data, null, null, null);
  }

  public static <T> Resource<T> success(T data) {
    return Companion.success(data);
  }

  public static <T> Resource<T> error(Throwable e) {
    // e must not be null because its message is read. That message, possibly null, becomes the
    // message field, while data and code stay null.
    return new Resource<T>(ResourceStatus.ERROR, null, null, e.getMessage(), e);
  }

  public Resource(ResourceStatus status, T data, Integer code, String message,
      Throwable error) {
    this.status = status;
    this.data = data;
    this.code = code;
    this.message = message;
    this.error = error;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("Resource(status=");
    builder.append(this.status);
    builder.append(", data=");
    builder.append(this.data);
    builder.append(", code=");
    builder.append(this.code);
    builder.append(", message=");
    builder.append(this.message);
    builder.append(", error=");
    builder.append(this.error);
    builder.append(")");
    return builder.toString();
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other instanceof Resource) {
      Resource<?> resource = (Resource<?>) other;
      // areEqual treats two nulls as equal and calls equals otherwise, so null fields never throw.
      if (Intrinsics.areEqual(this.status, resource.status) &&
          Intrinsics.areEqual(this.data, resource.data) &&
          Intrinsics.areEqual(this.code, resource.code) &&
          Intrinsics.areEqual(this.message, resource.message) &&
          Intrinsics.areEqual(this.error, resource.error)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public int hashCode() {
    ResourceStatus status = this.status;
    int errorHash = 0;
    // A field-ordered fold with multiplier 31. A success with data and nothing else hashes to
    // (s*31+d)*29791, where s and d are the status and data hashes.
    int statusHash = (status != null ? status.hashCode() : 0) * 31;
    T data = this.data;
    int dataHash = (statusHash + (data != null ? data.hashCode() : 0)) * 31;
    Integer code = this.code;
    int codeHash = (dataHash + (code != null ? code.hashCode() : 0)) * 31;
    String message = this.message;
    int messageHash = (codeHash + (message != null ? message.hashCode() : 0)) * 31;
    Throwable error = this.error;
    if (error != null) {
      errorHash = error.hashCode();
    }
    return messageHash + errorHash;
  }
}
