/*
 * Selects whether a report row shows tracked time or earned money.
 */
package app.report;

public enum ReportMode {
    TIME, MONEY;
}
