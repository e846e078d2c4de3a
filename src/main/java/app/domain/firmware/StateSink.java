/*
 * Contract with a single setter that takes an enabled flag.
 */
package app.domain.firmware;

public interface StateSink {
    void setEnabled(boolean z);
}
