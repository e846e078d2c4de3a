/*
 * Immutable holder for one stage of a data load: a LoadingStatus plus optional data, numeric code,
 * message and error. The short constructors fill the unused fields with null. equals and hashCode
 * cover all five fields, so two resources match only if status, data, code, message and error all
 * match.
 */
package app.domain.result;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressResource<T> {

  public final Integer code;
  public final LoadingStatus status;

  /**
   * These are the stages a consumer can observe; the report tasks in this package publish
   * NEW_DATA.
   */
  public enum LoadingStatus {
    LOADING, NEW_DATA, COMPLETED, ERROR
  }
  public final T data;
  public final String message;
  public final Throwable error;

  public ProgressResource(LoadingStatus status) {
    this(status, null, null, null, null);
  }

  public ProgressResource(LoadingStatus status, T data) {
    this(status, data, null, null, null);
  }

  public ProgressResource(LoadingStatus status, T data, Integer code, String message,
      Throwable error) {
    this.status = status;
    this.data = data;
    this.code = code;
    this.message = message;
    this.error = error;
  }

  // Defaults-mask constructor: code, message and error are always left empty.
  @SuppressWarnings("unchecked")
  public ProgressResource(LoadingStatus status, Object data, Integer code, String message,
      Throwable error, int mask) {
    // The mask bits only null the parameters. With 28 (4+8+16), data is kept because bit 2 is
    // clear, and the fields below ignore the other parameters anyway.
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

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other instanceof ProgressResource) {
      ProgressResource<?> progressResource = (ProgressResource<?>) other;
      // Intrinsics.areEqual is null-safe, so two null fields count as equal and a null field never
      // throws.
      if (Intrinsics.areEqual(this.status, progressResource.status) &&
          Intrinsics.areEqual(this.data, progressResource.data) &&
          Intrinsics.areEqual(this.code, progressResource.code) &&
          Intrinsics.areEqual(this.message, progressResource.message) &&
          Intrinsics.areEqual(this.error, progressResource.error)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public int hashCode() {
    LoadingStatus status = this.status;
    int errorHash = 0;
    // A 31-multiplier fold in field order. With only status set, the result is status.hashCode()
    // times 923521 (31 to the fourth), wrapping on int overflow.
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

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("InfiniteResource(status=");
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
}
