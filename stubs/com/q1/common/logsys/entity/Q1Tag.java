package com.q1.common.logsys.entity;

/** Stand-in for the maker's common library (not the real one): log tags. */
public class Q1Tag {
    public static final String Q1_AD = "Q1_AD";
}
