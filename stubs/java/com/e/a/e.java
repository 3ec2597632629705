package com.e.a;

/** Stand-in for the image loader's callback (obfuscated as e): a() is called once the image shows. */
public interface e {
    void a();
}
