package com.c.a;

/** Stand-in for the crash-report kit (obfuscated as a_2) handed to a.a.a.a.c; it does nothing. */
public class a_2 {
}
