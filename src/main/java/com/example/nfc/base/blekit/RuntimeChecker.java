/*
 * Single-method contract for a runtime check, with what is checked left to implementers.
 */
package com.example.nfc.base.blekit;

public interface RuntimeChecker {
    public void checkRuntime();
}
