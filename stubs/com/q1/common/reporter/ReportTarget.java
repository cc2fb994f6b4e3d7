package com.q1.common.reporter;

/** Stand-in for the maker's common library (not the real one): where a report goes. */
public enum ReportTarget {
    BC_USER, THINKING_SDK
}
